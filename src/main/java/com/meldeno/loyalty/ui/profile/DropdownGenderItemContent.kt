/*
 * Draws one gender dropdown row inside a RowScope. The row shows an icon, chosen by matching the
 * gender against the first two entries of items, followed by the gender label in bold black 14sp
 * text. A row whose gender equals disabledValue gets a suffix on its label but is otherwise drawn
 * the same way.
 */
package com.meldeno.loyalty.ui.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.meldeno.loyalty.R
import com.meldeno.loyalty.customviews.FaIcon.FaIcon
import com.meldeno.loyalty.customviews.otptextview.FaIcon.FaIconType
import com.meldeno.loyalty.customviews.otptextview.FaIcon.FaIcons

class DropdownGenderItemContent(
    private val gender: String,
    private val disabledValue: String,
    private val items: List<String>
) {
    @Composable
    operator fun invoke(itemWidget: RowScope) {
        // For example, gender "Other" with disabledValue "Other" shows "Other (Disabled)", and any
        // other gender leaves the suffix empty. The match is exact, so a difference in case or
        // spacing skips the suffix.
        val disabledText = if (gender == disabledValue) " (Disabled)" else ""
        // The when checks its branches in order, so items[1] is read only when gender differs from
        // items[0]. An empty items list throws on items[0]. A one-item list throws for any value
        // other than items[0].
        FaIcon(
            faIcon = when (gender) {
                items[0] -> {
                    FaIcons.male
                }
                items[1] -> {
                    FaIcons.female
                }
                else -> {
                    // Any gender matching neither of the first two items, including items[2] and
                    // later entries, falls back to this icon.
                    FaIcons.transgender
                }
            } as FaIconType,
            modifier = Modifier
                .size(25.dp, 25.dp)
                .padding(start = 4.dp),
            tint = Color.Black
        )
        Text(
            text = gender + disabledText,
            modifier = Modifier.padding(start = 12.dp),
            color = Color.Black,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book)),
            textAlign = TextAlign.Start
        )
    }
}
