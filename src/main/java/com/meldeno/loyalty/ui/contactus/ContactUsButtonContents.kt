package com.meldeno.loyalty.ui.contactus

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.meldeno.loyalty.R
import com.meldeno.loyalty.customviews.FaIcon.FaIcon
import com.meldeno.loyalty.customviews.otptextview.FaIcon.FaIcons
import com.meldeno.loyalty.ui.theme.primaryColor
import com.meldeno.loyalty.ui.theme.whatsApp

// Label of the submit button
internal val submitButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.submit),
        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)),
        style = MaterialTheme.typography.h2.copy(
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = TextUnit.Unspecified
        )
    )
}

// Content of the "call us" button
internal val callUsButtonContent: @Composable RowScope.() -> Unit = {
    FaIcon(FaIcons.PhoneAlt, tint = primaryColor)
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.call_us),
        color = primaryColor,
        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h2.copy(
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = TextUnit.Unspecified
        )
    )
}

// Content of the "WhatsApp us" button
internal val whatsappUsButtonContent: @Composable RowScope.() -> Unit = {
    FaIcon(FaIcons.Whatsapp, tint = whatsApp)
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.whatsapp_us),
        color = whatsApp,
        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h2.copy(
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = TextUnit.Unspecified
        )
    )
}
