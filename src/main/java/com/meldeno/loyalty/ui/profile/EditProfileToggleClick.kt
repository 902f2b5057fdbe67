/*
 * Tells the view model to update its toggle list at the index fixed when this handler was built.
 */
package com.meldeno.loyalty.ui.profile

import com.meldeno.loyalty.viewmodel.VivaBaseViewModel

class EditProfileToggleClick(
    private val viewModel: VivaBaseViewModel,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        viewModel.updateToggleList(index)
    }
}
