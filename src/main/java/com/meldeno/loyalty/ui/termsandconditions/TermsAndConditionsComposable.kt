/*
 * Shows the terms-and-conditions string resource as scrolling text on a grey surface, and sends a
 * screen event to analytics when it enters composition.
 */
package com.meldeno.loyalty.ui.termsandconditions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.meldeno.loyalty.R
import com.meldeno.loyalty.ui.theme.greyBackground
import com.meldeno.loyalty.util.EventConstant
import com.meldeno.loyalty.util.GoogleAnalyticsEvents

@Composable
fun TermsAndConditionsComposable() {
    // Once per visit, not on every recomposition.
    LaunchedEffect(Unit) { GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_TERMS_N_CONDITION) }
    // fillMaxSize keeps the grey covering the whole screen even when the text is short.
    Surface(modifier = Modifier.fillMaxSize(), color = greyBackground) {
        // Scroll comes before padding, so the padding sits inside the scrolled content and moves
        // with the text.
        Column(modifier = Modifier.verticalScroll(rememberScrollState()).padding(20.dp)) {
            Text(
                text = stringResource(R.string.terms_and_conditions_text),
                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book)),
                style = MaterialTheme.typography.body1
            )
        }
    }
}
