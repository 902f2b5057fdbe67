package com.meldeno.loyalty.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meldeno.loyalty.R

/**
 * Sheet body with a confetti header, close icon, title and message; the caller owns visibility and
 * is told to hide it only through closeBottomSheet.
 */
@Composable
fun BottomSheetComposable(closeBottomSheet: () -> Unit) {

    // fillMaxHeight(0.3f) takes 30% of the height the parent allows, so in a bottom sheet the
    // content is cut to that share, not sized to fit.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(fraction = 0.3f)
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        Row(
            modifier = Modifier
                .padding(10.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // fillMaxWidth(0.8f) claims 80% of the row's width before the close icon is measured,
            // so the icon gets the rest and Arrangement.End pushes it to the right edge.
            Image(
                painter = painterResource(id = R.drawable.confetti),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(0.8f),
                alignment = Alignment.Center
            )

            // Tapping the icon only calls closeBottomSheet; with no contentDescription, screen
            // readers give this button no label.
            Image(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier.clickable(onClick = {
                    closeBottomSheet()
                })
            )
        }

        Text(
            text = stringResource(id = R.string.congratulations), style = MaterialTheme.typography.h6.copy(fontSize = 20.sp, fontWeight = FontWeight.Bold),

        )

        // Padding is applied outside the 1dp line, so it adds 15dp of space on every side and
        // shortens the line by 30dp.
        Divider(
            modifier = Modifier.padding(15.dp), thickness = 1.dp
        )

        Text(
            text = stringResource(R.string.you_have_success),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h3.copy(
                fontWeight = FontWeight(400), letterSpacing = TextUnit.Unspecified
            )

        )

        Divider(
            modifier = Modifier
                .padding(15.dp), thickness = 1.dp
        )

    }


}
