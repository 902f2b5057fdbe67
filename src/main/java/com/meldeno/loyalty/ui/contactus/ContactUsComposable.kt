/*
 * Builds the body of a contact-us sheet: a title, a close icon, an optional message field with a
 * submit button and progress view, and call-us and WhatsApp buttons. Everything it shows comes in
 * as parameters, and user actions go out through the click callbacks. Typed text is written to
 * vivaBaseViewModel.supportMessage, but the field displays the supportMessage parameter, so an
 * edit only appears once the caller passes the new value back in. The top-level scrollToPosition
 * is shared by the message field's layout callback and its focus handler, and the sheet uses it to
 * scroll the field into view.
 */
package com.meldeno.loyalty.ui.contactus

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.PaddingValues

import com.meldeno.loyalty.R
import com.meldeno.loyalty.ui.reusable.ReusableComposables
import com.meldeno.loyalty.ui.theme.greyBackground
import com.meldeno.loyalty.ui.theme.greyTexBackground
import com.meldeno.loyalty.viewmodel.VivaBaseViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Scroll offset of the message field, used to bring it into view when it gains focus
var scrollToPosition: Float = 0f

/**
 * isSubmitViewVisible switches on both the message box and the submit section. progressState
 * disables all three buttons while it is true.
 */
@Composable
@ExperimentalComposeUiApi
fun ContactUsComposable(
    scope: CoroutineScope,
    modifier: Modifier = Modifier,
    isSubmitViewVisible: Boolean = false,
    progressState: Boolean = false,
    supportMessage: String = "",
    submitClick: () -> Unit,
    callUsClick: () -> Unit,
    whatsappClick: () -> Unit,
    closeBottomSheet: () -> Unit,
    vivaBaseViewModel: VivaBaseViewModel
) {
    // The scroll state is created here and handed to MessageBox, so the message field can animate
    // the scroll of this outer Surface.
    val scrollState = rememberScrollState()
    val focusManager = LocalFocusManager.current
    // The whole sheet scrolls as one unit, and MessageBox scrolls it through the same scrollState.
    Surface(modifier = modifier.verticalScroll(scrollState), color = greyBackground) {
        // This reads personalDetails.row and discards the result. Removing it changes which state
        // this composable reads.
        vivaBaseViewModel.personalDetails.row
        Column(
            modifier = Modifier.padding(20.dp).fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A short bar, 50dp wide and 6dp thick with rounded corners, centred at the top while
            // the rest of the column stays left-aligned.
            Divider(
                modifier = Modifier
                    .width(50.dp)
                    .align(Alignment.CenterHorizontally)
                    .clip(RoundedCornerShape(3.dp)),
                thickness = 6.dp,
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // Tapping the icon only calls closeBottomSheet. Hiding the sheet is left entirely
                // to the caller.
                Image(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier.clickable {
                        closeBottomSheet()
                    }
                )
            }

            Text(
                text = stringResource(id = R.string.contact_us),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6.copy(
                    fontSize = (20.sp),
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(
                        Font(R.font.rene_bieder_milliard_medium)
                    )
                )
            )
            // The message box goes in the outer, start-aligned column, so its label and field line
            // up at the left rather than being centred like the buttons below.
            if (isSubmitViewVisible) {
                MessageBox(vivaBaseViewModel, scrollState, scope, supportMessage)
            }
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The same flag is checked a second time because the submit controls live in the
                // inner, horizontally centred column.
                if (isSubmitViewVisible) {
                    // This progress view receives the same progressState that disables the submit
                    // button below it, so a second submit can't start while one is in progress.
                    ReusableComposables.ShowProgressView(progressState, PaddingValues(bottom = 20.dp))
                    ReusableComposables.RedButton(
                        handler = submitClick,
                        modifier = Modifier.fillMaxWidth(0.6f),
                        enabled = !progressState
                    ) {
                        Text(text = stringResource(id = R.string.submit))
                    }
                    DividerWithOrText()
                } else {
                    // Without the submit section, this 20dp gap keeps the call-us button from
                    // sitting directly under the title.
                    Spacer(modifier = Modifier.height(20.dp))
                }
                // The call-us and WhatsApp buttons are both disabled while progressState is true,
                // even when the submit section is hidden.
                ReusableComposables.CustomOutlinedButton(
                    handler = callUsClick,
                    enabled = !progressState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 64.dp),
                    backGroundColor = Color.White
                ) {
                    Text(text = stringResource(id = R.string.call_us))
                }
                Spacer(modifier = Modifier.height(8.dp))
                ReusableComposables.CustomOutlinedButton(
                    handler = whatsappClick,
                    enabled = !progressState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 64.dp),
                    backGroundColor = Color.White
                ) {
                    Text(text = stringResource(id = R.string.whatsapp))
                }
            }
        }
    }
}

/**
 * Shows the message label and a 90dp text field. The field has two side effects: it records its
 * own position in scrollToPosition, and on focus it scrolls the parent sheet to that position.
 */
@Composable
@ExperimentalComposeUiApi
private fun MessageBox(
    vivaBaseViewModel: VivaBaseViewModel,
    scrollState: ScrollState,
    scope: CoroutineScope,
    supportMessage: String
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    Spacer(modifier = Modifier.height(20.dp))
    Text(
        text = stringResource(id = R.string.message),
        color = greyTexBackground,
        fontSize = 15.sp,
        fontFamily = FontFamily(
            Font(R.font.rene_bieder_milliard_semibold)
        )
    )
    // On each layout pass, the field stores the current scroll offset plus its y position in the
    // root. For example, a scroll of 100 with the field at y 400 stores 500, which focus then
    // scrolls to. Because that y also includes how far the sheet sits from the top of the root,
    // the stored value is not the field's exact offset within the content. Pressing Done resets
    // the value to 0 and hides the keyboard, but the next layout pass writes it again.
    OutlinedTextField(
        value = supportMessage,
        onValueChange = { vivaBaseViewModel.supportMessage.value = it },
        modifier = Modifier
            .fillMaxSize()
            .height(90.dp)
            .padding(top = 5.dp)
            .onGloballyPositioned { coordinates ->
                scrollToPosition = scrollState.value + coordinates.positionInRoot().y
            }
            .onFocusChanged { focusState ->
                if (focusState.isFocused) {
                    // The focus callback can't suspend and animateScrollTo does, so the scroll
                    // runs in the caller's scope. That scope must still be active for the scroll
                    // to happen.
                    scope.launch {
                        // toInt drops the fractional part. A stored value of 500.7 scrolls to 500.
                        scrollState.animateScrollTo(scrollToPosition.toInt())
                    }
                }
            },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = {
            scrollToPosition = 0f
            keyboardController?.hide()
        })
    )
    // Leaves 20dp between the field and the progress view and submit button that follow.
    Spacer(modifier = Modifier.height(20.dp))
}

/**
 * Separates the submit button from the call options with a label between two 16dp gaps. The parent
 * column's horizontal alignment is what centres the label.
 */
@Composable
private fun DividerWithOrText() {
    Spacer(modifier = Modifier.height(16.dp))
    Text(
        text = stringResource(id = R.string.or),
        modifier = Modifier
            .padding(top = 4.dp, bottom = 4.dp)
            .background(
                color = colorResource(id = android.R.color.transparent),
                shape = RectangleShape
            ),
        fontFamily = FontFamily(
            Font(R.font.rene_bieder_milliard_semibold)
        )
    )
    Spacer(modifier = Modifier.height(16.dp))
}
