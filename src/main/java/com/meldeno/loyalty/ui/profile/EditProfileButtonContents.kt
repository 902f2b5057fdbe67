/*
 * Supplies the save button's label as a RowScope composable lambda that renders a localized string
 * in a semibold font family, so a button's content slot can take it directly.
 */
package com.meldeno.loyalty.ui.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.meldeno.loyalty.R

/**
 * Because the lambda is an internal var, code in the same module can reassign it, and later
 * compositions use the new content.
 */
object EditProfileButtonContents {
    // Label of the save button on the edit profile screen
    internal var saveButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.save),
            fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold))
        )
    }
}
