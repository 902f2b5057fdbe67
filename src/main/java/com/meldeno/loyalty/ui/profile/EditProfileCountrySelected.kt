/*
 * Writes a chosen country string into the view model's countrySelector value.
 */
package com.meldeno.loyalty.ui.profile

import com.meldeno.loyalty.viewmodel.VivaBaseViewModel

class EditProfileCountrySelected (

    private val viewModel: VivaBaseViewModel
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.countrySelector.value = it
    }
}
