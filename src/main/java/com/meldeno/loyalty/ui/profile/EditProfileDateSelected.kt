/*
 * Stores a chosen date string in the view model's dateSelector value, replacing any earlier one.
 */
package com.meldeno.loyalty.ui.profile

import com.meldeno.loyalty.viewmodel.VivaBaseViewModel

class EditProfileDateSelected (
    private val viewModel: VivaBaseViewModel
) : (String) -> Unit {
    override fun invoke(
        it: String
    ) {
        viewModel.dateSelector.value = it
    }
}
