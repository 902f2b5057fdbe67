/*
 * Shows progress, then collects the token-id flow from the view model. On success it moves any
 * pending service notification event into navigation state and loads points, coupons and region
 * support info. Any other status asks the user to log in again.
 */
package com.meldeno.loyalty.activity

import com.meldeno.loyalty.model.Status
import com.meldeno.loyalty.service.Events
import com.meldeno.loyalty.service.FCMNotification
import kotlinx.coroutines.flow.collectLatest

suspend fun VivaNavHostActivity.observeTokenId() {
    vivaBaseViewModel.isProgressVisible.value = true
    
    val flow = vivaBaseViewModel.fetchTokenId()
    
    // collectLatest cancels an unfinished handler when a newer resource is emitted.
    flow.collectLatest { resource ->
        when (resource.status) {
            Status.SUCCESS -> {
                // A pending notification event is copied into navigation state only if none is
                // already set, then cleared so it is handled once.
                if (Events.serviceEvent.value != null) {
                    if (vivaBaseViewModel.navigationState.value == null) {
                        vivaBaseViewModel.navigationState.value = Events.serviceEvent.value
                    }
                    Events.serviceEvent.value = null
                }
                vivaBaseViewModel.fetchPointAndCoupons()
                vivaBaseViewModel.fetchRegionSupportInfo()
            }
            
            else           -> {
                vivaBaseViewModel.showSnackbar.value = "Please Re-Login again"
            }
        }
        
    }
}
