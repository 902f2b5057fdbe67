/*
 * A callback that marks the notification as handled by clearing the received flag and the
 * navigation state.
 */
package com.meldeno.loyalty.activity

class VivaNavHostActivityResetNotification(
    private val activity: VivaNavHostActivity,
) : () -> Unit {
    
    override fun invoke() {
        activity.vivaBaseViewModel.isNotificationReceived.value = false
        activity.vivaBaseViewModel.navigationState.value = null
    }
}
