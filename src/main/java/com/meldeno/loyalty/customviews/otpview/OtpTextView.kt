/*
 * A single edit field for a numeric code of up to length digits. The init block limits input to
 * numbers, caps it with a LengthFilter and spaces the digits out. A TextWatcher tells otpListener
 * about every edit and passes on the whole text once it reaches length. requestFocusOTP focuses
 * the field and asks for the soft keyboard; setOTP fills it, which also runs the watcher.
 */
package com.meldeno.loyalty.customviews.otpview

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import com.meldeno.loyalty.customviews.otptextview.otpview.OTPListener

/**
 * Entry for the SMS code: digits only, up to length of them; the listener hears each change and
 * the complete code.
 */
class OtpTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    /**
     * Drives the filter, the minimum width and the completion test: with 6, typing the sixth digit
     * calls onOTPComplete with all six.
     */
    val length = 6

    var otpListener: OTPListener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // LengthFilter cuts longer input, such as a pasted 8-digit string, down to its first 6
        // characters before the watcher sees it.
        filters = arrayOf(InputFilter.LengthFilter(length))
        letterSpacing = 0.5f
        // Reserves width for length characters, so the empty field is already as wide as a full
        // code.
        minEms = length
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The listener is optional; with none set, edits still go through but nobody is
                // told.
                otpListener?.onInteractionListener()
                // Fires only at exactly length characters. Deleting from 6 back to 5 reports an
                // interaction but no completed code.
                if (s?.length == length) otpListener?.onOTPComplete(s.toString())
            }
        })
    }

    fun requestFocusOTP() {
        requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }

    fun setOTP(otp: String) = setText(otp)
}
