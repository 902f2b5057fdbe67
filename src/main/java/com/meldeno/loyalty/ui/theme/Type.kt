package com.meldeno.loyalty.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.meldeno.loyalty.R

// Adding Lato Font FamilyVariable
val Lato = FontFamily(
    Font(R.font.lato_regular),
    Font(R.font.lato_black, FontWeight.W500),
    Font(R.font.lato_bold, FontWeight.Bold)
)

// Typography used by the app theme, with Lato as the default font family
val typography = Typography(
    defaultFontFamily = Lato,

    // Sub Heading Text Style
    h1 = TextStyle(
        fontSize = 30.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.Default,
        letterSpacing = 2.sp,
    ),

    // Heading Text Style
    h2 = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.Default,
        letterSpacing = 1.sp
    ),
    h3 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.Default,
        letterSpacing = 1.sp
    ),
    h4 = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.Default,
        letterSpacing = 1.sp
    ),
    h6 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.Default,
    ),

    // Title Text Style
    subtitle1 = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Light,
        fontFamily = FontFamily.Default,
    ),
    subtitle2 = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Light,
        fontFamily = FontFamily.Default,
    ),

    // Body Text Style (H7)
    body1 = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.Default,
    ),
    body2 = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.Default,
    ),

    // Button Text Style
    button = TextStyle(
        color = white,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.Default,
        background = primaryColor
    )
)
