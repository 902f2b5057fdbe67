/*
 * Records an analytics event before anything else, then starts the profile update on the given
 * scope and returns without waiting for it.
 */
package com.meldeno.loyalty.ui.profile

import android.os.Bundle
import com.meldeno.loyalty.util.EventConstant
import com.meldeno.loyalty.util.GoogleAnalyticsEvents
import com.meldeno.loyalty.viewmodel.VivaBaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Logs the analytics event and saves the profile in the background.
internal class EditProfileSaveAction(
    private val scope: CoroutineScope,
    private val vivaBaseViewModel: VivaBaseViewModel
) : () -> Unit {
    override fun invoke() {
        val bundle = Bundle()
        bundle.putString(EventConstant.EVENT_VALUE, EventConstant.EVENT_VALUE_PROFILE_UPDATE_CLICK)
        GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_PROFILE, bundle)
        // Cancelling the scope also cancels an unfinished update.
        scope.launch { vivaBaseViewModel.updateUserProfile() }
    }
}
