/*
 * Relays a row edit to the view model's updateRowView, adding the title of the profile state
 * captured when this handler was built.
 */
package com.meldeno.loyalty.ui.profile

import com.meldeno.loyalty.model.EditProfileStates
import com.meldeno.loyalty.viewmodel.VivaBaseViewModel

class EditProfileRowUpdated (
    private val viewModel: VivaBaseViewModel,
    private val profileState: EditProfileStates
) : (Int, String) -> Unit {
    override fun invoke(type: Int, rowField: String) {
        viewModel.updateRowView(profileState.title, type, rowField)
    }
}
