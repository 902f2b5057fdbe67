/*
 * Stores a chosen gender string in the view model's genderSelector value, replacing any earlier
 * one.
 */
package com.meldeno.loyalty.ui.profile

import com.meldeno.loyalty.viewmodel.VivaBaseViewModel

class EditProfileGenderSelected(
    private val viewModel: VivaBaseViewModel
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.genderSelector.value = it
    }
}
