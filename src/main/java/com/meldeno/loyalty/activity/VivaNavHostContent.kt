/*
 * Builds the composable screen of the navigation host: the main app content first, then overlays
 * chosen from State values the activity passes in. Each overlay (notification dialog, contact-us
 * sheet, contact-us success dialog, logout confirmation, and the snackbar or promotions download
 * sheet) is composed only while its State holds true, a non-null value or a non-empty string.
 * Reading those values inside invoke ties each overlay to recomposition when its State changes.
 * Button and close handlers are small callable objects built from the activity and nav controller.
 */
package com.meldeno.loyalty.activity

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.meldeno.loyalty.R
import com.meldeno.loyalty.network.response.ContactUsResponse
import com.meldeno.loyalty.service.FCMNotification
import com.meldeno.loyalty.ui.reusable.ReusableComposables
import com.meldeno.loyalty.ui.reusable.VivaAlertDialog

import com.meldeno.loyalty.util.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Holds everything the screen needs as constructor fields, so invoke takes no arguments and can be
 * called from any composable scope.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class VivaNavHostContent(
    private val activity: VivaNavHostActivity,
    private val navController: NavHostController,
    private val sheetState: ModalBottomSheetState,
    private val coroutineScope: CoroutineScope,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val progressStateDelegate: State<Boolean>,
    private val context: Context,
    private val notificationDialogDelegate: State<Boolean>,
    private val navigationStateDelegate: State<FCMNotification?>,
    private val contactUsRequestDelegate: State<Boolean>,
    private val supportMessageDelegate: State<String>,
    private val contactUsResponseDelegate: State<ContactUsResponse?>,
    private val logoutRequestDelegate: State<Boolean>,
    private val snackbarStateDelegate: State<String>,
    private val downloadedUriDelegate: State<String>
) {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke() {
        // Descendants that read LocalBackPressedDispatcher get the activity's dispatcher through
        // this provider.
        CompositionLocalProvider(
            ReusableComposables.LocalBackPressedDispatcher provides activity.onBackPressedDispatcher
        ) {
            // progressState is read here as a plain Boolean, so a change to progressStateDelegate
            // recomposes this call with the new value.
            VivaApp(
                navController = navController,
                connectivityManager = activity.connectivityManager,
                vivaBaseViewModel = activity.vivaBaseViewModel,
                sheetState = sheetState,
                coroutineScope = coroutineScope,
                progressState = progressStateDelegate.value,
                loggedInUser = activity.loggedInUser,
                launcher = launcher,
                fetchFileFromDownload = VivaNavHostActivityPermissionRequest(context, activity),
                requestPermissionLauncher = activity.requestPermissionLauncher
            )
            // Both conditions must hold: if the flag is true but navigationStateDelegate holds
            // null, nothing is shown.
            if (notificationDialogDelegate.value) {
                // The positive label follows click_intent: "promotion_list" gives "View
                // Promotions", "coupon_list" gives "View Coupons", and any other value gives "Ok".
                navigationStateDelegate.value?.let { finalNavigation ->
                    VivaAlertDialog(
                        title = finalNavigation.title,
                        subTitle = finalNavigation.description,
                        posBtnText = when (finalNavigation.click_intent) {
                            "promotion_list" -> {"View Promotions"}
                            "coupon_list" -> {"View Coupons"}
                            else -> {"Ok"}
                        },
                        dialogIcon = R.drawable.ic_notification,
                        onClose = VivaNavHostActivityResetNotification(activity),
                        onPosBtnClick = NotificationClickNavigation(navController, finalNavigation, activity),
                        onNegBtnClick = NoOpAction
                    )
                }
            }
            // The sheet is composed only while the contact-us request is true. Its sheetState is
            // the same object handed to ContactUsSheetContent, so the layout and its content act
            // on one sheet.
            if (contactUsRequestDelegate.value) {
                ModalBottomSheetLayout(
                    sheetContent = {
                        CompositionLocalProvider(
                            ReusableComposables.LocalBackPressedDispatcher provides activity.onBackPressedDispatcher
                        ) {
                            // A new ContactUsSheetContent is built on each recomposition of this
                            // lambda and invoked at once to emit the sheet's content.
                            with(ContactUsSheetContent(
                                coroutineScope = coroutineScope,
                                activity = activity,
                                progressState = progressStateDelegate,
                                supportMessage = supportMessageDelegate,
                                sheetState = sheetState,
                                context = context
                            )) { invoke() }
                        }
                    },
                    modifier = Modifier.wrapContentHeight(),
                    sheetState = sheetState,
                    sheetShape = RoundedCornerShape(16.dp, 16.dp),
                    sheetBackgroundColor = MaterialTheme.colors.surface,
                    content = {},
                )
            }
            // Unlike the dialogs above, no Boolean gates this one: it shows whenever a contact-us
            // response is present and disappears only when that value becomes null.
            contactUsResponseDelegate.value?.let { contactUsFinalResponse ->
                VivaAlertDialog(
                    title = activity.getString(R.string.str_success),
                    subTitle = contactUsFinalResponse.message,
                    posBtnText = activity.getString(R.string.ok),
                    dialogIcon = R.drawable.baseline_task_alt_24,
                    onClose = CloseAlertAndHomeOnClose(activity, navController),
                    onPosBtnClick = CloseAlertAndHomeOnOk(activity, navController),
                    onNegBtnClick = SuccessDialogNoOpAction
                )
            }
            // This dialog alone passes negBtnText, so it is the only one given both a yes and a no
            // label: yes logs out, no goes back home.
            if (logoutRequestDelegate.value){
                // Dismissal and the no button use separate handlers, so closing the dialog and
                // declining it can lead to different outcomes.
                VivaAlertDialog(
                    title = activity.getString(R.string.str_log_out),
                    subTitle = activity.getString(R.string.str_log_out_description),
                    posBtnText = activity.getString(R.string.yes),
                    negBtnText = activity.getString(R.string.no),
                    dialogIcon = R.drawable.baseline_logout_24,
                    onClose = ResetLogoutRequest(activity),
                    onPosBtnClick = LogOutAndResetRequest(activity),
                    onNegBtnClick = LogOutResetAndGoHome(activity, navController)
                )
            }
            // Branch choice by message: "" shows nothing; PROMOTIONS_DOWNLOAD opens the download
            // sheet; any other non-empty text shows the snackbar. A whitespace-only message such
            // as " " fails isNotBlank but passes isNotEmpty, so it still reaches the snackbar
            // branch.
            if (snackbarStateDelegate.value.isNotBlank() && snackbarStateDelegate.value == Constants.PROMOTIONS_DOWNLOAD){
                // One sheet state shared by the sheet and its content
                val promotionsSheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Expanded)
                // The content slot does no layout of its own; it only runs DelayedSnackbarClear as
                // a composable for as long as the sheet is present.
                ModalBottomSheetLayout(
                    sheetContent = {
                        with(ModalSheetContent(
                            coroutineScope = coroutineScope,
                            activity = activity,
                            snackbarState = snackbarStateDelegate,
                            downloadedUri = downloadedUriDelegate,
                            downloadSheetState = promotionsSheetState
                        )) { invoke() }
                    },
                    modifier = Modifier.wrapContentHeight(),
                    sheetState = promotionsSheetState,
                    sheetShape = RoundedCornerShape(16.dp, 16.dp),
                    sheetBackgroundColor = MaterialTheme.colors.surface,
                    content = {
                        DelayedSnackbarClear(activity)()
                    }
                )
            }else if(snackbarStateDelegate.value.isNotEmpty()){
                // A full-size transparent Box places the snackbar in the bottom-end corner without
                // covering the content beneath with any colour.
                Box(modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.Transparent), contentAlignment = Alignment.BottomEnd) {
                    // The action handler receives the State itself rather than its current string,
                    // so the handler sees the message through that State at click time.
                    ReusableComposables.ShowSnackBar(
                        message = snackbarStateDelegate.value,
                        ctaText = if (snackbarStateDelegate.value == Constants.PROMOTIONS_DOWNLOAD) "View File" else "",
                        onClickInvoke = VivaNavHostActivitySnackbarAction(activity, snackbarStateDelegate))
                }
                // One timer per message: a new message restarts it, and it is cancelled when the
                // snackbar leaves composition.
                LaunchedEffect(snackbarStateDelegate.value) {
                    // 10000 ms, so a message stays visible for ten seconds unless it is replaced
                    // or removed before then.
                    delay(10000)
                    // An empty message fails both branch tests above, so nothing is shown once the
                    // delegate reflects this cleared value.
                    activity.vivaBaseViewModel.showSnackbar.value = ""
                }
            }
        }
    }

}
