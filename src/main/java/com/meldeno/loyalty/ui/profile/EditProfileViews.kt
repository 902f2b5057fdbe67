/*
 * Holds a composable for editing one profile row. The field keeps its own text state and also
 * reports each edit, by row position, to the caller's list of rows.
 */
package com.meldeno.loyalty.ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meldeno.loyalty.R
import com.meldeno.loyalty.model.EditProfileRow
import com.meldeno.loyalty.ui.theme.greyTexBackground

object EditProfileViews {

    /**
     * One-line field for a profile row: shows the row's value, is editable only while the row is
     * enabled, and reports each edit as (position, text).
     */
    @Composable
    fun CustomTextFieldView(editProfileRow: EditProfileRow, rowValue: (Int, String) -> Unit, position: Int) {
        // Keyed on the row's value: when the caller supplies a different rowFieldValue, the
        // remembered text resets to it. While the value stays the same, typed text survives
        // recomposition even if the caller never writes it back.
        var text by remember(editProfileRow.rowFieldValue) { mutableStateOf(editProfileRow.rowFieldValue) }
        Column(modifier = Modifier.fillMaxWidth()) {
            // Each edit updates the local text first, then passes position and text so the caller
            // can store it in the right row. A disabled row shows its value in grey and takes no
            // input.
            BasicTextField(
                value = text,
                onValueChange = {
                    text = it
                    rowValue(position, it)
                },
                enabled = editProfileRow.isEnabled,
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                textStyle = TextStyle(
                    color = if (editProfileRow.isEnabled) Color.Black else greyTexBackground,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book))
                )
            )
            // A 1 dp grey rule under the field serves as its underline, since BasicTextField draws
            // no decoration of its own.
            Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(greyTexBackground))
        }
    }
}
