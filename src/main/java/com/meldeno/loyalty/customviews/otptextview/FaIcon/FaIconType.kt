package com.meldeno.loyalty.customviews.otptextview.FaIcon

// A Font Awesome glyph: its code point and the style whose font draws it
sealed class FaIconType(val src: Int) {
    class BrandIcon(src: Int) : FaIconType(src)
    class SolidIcon(src: Int) : FaIconType(src)
    class RegularIcon(src: Int) : FaIconType(src)
}

// Code points of the Font Awesome font shipped in res/font
object FaIcons {
    /**
     * Each value lies in Unicode's Private Use Area, which has no standard glyph. Only the
     * matching font draws it, and the subtype picks that style's font.
     */
    val edit = FaIconType.SolidIcon(0xf044)
    val google = FaIconType.BrandIcon(0xf1a0)
    val facebookF = FaIconType.BrandIcon(0xf09a)
    val male = FaIconType.SolidIcon(0xf183)
    val female = FaIconType.SolidIcon(0xf182)
    val transgender = FaIconType.SolidIcon(0xf224)
    val PhoneAlt = FaIconType.SolidIcon(0xf095)
    val Whatsapp = FaIconType.BrandIcon(0xf232)
}
