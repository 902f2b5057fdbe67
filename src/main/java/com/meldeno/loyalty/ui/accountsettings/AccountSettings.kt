/*
 * Shows the account-deletion settings screen: a red button that opens a yes/no confirmation
 * dialog, above warning text about deleting the account. A screen-view analytics event is pushed
 * when the screen enters composition. Whether the dialog shows is held in one local remembered
 * flag. The button sets it, and the close icon and "No" clear it, while "Yes" hands control to the
 * caller's onConfirmClick, which must do the deletion or navigation.
 */
package com.meldeno.loyalty.ui.accountsettings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.meldeno.loyalty.R
import com.meldeno.loyalty.ui.reusable.ReusableComposables
import com.meldeno.loyalty.ui.reusable.VivaAlertDialog
import com.meldeno.loyalty.ui.theme.greyBackground
import com.meldeno.loyalty.ui.theme.primaryColor
import com.meldeno.loyalty.util.EventConstant
import com.meldeno.loyalty.util.GoogleAnalyticsEvents

/**
 * The screen deletes nothing itself; onConfirmClick is its only outlet.
 */
@Composable
fun AccountSettings(onConfirmClick: () -> Unit) {
    // Once per visit, not on every recomposition.
    LaunchedEffect(Unit) { GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_SETTINGS) }
    // Starts false, so the dialog is hidden on first show; remember keeps the flag across
    // recompositions but resets it if the screen leaves composition.
    val (showDialog, setDialog) = remember { mutableStateOf(false) }

    // The dialog is emitted only while the flag is true, so clearing the flag removes it on the
    // next recomposition.
    if (showDialog) {
        // Confirming calls onConfirmClick as is and does not close the dialog itself; the close
        // icon and "No" close it.
        VivaAlertDialog(
            title = stringResource(id = R.string.delete_account),
            subTitle = stringResource(id = R.string.are_you_sure),
            posBtnText = stringResource(id = R.string.yes),
            negBtnText = stringResource(id = R.string.no),
            onNegBtnClick = { setDialog(false) },
            onPosBtnClick = onConfirmClick,
            onClose = { setDialog(false) })
    }
    // Surface stacks its children and gives each its full size, so the button sits in the middle
    // and the Column's warning texts at the bottom.
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = greyBackground
    ) {
        // Setting the flag triggers the recomposition that brings the dialog in.
        ReusableComposables.RedButton(
            handler = { setDialog(true) },
            modifier = Modifier
                .wrapContentHeight()
                .padding(horizontal = 75.dp)
        ) {
            // Uses the same string resource as the dialog title.
            Text(
                text = stringResource(id = R.string.delete_account),
                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold))
            )
        }
        // Arrangement.Bottom only moves the texts down when the Column is taller than its content;
        // the 50dp padding applies on every side.
        Column(
            modifier = Modifier.padding(50.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Copies h6 so that only color, weight and font family change.
            Text(
                text = stringResource(R.string.warning),
                style = MaterialTheme.typography.h6.copy(
                    color = primaryColor,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold))
                )
            )

            // Uses the book variant rather than the semibold one, centred for multi-line text.
            Text(
                text = stringResource(id = R.string.deleting_your_acount),
                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book)),
                style = MaterialTheme.typography.h6,
                textAlign = TextAlign.Center
            )
        }
    }
}
