/*
 * Reacts to in-app update install states reported by Play Core for the activity. A finished
 * download shows a long toast with the update text. A completed install unregisters this listener
 * from the activity's update manager, so it stops receiving states.
 */
package com.meldeno.loyalty.activity

import android.widget.Toast
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.meldeno.loyalty.R
import timber.log.Timber

class VivaNavHostActivityInstallStateListener(
    private val activity: VivaNavHostActivity,
) : InstallStateUpdatedListener {
    
    override fun onStateUpdate(installState: InstallState) {
        when (installState.installStatus()) {
            InstallStatus.DOWNLOADING -> {
                val bytesDownloaded = installState.bytesDownloaded()
                val totalBytesToDownload = installState.totalBytesToDownload()
            }
            
            InstallStatus.INSTALLED -> {
                activity.appUpdateManager.unregisterListener(this)
            }
            
            InstallStatus.DOWNLOADED                    -> {
                Toast.makeText(
                    activity.applicationContext,
                    activity.getString(R.string.app_update_text),
                    Toast.LENGTH_LONG
                ).show()
            }
            
            else -> {
                // Statuses such as pending, installing, failed or canceled reach this branch and
                // are only logged at info level.
                Timber.i("InstallStatus is %s", installState.installStatus().toString())
            }
        }
    }
    
}
