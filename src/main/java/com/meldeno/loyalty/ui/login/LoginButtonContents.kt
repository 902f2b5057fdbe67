/*
 * Defines the login screen's button bodies as composable lambdas with a RowScope receiver, so each
 * can be passed as the content of a Row-based button. Three of them pair an FaIcon with a label in
 * the same color; the create content shows a label alone. Every label starts from MaterialTheme's
 * h2 typography and overrides it with the semibold font, normal weight and unspecified letter
 * spacing, so only size and color differ between buttons.
 */
package com.meldeno.loyalty.ui.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
import com.meldeno.loyalty.ui.theme.facebook
import com.meldeno.loyalty.ui.theme.primaryColor

// Button contents used by the login screen.
object LoginButtonContents {
  /**
   * Icon and label are both black, and the label comes from the change_number string resource. In
   * a Row, fillMaxWidth on the Text takes the width left after the icon, so the centered label is
   * centered within that remaining space, not across the whole button.
   */
  internal val changeNumberButtonContent: @Composable RowScope.() -> Unit = {
    FaIcon(FaIcons.edit, tint = Color.Black)
    Text(stringResource(R.string.change_number), Modifier.fillMaxWidth(), Color.Black, textAlign = TextAlign.Center, fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)), style = MaterialTheme.typography.h2.copy(fontSize = 14.sp, fontWeight = FontWeight.Normal, letterSpacing = TextUnit.Unspecified))
  }

  /**
   * The label is a fixed literal rather than a string resource. The icon and text share
   * primaryColor.
   */
  internal val googleButtonContent: @Composable RowScope.() -> Unit = {
    FaIcon(FaIcons.google, tint = primaryColor)
    Text("Continue with Google", Modifier.fillMaxWidth(), primaryColor, textAlign = TextAlign.Center, fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)), style = MaterialTheme.typography.h2.copy(fontSize = 14.sp, fontWeight = FontWeight.Normal, letterSpacing = TextUnit.Unspecified))
  }

  /**
   * This has the same layout as the Google content, with the facebookF icon and the facebook color
   * for both icon and text.
   */
  internal val facebookButtonContent: @Composable RowScope.() -> Unit = {
    FaIcon(FaIcons.facebookF, tint = facebook)
    Text("Continue with Facebook", Modifier.fillMaxWidth(), facebook, textAlign = TextAlign.Center, fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)), style = MaterialTheme.typography.h2.copy(fontSize = 14.sp, fontWeight = FontWeight.Normal, letterSpacing = TextUnit.Unspecified))
  }

  /**
   * No icon, no width modifier and no color are given, so the label wraps its text and Text falls
   * back to the style or ambient content color. It uses 16sp, against 14sp for the other buttons.
   */
  internal val createButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.create), fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)), style = MaterialTheme.typography.h2.copy(fontSize = 16.sp, fontWeight = FontWeight.Normal, letterSpacing = TextUnit.Unspecified))
  }
}
