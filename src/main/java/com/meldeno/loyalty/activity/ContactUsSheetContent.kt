/*
 * Builds the contact-us bottom sheet content in two forms: a function returning a ColumnScope
 * lambda that hides the submit view, and a class whose invoke shows it along with progress and
 * message state. Both pass ContactUsComposable callbacks that read the first support-info entry
 * from the activity's view model. The call button opens the dialer with a tel URI built from the
 * support phone. The WhatsApp button opens a send URL that carries the support number and the
 * URL-encoded support message. Closing hides the sheet by launching in the given coroutine scope,
 * because hide suspends.
 */
package com.meldeno.loyalty.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import com.meldeno.loyalty.ui.contactus.ContactUsComposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Builds the content of the contact-us bottom sheet.
fun ContactUsSheetContent(activity : MainActivity ,
                          coroutineScope: CoroutineScope,
                          context: Context,
                          sheetState: ModalBottomSheetState):
        @Composable ColumnScope.() -> Unit = {
        ContactUsComposable(
                coroutineScope,
                Modifier.wrapContentHeight(),
                isSubmitViewVisible = false,
                submitClick = {},
                callUsClick = {
                    val supportInfoLiveData = activity.vivaBaseViewModel.supportInfo.value
                    val uri = Uri.fromParts("tel", supportInfoLiveData?.get(0)?.supportPhone, null)
                    ContextCompat.startActivity(context, Intent(Intent.ACTION_DIAL, uri), null)
                },
                whatsappClick = {
                    val supportInfoLiveData = activity.vivaBaseViewModel.supportInfo.value
                    val url = "https://api.whatsapp.com/send?phone=" + supportInfoLiveData?.get(0)?.supportWhatsapp + "&text=" + Uri.encode(activity.vivaBaseViewModel.supportMessage.value)
                    ContextCompat.startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)), null)
                },
                closeBottomSheet = {coroutineScope.launch{sheetState.hide()}},vivaBaseViewModel = activity.vivaBaseViewModel)}

/**
 * Keeps its dependencies as fields so that invoke can read them on every recomposition; reading
 * progressState.value and supportMessage.value inside invoke makes the composable recompose when
 * either state changes.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class ContactUsSheetContent(
  private val coroutineScope: CoroutineScope,
  private val activity: VivaNavHostActivity,
  private val progressState: State<Boolean>,
  private val supportMessage: State<String>,
  private val sheetState: ModalBottomSheetState,
  private val context: Context,
) {
  /**
   * Declared as an operator extension on ColumnScope, so it can only be called where both this
   * object and a ColumnScope receiver are in scope.
   */
  @Composable
  operator fun ColumnScope.invoke(): Unit {
    // Unlike the function form above, the submit view is shown here and the composable receives
    // the current progress flag and message.
    ContactUsComposable(
      scope = coroutineScope,
      modifier = Modifier.wrapContentHeight(),
      isSubmitViewVisible = true,
      progressState = progressState.value,
      supportMessage = supportMessage.value,
      submitClick = {
        // Only non-blank messages are sent; the sheet is hidden first.
        activity.vivaBaseViewModel.supportMessage.value
          ?.takeIf { it.isNotBlank() }
          ?.let { feedbackMessage ->
            coroutineScope.launch {
              // The hide call suspends until the sheet has closed, and only then is feedback sent;
              // a null or blank message launches nothing, so the sheet stays open.
              sheetState.hide()
              activity.vivaBaseViewModel.sendFeedback(feedbackMessage)
            }
          }
      },
      callUsClick = {
        val regionInfo = activity.vivaBaseViewModel.supportInfo.value
        val region = regionInfo?.get(0)
        val phone = region?.supportPhone
        val callIntent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null))
        ContextCompat.startActivity(context, callIntent, null)
      },
      whatsappClick = {
        val regionInfo = activity.vivaBaseViewModel.supportInfo.value
        val region = regionInfo?.get(0)
        val whatsAppNumber = region?.supportWhatsapp
        val userMessage = activity.vivaBaseViewModel.supportMessage.value
        val whatsappIntent = Intent(
          Intent.ACTION_VIEW,
          Uri.parse("https://api.whatsapp.com/send?phone=" + whatsAppNumber + "&text=" + Uri.encode(userMessage)),
        )
        ContextCompat.startActivity(context, whatsappIntent, null)
      },
      closeBottomSheet = { coroutineScope.launch { sheetState.hide() } },
      vivaBaseViewModel = activity.vivaBaseViewModel,
    )
  }
}
