/*
 * Stand-alone helpers for validation, name and phone formatting, dates, coupon checks, screen size
 * and barcodes. None keeps state, and each date helper builds a new SimpleDateFormat with
 * Locale.ENGLISH on every call.
 */
package com.meldeno.loyalty.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Patterns
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.meldeno.loyalty.network.response.CouponDetailItem
import com.meldeno.loyalty.network.response.CouponListResponseItem
import com.meldeno.loyalty.network.response.Error
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun isEmailValid(email: String) = Patterns.EMAIL_ADDRESS.matcher(email).matches()

/**
 * Letters and spaces only, so "Anne-Marie" and "O'Neil" fail, and so does blank input.
 */
fun isNameValid(name: String) = name.isNotBlank() && name.all { it.isLetter() || it == ' ' }

/**
 * Nine or ten digits with no plus sign or spaces: "501234567" passes, "+971501234567" fails.
 */
fun isPhoneValid(phone: String) = phone.length in 9..10 && phone.all { it.isDigit() }

// First word and the rest, e.g. "Anna Maria Lee" -> ("Anna", "Maria Lee")
fun splitName(name: String): Pair<String, String> {
    val parts = name.trim().split(" ", limit = 2)
    // limit 2 keeps the remainder in one piece. A single word gives an empty last name, and ""
    // gives ("", "").
    return Pair(parts[0], parts.getOrElse(1) { "" }.trim())
}

// The server's own message, else the first field error it lists
fun fetchErrorMessage(error: Error): String? = error.message
    ?: listOfNotNull(error.first_name, error.last_name, error.email, error.phone, error.dob, error.nationality)
        .flatten().firstOrNull()

/**
 * "120.0" becomes "120 Points", while "120.5" stays "120.5 Points".
 */
fun String.appendPoints() = "${removeSuffix(".0")} Points"

/**
 * parse throws ParseException when the text does not match the pattern.
 */
fun String.toDate(pattern: String): Date = SimpleDateFormat(pattern, Locale.ENGLISH).parse(this)!!

fun Date.toDateString(pattern: String): String = SimpleDateFormat(pattern, Locale.ENGLISH).format(this)

/**
 * Null input or a parse failure gives null instead of throwing.
 */
fun String?.toDisplayDate(inPattern: String, outPattern: String): String? =
    this?.let { runCatching { it.toDate(inPattern).toDateString(outPattern) }.getOrNull() }

fun Calendar.toDisplayFormat(pattern: String): String = time.toDateString(pattern)

/**
 * SimpleDateFormat uses the device's default time zone here.
 */
fun Date.getCurrentDateInTimeZone(): String? = toDateString(DateUtility.DEFAULT_COUPON_FORMAT)

/**
 * The millisecond timestamp gives each download its own file name.
 */
fun getPdfTitle() = "viva-promotion${System.currentTimeMillis()}.pdf"

// Digits in groups of three: "+971501234567" -> "+971 501 234 567"
fun String.toMobileNumberFormat() = replace(Regex("(\\d{3})(?=\\d)"), "$1 ")

// The login number shown as "5** *** ***": a space after the third and the sixth digit
fun annotatedString(text: AnnotatedString) = AnnotatedString(
    text.text.mapIndexed { i, c -> if (i == 3 || i == 6) " $c" else "$c" }.joinToString("")
)

/**
 * Cursor mapping for annotatedString's spacing: offsets past the 3rd and 6th characters move right
 * by one per inserted space, e.g. original 7 maps to 9.
 */
val phoneNumberOffset = object : OffsetMapping {
    override fun originalToTransformed(offset: Int) = offset + (if (offset > 3) 1 else 0) + (if (offset > 6) 1 else 0)
    // The reverse uses 3 and 7, since the second space sits one place later in the spaced text: 9
    // maps back to 7, and 4 to 3.
    override fun transformedToOriginal(offset: Int) = offset - (if (offset > 3) 1 else 0) - (if (offset > 7) 1 else 0)
}

/**
 * 100 dash-and-space pairs, 200 characters.
 */
fun generateDashString() = "- ".repeat(100)

/**
 * A missing redeemable or points value counts as 0, so only a positive points value makes a coupon
 * point-based.
 */
fun isPointBasedCoupon(item: CouponDetailItem) = (item.redeemable?.points ?: 0.0) > 0

fun CouponListResponseItem.isPointBasedCoupon() = (redeemable?.points ?: 0.0) > 0

// Screen height in dp, screen width in pixels
fun screenSizeHeight() = Resources.getSystem().displayMetrics.run { (heightPixels / density).toInt() }

fun screenSizeWidth() = Resources.getSystem().displayMetrics.widthPixels

// A Code 128 barcode of content, width x heightPx pixels; null when it can't be encoded
fun generateBarCode(content: String, width: Int, heightPx: Int): Bitmap? = runCatching {
    // runCatching catches any exception from encode or bitmap creation.
    val matrix = MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, heightPx)
    Bitmap.createBitmap(width, heightPx, Bitmap.Config.ARGB_8888).apply {
        // One setPixel call per pixel: a 600 x 200 barcode takes 120,000 calls, all on the calling
        // thread.
        for (x in 0 until width) for (y in 0 until heightPx) setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
    }
}.getOrNull()
