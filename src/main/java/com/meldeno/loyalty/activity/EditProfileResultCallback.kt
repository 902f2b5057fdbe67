/*
 * Handles the result of a launched activity: on success it stores the returned shrink flag in the
 * shared view model and then navigates to the edit-profile screen.
 */
package com.meldeno.loyalty.activity

import android.app.Activity

import androidx.activity.result.ActivityResult
import androidx.navigation.NavHostController

import com.meldeno.loyalty.navigation.Screen
import com.meldeno.loyalty.util.Constants
import com.meldeno.loyalty.util.customNavigation

internal class EditProfileResultCallback(private val activity: VivaNavHostActivity, private val navController: NavHostController) : (ActivityResult) -> Unit {

    override fun invoke(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // This is null when the result carries no data Intent, so the stored flag becomes null
            // rather than false.
            val shrinkRow = result.data?.getBooleanExtra(Constants.KEY_SHRINK_ROW, false)
            activity.vivaBaseViewModel.firstRowShrink.value = shrinkRow
            customNavigation(navController = navController, screen = Screen.EditProfile, activity = null)
        }
    }
}
