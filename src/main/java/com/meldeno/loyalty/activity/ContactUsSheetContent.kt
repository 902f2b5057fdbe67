package com.meldeno.loyalty.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import com.meldeno.loyalty.network.response.RegionSupportInfo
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
                    val supportInfoLiveData = activity.vivaBaseViewModel.supportInfo.value as ArrayList<RegionSupportInfo>?
                    val uri = Uri.fromParts("tel", supportInfoLiveData?.get(0)?.supportPhone, null)
                    ContextCompat.startActivity(context, Intent(Intent.ACTION_DIAL, uri), null)
                },
                whatsappClick = {
                    val supportInfoLiveData = activity.vivaBaseViewModel.supportInfo.value as ArrayList<RegionSupportInfo>?
                    val url = "https://api.whatsapp.com/send?phone=" + supportInfoLiveData?.get(0)?.supportWhatsapp + "&text=" + Uri.encode(activity.vivaBaseViewModel.supportMessage.value)
                    ContextCompat.startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)), null)
                },
                closeBottomSheet = {coroutineScope.launch{sheetState.hide()}},vivaBaseViewModel = activity.vivaBaseViewModel)}
