/*
 * Builds the main screen: a modal bottom sheet holding the contact-us panel, laid over a
 * scrollable welcome screen. The caller owns all the state. sheetState opens and closes the sheet,
 * scrollState scrolls the background, progressState drives the welcome screen's progress bar, and
 * snackbarState holds the current message. The activity supplies the view models and connectivity
 * manager that the welcome screen reads, and each sign-in and submit action wraps it. A non-blank
 * message is shown at the bottom end and later cleared by a delayed call into the account view
 * model.
 */
package com.meldeno.loyalty.activity

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.meldeno.loyalty.R
import com.meldeno.loyalty.ui.login.WelcomeComposable
import com.meldeno.loyalty.ui.reusable.ReusableComposables
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Reading progressState.value and snackbarState.value in the body makes this recompose whenever
 * either value changes.
 */
@Composable
fun MainActivityBottomSheetContent(
    sheetState: ModalBottomSheetState,
    activity: MainActivity,
    scope: CoroutineScope,
    context: Context,
    scrollState: ScrollState,
    progressState: State<Boolean>,
    snackbarState: State<String>
){
    // The contact-us content and the welcome screen's contact handler both get this same
    // sheetState and scope, so both act on one sheet. The result of ContactUsSheetContent is
    // called with this, the sheet content's ColumnScope.
    ModalBottomSheetLayout(
        sheetContent = {
            ContactUsSheetContent(
                activity = activity,
                coroutineScope = scope,
                context = context,
                sheetState = sheetState
            )(this)
        },
        modifier = Modifier
            .wrapContentSize(),
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp),
        sheetBackgroundColor = MaterialTheme.colors.surface
    )
    {
        // verticalScroll on a full-size surface lets the welcome content scroll when it is taller
        // than the screen.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            elevation = 0.dp,
            color = MaterialTheme.colors.background
        ) {
            // Children stack in order, so the image is drawn first and the column and snackbar
            // appear over it.
            Box(modifier = Modifier.fillMaxSize(1f)) {
                // Filling the width and anchoring the crop at the bottom end keeps the image
                // against the bottom-right corner at any screen height.
                Image(
                    painter = painterResource(id = R.drawable.viva_v_reg),
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .align(Alignment.BottomEnd) ,
                    contentDescription = "",
                    alignment = Alignment.BottomEnd,
                    contentScale = ContentScale.Crop
                )

                // The column is centred in the box, and Arrangement.Top stacks its children from
                // its own top.
                Column(
                    modifier = Modifier
                        .align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    WelcomeComposable(
                        vivaBaseViewModel = activity.vivaBaseViewModel,
                        showProgressBar = progressState.value,
                        accountViewModel = activity.accountViewModel,
                        connectivityManager = activity.connectivityManager,
                        googleHandler = GoogleSignInAction(activity),
                        facebookHandler = FacebookSignInAction(activity),
                        phoneNumberSubmitHandler = PhoneNumberSubmitAction(activity),
                        contactUsHandler = SheetToggleAction(scope, sheetState)
                    )
                }

                // When the message turns blank, this branch leaves composition, and the
                // LaunchedEffect below is cancelled with any pending delay.
                if(snackbarState.value.isNotBlank()){
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                    ){
                        // The click handler is empty, so the snackbar goes away only when the
                        // message becomes blank.
                        ReusableComposables.ShowSnackBar(
                            message = snackbarState.value,
                            onClickInvoke = {}
                        )
                    }
                    // Clears the snackbar text after three seconds
                    LaunchedEffect(snackbarState.value) {
                        // One timer per message: a new message restarts the three seconds.
                        delay(3000)
                        activity.accountViewModel.snackBarText()
                    }
                }
            }
        }
    }
}
