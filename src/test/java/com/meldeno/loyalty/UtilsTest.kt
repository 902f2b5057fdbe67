/*
 * Calls the form validators, the server error picker, the point and date formatters and the
 * phone-number display transform directly, each with fixed input.
 */
package com.meldeno.loyalty

import androidx.compose.ui.text.AnnotatedString
import com.meldeno.loyalty.network.response.Error
import com.meldeno.loyalty.ui.login.LoginPhoneNumberTransformation
import com.meldeno.loyalty.util.DateUtility
import com.meldeno.loyalty.util.appendPoints
import com.meldeno.loyalty.util.fetchErrorMessage
import com.meldeno.loyalty.util.isEmailValid
import com.meldeno.loyalty.util.isNameValid
import com.meldeno.loyalty.util.isPhoneValid
import com.meldeno.loyalty.util.splitName
import com.meldeno.loyalty.util.toDisplayDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The rules the forms and lists rest on
@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    @Test
    fun formsAcceptOnlyValidNamesEmailsAndNumbers() {
        assertTrue(isNameValid("Anna Maria") && !isNameValid("Anna1") && !isNameValid(" "))
        assertTrue(isEmailValid("anna@example.com") && !isEmailValid("anna@"))
        // Nine digits pass, and so do ten with a leading 0; five digits, or a letter among them,
        // fail.
        assertTrue(isPhoneValid("501234567") && isPhoneValid("0501234567") && !isPhoneValid("50123") && !isPhoneValid("50123456x"))
        // The first word becomes the first name and all the rest the last name.
        assertEquals("Anna" to "Maria Lee", splitName("Anna Maria Lee"))
    }

    @Test
    fun theServersFirstErrorIsShown() {
        assertEquals("Enter a valid email.", fetchErrorMessage(Error(email = listOf("Enter a valid email."), phone = listOf("x"))))
        // A message outranks field errors. With only field errors, the email one is chosen over
        // the phone one.
        assertEquals("Token expired", fetchErrorMessage(Error(message = "Token expired", email = listOf("x"))))
    }

    @Test
    fun numbersAndDatesAreShownAsTheScreensExpect() {
        assertEquals("500 Points", "500.0".appendPoints())
        // The +04:00 timestamp is expected as 10:15, with the seconds dropped.
        assertEquals("05/03/2024 10:15", "2024-03-05T10:15:30+04:00".toDisplayDate(DateUtility.SERVER_TIME_STAMP, "dd/MM/yyyy HH:mm"))
        assertNull("not a date".toDisplayDate("yyyy-MM-dd", "dd/MM/yyyy"))
        val shown = LoginPhoneNumberTransformation.filter(AnnotatedString("5012345"))
        assertEquals("501 234 5", shown.text.text)
        // Spaces go after the third and sixth digits. Offset 4 moves to 5 past the first space,
        // offset 6 stays before the second space at 7, and the end, 7, becomes 9.
        assertEquals(listOf(0, 3, 5, 7, 9), listOf(0, 3, 4, 6, 7).map { shown.offsetMapping.originalToTransformed(it) })
        // Going back, a space position maps to the digit before it: 4 gives 3 and 8 gives 6.
        assertEquals(listOf(0, 3, 3, 4, 6, 7), listOf(0, 3, 4, 5, 8, 9).map { shown.offsetMapping.transformedToOriginal(it) })
    }
}
