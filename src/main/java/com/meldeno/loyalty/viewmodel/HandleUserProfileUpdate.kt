/*
 * Hides progress, then shows a success or failure snackbar for a profile update result.
 */
package com.meldeno.loyalty.viewmodel

import com.meldeno.loyalty.model.Resource
import com.meldeno.loyalty.model.Status

internal suspend fun VivaBaseViewModel.handleUserProfileUpdate(userUpdateState: Resource<*>) {
    isProgressVisible.value = false
    // A null failure message falls back to the literal "Error".
    if (userUpdateState.status == Status.SUCCESS)
        showSnackbar.value = "User Profile Updated Successfully"
    else
        showSnackbar.value = userUpdateState.message ?: "Error"
}
