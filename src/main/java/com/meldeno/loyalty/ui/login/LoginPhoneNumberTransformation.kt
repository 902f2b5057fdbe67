/*
 * Formats phone numbers in a text field: filter passes the raw input through annotatedString and
 * pairs it with phoneNumberOffset as the cursor offset mapping.
 */
package com.meldeno.loyalty.ui.login

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

import com.meldeno.loyalty.util.annotatedString
import com.meldeno.loyalty.util.phoneNumberOffset

object LoginPhoneNumberTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        return TransformedText(annotatedString(text), phoneNumberOffset)
    }
}
