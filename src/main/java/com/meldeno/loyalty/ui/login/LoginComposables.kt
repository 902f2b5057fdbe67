/*
 * Compose building blocks for a phone-and-OTP sign-in flow: a welcome header, a phone entry row
 * with a country picker, an OTP entry view, a registration form, social-login and contact links,
 * and a footer button. Callers supply values and callbacks, and these functions only report edits
 * and clicks back through them. The two view-model-bound pieces share state through LiveData:
 * ChangeNumber reads the resend flag and countdown, and EnterOtpView reads and writes otpDigits
 * and isOtpSet. Screen-view analytics fire once per visit from LaunchedEffect(Unit), and click
 * analytics fire before the matching callback. Where progressState is offered, it disables the
 * buttons while work is in flight.
 */
package com.meldeno.loyalty.ui.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.hbb20.CountryCodePicker
import com.meldeno.loyalty.R
import com.meldeno.loyalty.customviews.otptextview.otpview.OTPListener
import com.meldeno.loyalty.customviews.otpview.OtpTextView
import com.meldeno.loyalty.model.VivaUser
import com.meldeno.loyalty.ui.profile.EditProfileViews
import com.meldeno.loyalty.ui.reusable.ReusableComposables
import com.meldeno.loyalty.ui.theme.greyTexBackground
import com.meldeno.loyalty.ui.theme.primaryColor
import com.meldeno.loyalty.ui.theme.purple
import com.meldeno.loyalty.util.EventConstant
import com.meldeno.loyalty.util.GoogleAnalyticsEvents
import com.meldeno.loyalty.util.isEmailValid
import com.meldeno.loyalty.util.isNameValid
import com.meldeno.loyalty.util.isPhoneValid
import com.meldeno.loyalty.util.toMobileNumberFormat
import com.meldeno.loyalty.viewmodel.AccountViewModel
import com.meldeno.loyalty.viewmodel.VivaBaseViewModel

/**
 * Stacks a branded square, a title and a dimmed subtitle. The subtitle gets its own 10.dp top
 * padding after a 10.dp spacer, so the gap under the title is 20.dp.
 */
@Composable
fun WelcomeImageView(
    title: String,
    subTitle: String
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Fixed 135.dp square filled with the theme primary colour. The drawable is centred and
        // cropped to fit inside it.
        Box(
            modifier = Modifier
                .height(135.dp)
                .width(135.dp)
                .background(
                    MaterialTheme.colors.primary
                ),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painterResource(
                    id = R.drawable.ic_viva_text
                ),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
        }
        Spacer(
            modifier = Modifier
                .height(10.dp)
                .width(45.dp)
        )
        Text(
            text = title,
            fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_bold)),
            style = MaterialTheme.typography.h1
        )
        Spacer(
            modifier = Modifier
                .height(10.dp)
                .width(45.dp)
        )
        ReusableComposables.AlphaTextView(
            text = subTitle,
            TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book))
            ),
            modifier = Modifier.padding(top = 10.dp)
        )
    }
}

/**
 * Full-width action button whose analytics event is chosen by matching the visible title text. Any
 * title other than "Login" or "Verify" (compared ignoring case) logs nothing and only runs the
 * handler.
 */
@Composable
fun FooterView(title: String, handler: () -> Unit, progressState:Boolean=false) {
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier.padding(horizontal = 60.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ReusableComposables.RedButton(
            handler = {
                if (title.equals("Login", ignoreCase = true)) {
                    GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_LOGIN, Bundle().apply {
                        putString(EventConstant.EVENT_VALUE, EventConstant.EVENT_CLICK_LOGIN)
                    })
                } else if (title.equals("Verify", ignoreCase = true)) {
                    GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_OTP, Bundle().apply {
                        putString(EventConstant.EVENT_VALUE, EventConstant.EVENT_CLICK_OTP)
                    })
                }
                handler()
                focusManager.clearFocus()
            },
            enabled = !progressState,
        ) {
            Text(
                text = title,
                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)),
                style = MaterialTheme.typography.h2.copy(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = TextUnit.Unspecified
                ),
            )
        }
    }
}

/**
 * Resend link and change-number button for the OTP screen. It is driven by the view model's resend
 * flag and countdown, which it only observes; something else must start the countdown.
 */
@Composable
fun ChangeNumber(
    accountViewModel: AccountViewModel,
    changeNumber: () -> Unit,
    resendOtpHandler: () -> Unit,
    progressState:Boolean=false
) {
    // observeAsState starts at false and 0L until the LiveData emits, so the first frame shows
    // "Resend in : 0s" with the link disabled.
    val activateResend = accountViewModel.activateResendOtp.observeAsState(false)
    val countDown = accountViewModel.countDownState.observeAsState(0L)
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val resendText =
            if (activateResend.value)"Resend OTP" else "Resend in : ${countDown.value}s"

        Text(
            text = resendText,
            modifier = Modifier
                .padding(bottom = 20.dp)
                .clickable(enabled = activateResend.value) {

                    GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_OTP, Bundle().apply {
                        putString(EventConstant.EVENT_VALUE, EventConstant.EVENT_CLICK_RESEND_OTP)
                    })
                    resendOtpHandler()
                },
            color = if (activateResend.value) purple else MaterialTheme.colors.onSurface,
            fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)),
            style = MaterialTheme.typography.body2
        )
        ReusableComposables.CustomOutlinedButton(
            {
                GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_OTP, Bundle().apply {
                    putString(EventConstant.EVENT_VALUE, EventConstant.EVENT_CLICK_CHANGE_NUMBER)
                })
                // Change Number stays disabled during progress through the positional enabled
                // argument !progressState.
                changeNumber()
            }, !progressState, modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 64.dp), backGroundColor = Color.White
        ) {
            Text(
                text = "Change Number",
                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_medium)),
                style = MaterialTheme.typography.h6
            )
        }
    }
}

/**
 * Google, Facebook and contact-us entries. The two buttons are disabled during progress, while the
 * contact text stays clickable but checks progressState itself.
 */
@Composable
fun SocialMediaLogin(googleHandler: () -> Unit, facebookHandler: () -> Unit, contactUsHandler: () -> Unit, progressState:Boolean=false) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.or_login_using),
            modifier = Modifier.padding(top = 10.dp, bottom = 17.dp),
            fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_medium)),
            style = MaterialTheme.typography.h6
        )
        ReusableComposables.CustomOutlinedButton(
            { googleHandler() }, !progressState, modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 64.dp), backGroundColor = Color.White
        ) {
            Text(
                text = stringResource(R.string.login_using_google),
                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_medium)),
                style = MaterialTheme.typography.h6
            )
        }
        Spacer(modifier = Modifier.height(8.dp))

        ReusableComposables.CustomOutlinedButton(
            { facebookHandler() },!progressState, modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 64.dp), backGroundColor = Color.White
        ) {
            Text(
                text = "Login Using Facebook",
                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_medium)),
                style = MaterialTheme.typography.h6
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        val primary = MaterialTheme.colors.primary
        // remember has no key, so the styled string and the primary colour captured in it are
        // built once per composition lifetime.
        val source = remember {
            // Styles the "  CONTACT US" part of the text
            AnnotatedString.Builder("Trouble logging in?  CONTACT US").apply {
                // Indices 19 to 31 are hard-coded against the 31-character literal. Editing the
                // sentence means recounting them, or the span lands on the wrong characters or
                // goes out of range.
                addStyle(
                    SpanStyle(
                        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_bold)),
                        color = primary
                    ),
                    19,
                    31
                )
            }
        }
        Text(
            text = source.toAnnotatedString(),
            modifier = Modifier
                .wrapContentWidth()
                .padding(vertical = 16.dp)
                .clickable {
                    // The click is swallowed rather than disabled, so the text keeps its normal
                    // look while a request runs.
                    if (!progressState){
                        contactUsHandler()
                    }

                },
            fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_medium)),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Registration form that mirrors the VivaUser into the first four rows of personalDetails, shows
 * them as editable fields, and writes each edit back into the same VivaUser. Every edit passes the
 * user to firebaseUserHandler.
 */
@ExperimentalComposeUiApi
@Composable
fun RegistrationForm(
    vivaBaseViewModel: VivaBaseViewModel,
    vivaUser: VivaUser,
    firebaseUserHandler: (VivaUser) -> Unit,
    registerUserHandler: () -> Unit,
    progressState: Boolean = false
) {
    // Once per visit, not on every recomposition.
    LaunchedEffect(Unit) { GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_REGISTER) }
    // The four assignments below run on every recomposition and need at least four rows; fewer
    // rows throws IndexOutOfBoundsException.
    val row = vivaBaseViewModel.personalDetails.row
    // Rows are positional: 0 first name, 1 last name, 2 phone, 3 email. This order must match the
    // when branches in rowValue.
    row[0].rowFieldValue = vivaUser.firstName
    row[1].rowFieldValue = vivaUser.lastName
    row[2].rowFieldValue = vivaUser.userPhoneNumber
    row[3].rowFieldValue = vivaUser.userEmail
    // The email row's editability follows the user's userEmailEnabled flag on each recomposition.
    row[3].isEnabled = vivaUser.userEmailEnabled
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.welcome_to_viva), fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_bold)),
            style = MaterialTheme.typography.h2,
        )

        ReusableComposables.AlphaTextView(
            text = stringResource(R.string.lets_get_started),
            TextStyle(
                fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_medium))
            ),
            modifier = Modifier.padding(top = 12.dp, bottom = 28.dp),
        )
        Column(
            modifier = Modifier
                .padding(20.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only indices 0 to 3 are rendered; any further rows in personalDetails are skipped
            // here.
            row.forEachIndexed { index, editProfileRow ->
                if (index <= 3) {
                    Text(
                        text = editProfileRow.rowHeader,
                        modifier = Modifier.padding(top = 20.dp),
                        color = greyTexBackground,
                        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)),
                        fontSize = 15.sp
                    )
                    Spacer(modifier = Modifier.height(15.dp))
                    EditProfileViews.CustomTextFieldView(editProfileRow = editProfileRow,
                        rowValue = { rowIndex, rowField ->
                            when (rowIndex) {
                                0 -> {
                                    vivaUser.firstName = rowField
                                    // An empty name is not flagged; only non-empty text that fails
                                    // isNameValid sets the error. For example, "" gives false, and
                                    // a rejected non-empty value gives true.
                                    vivaUser.firstNameError =
                                        rowField.isNotEmpty() && !isNameValid(rowField)
                                    firebaseUserHandler(vivaUser)
                                }
                                1 -> {
                                    vivaUser.lastName = rowField
                                    vivaUser.lastNameError =
                                        rowField.isNotEmpty() && !isNameValid(rowField)
                                    firebaseUserHandler(vivaUser)
                                }
                                2 -> {
                                    // The phone number is stored without a validity check or error
                                    // flag.
                                    vivaUser.userPhoneNumber = rowField
                                    firebaseUserHandler(vivaUser)
                                }
                                3 -> {
                                    vivaUser.userEmail = rowField
                                    // Same rule as the names: the error is raised only for
                                    // non-empty text that isEmailValid rejects.
                                    vivaUser.userEmailError =
                                        rowField.isNotEmpty() && !isEmailValid(rowField)
                                    firebaseUserHandler(vivaUser)
                                }
                            }
                        },
                        position = index)
                }

            }
        }
        // Progress indicator with zero padding, placed between the fields and the submit button.
        ReusableComposables.ShowProgressView(
            progressState = progressState,
            PaddingValues(0.dp, 0.dp, 0.dp, 0.dp)
        )
        ReusableComposables.RedButton(
            {
                GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_REGISTER, Bundle().apply {
                    putString(EventConstant.EVENT_VALUE, EventConstant.EVENT_CLICK_REGISTER)
                })
                // Focus is cleared before registerUserHandler runs, the reverse of FooterView's
                // order.
                focusManager.clearFocus()
                registerUserHandler()
            },
            modifier = Modifier.padding(horizontal = 40.dp, vertical = 10.dp),
            enabled = !progressState
        ) {
            Text(
                text = stringResource(R.string.create_account),
                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)),
                style = MaterialTheme.typography.h2.copy(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = TextUnit.Unspecified
                )
            )
        }
        Spacer(modifier = Modifier.height(150.dp))
    }
}

/**
 * Country-code picker beside a 10-digit phone field with an underline. Text and error state go out
 * through phoneNumberHandler, and picker changes go out through updateCountryCode.
 */
@Composable
fun LoginPhoneNumber(
    emailPhone: String,
    phoneNoState: Boolean,
    countryCode: String,
    updateCountryCode: (String) -> Unit,
    phoneNumberHandler: (String, Boolean) -> Unit
) {
    // Once per visit, not on every recomposition.
    LaunchedEffect(Unit) { GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_LOGIN) }
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier
            .padding(horizontal = 60.dp)
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            // factory runs only when the view is first created, so later changes to countryCode
            // are not pushed into the picker.
            AndroidView(factory = { context ->
                val view: View =
                    LayoutInflater.from(context).inflate(R.layout.layout_country_list, null, false)
                val ccp = view.findViewById<CountryCodePicker>(R.id.ccp_country)!!
                ccp.setCountryForPhoneCode(countryCode.toInt())
                ccp.setCcpClickable(false)
                ccp.setOnCountryChangeListener {

                    // The reported code includes the leading plus sign, unlike the plain digits
                    // parsed above.
                    updateCountryCode(ccp.selectedCountryCodeWithPlus)
                }
                view
            }, Modifier.wrapContentWidth())

            // The field is controlled by emailPhone, so text is accepted only when the caller
            // stores what phoneNumberHandler sends.
            BasicTextField(
                value = emailPhone,
                onValueChange = {
                    if (it.length == 10) focusManager.clearFocus()

                    if (it.length <= 10) phoneNumberHandler(it, it.isNotEmpty() && !isPhoneValid(it))
                },
                modifier = Modifier.fillMaxWidth(.9f)
                    .padding(bottom = 8.dp),
                textStyle = TextStyle(
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book))
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                    }
                ),
                singleLine = true,
                visualTransformation = LoginPhoneNumberTransformation,
                decorationBox = { innerTextField ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {

                        // The placeholder hint appears only while emailPhone is empty.
                        if(emailPhone.isEmpty()) {
                            Text(
                                text = "5** *** ***",
                                color = Color.Gray,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book))
                            )
                        }
                    }
                    innerTextField()
                }
            )
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_baseline_smartphone_24),
                contentDescription = "",
                modifier = Modifier
                    .size(34.dp, 34.dp)
                    .padding(bottom = 4.dp)
            )
        }
        // 1.dp grey rule under the row that serves as the field's underline.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(greyTexBackground)
        )
    }
}

/**
 * OTP screen hosting an OtpTextView. Completion can come from the view's listener or from
 * otpDigits reaching full length in the view model, and accountViewModel.isOtpSet stops the update
 * path from filling and submitting when it is already true.
 */
@ExperimentalComposeUiApi
@Composable
fun EnterOtpView(
    accountViewModel: AccountViewModel,
    otpDigitHandler: () -> Unit
) {

    // Once per visit, not on every recomposition.
    LaunchedEffect(Unit) { GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_OTP) }
    val otpDigitsState = accountViewModel.otpDigits.observeAsState("")
    // Read with .value rather than observed, so a later change to the phone number does not
    // recompose this text.
    val phoneNumber = accountViewModel.userPhoneNumber.value ?: ""
    val keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current
    Column(
        modifier = Modifier.padding(horizontal = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = phoneNumber.toMobileNumberFormat(),
            modifier = Modifier.padding(
                start = 0.dp, top = 10.dp, end = 0.dp, bottom = 5.dp,
            ),
            color = purple,
            style = MaterialTheme.typography.h3
        )
        Row(
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // The view is inflated once, and focus is requested so the OTP boxes get input
            // immediately.
            AndroidView(
                factory = { context ->
                    val view: View =
                        LayoutInflater.from(context)
                            .inflate(R.layout.layout_otp, null, false)

                    val otpTextView: OtpTextView? = view.findViewById(R.id.otp_view)
                    otpTextView?.requestFocusOTP()
                    otpTextView?.otpListener = object : OTPListener {
                        override fun onInteractionListener() {
                        }

                        // Fires when the view reports a full code. It copies the code into the
                        // view model and sets isOtpSet before calling otpDigitHandler.
                        override fun onOTPComplete(otp: String) {

                            GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_OTP, Bundle().apply {
                                // Logged with this fixed value on every completion reported by the
                                // view, whatever produced the digits.
                                putString(EventConstant.EVENT_VALUE, "Otp auto read")
                            })
                            accountViewModel.otpDigits.value = otp
                            // Setting isOtpSet here means the update block's guard is false when
                            // the new otpDigits arrives, so it does not fill the view or call
                            // otpDigitHandler again.
                            accountViewModel.isOtpSet.value = true
                            otpTextView?.hideKeyboard()
                            otpDigitHandler()

                        }
                    }
                    view
                },
                modifier = Modifier.wrapContentWidth(),
                update = { view ->
                    val otpTextView: OtpTextView = view.findViewById(R.id.otp_view)!!
                    if (otpDigitsState.value.length == otpTextView.length && accountViewModel.isOtpSet.value == false) {
                        otpTextView.setOTP(otpDigitsState.value)
                        // Set before the handler so the next recomposition does not submit the
                        // same code twice.
                        accountViewModel.isOtpSet.value = true
                        keyboardController?.hide()
                        otpDigitHandler()
                    }
                }
            )
        }
    }
}

/**
 * Hides the soft keyboard for the window this view is attached to, using flags 0.
 */
fun View.hideKeyboard() {
    val imm: InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Overlays a back arrow on the top-left of caller content that fills the box and is centred.
 */
@Composable
fun SignOutButtonForm(
    onClick: () -> Unit,
    composableFunction: @Composable () -> Unit
) {
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // The arrow sits centred in a strip 30% of the width wide; zIndex 3 draws it above the
        // content declared after it.
        Row(
            modifier = Modifier
                .align(Alignment.TopStart)
                .fillMaxWidth(.3f)
                .zIndex(3f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = null,
                modifier = Modifier.clickable {
                   onClick()
                }
            )
        }
        Box(
            modifier = Modifier
                .fillMaxSize(1f)
                .align(Alignment.Center),
            contentAlignment = Alignment.Center
        ) {
            composableFunction()
        }
    }
}

/**
 * Outlined-field colours: focused border, cursor and label use onSurface at medium alpha, every
 * error colour uses primaryColor, and the background is transparent. Colours not listed keep
 * TextFieldDefaults values.
 */
@Composable
fun textFieldColorState(): TextFieldColors {
    return TextFieldDefaults.outlinedTextFieldColors(
        focusedBorderColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
        backgroundColor = Color.Transparent,
        cursorColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
        focusedLabelColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
        errorBorderColor = primaryColor,
        errorCursorColor = primaryColor,
        errorLabelColor = primaryColor,
    )
}
