/*
 * A callback that downloads a file when write-storage permission is already held, and otherwise
 * asks for that permission. When a rationale should be shown, it requests through ActivityCompat
 * on the activity's getActivity result; otherwise it uses the activity's own requestPermissions.
 * Both requests use request code 123, which comes back with the permission result.
 */
package com.meldeno.loyalty.activity

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat

class VivaNavHostActivityPermissionRequest(
    private val context: Context,
    private val activity: VivaNavHostActivity,
) : () -> Unit {
    
    override fun invoke() {
        when {
            ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED -> {
                activity.fetchAndDownloadFile()
            }
            
            activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) -> {
                // Nothing is requested if getActivity returns null.
                activity.getActivity()?.let {
                    ActivityCompat.requestPermissions(
                        it,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        123
                    )
                }
            }
            
            else                                                                           -> {
                activity.requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    123
                )
            }
        }
    }
}
