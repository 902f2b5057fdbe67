/*
 * Stores a chosen nationality string in the view model's nationalitySelector value, replacing any
 * earlier one.
 */
package com.meldeno.loyalty.ui.profile

import com.meldeno.loyalty.viewmodel.VivaBaseViewModel

class EditProfileNationalitySelected(
    private val viewModel: VivaBaseViewModel
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.nationalitySelector.value = it
    }
}
