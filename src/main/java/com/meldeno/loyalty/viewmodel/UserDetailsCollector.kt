/*
 * Ignores the emitted value itself and uses each emission as a signal to push the view model's
 * userState into the rows of the "Personal Details" and "Address" sections, then hides the
 * progress indicator. Rows are addressed by section title and index. Optional fields are sent only
 * when present.
 */
package com.meldeno.loyalty.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class UserDetailsCollector(private val viewModel: VivaBaseViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        viewModel.updateRowView(
            "Personal Details", 0,
            viewModel.userState.firstName
        )
        viewModel.updateRowView(
            "Personal Details", 1,
            viewModel.userState.lastName
        )

        viewModel.updateRowView(
            "Personal Details", 2,
            viewModel.userState.userPhoneNumber
        )
        viewModel.updateRowView(
            "Personal Details", 3,
            viewModel.userState.email
        )
        // Date of birth goes to index 4 only when it is non-null.
        viewModel.userState.dob?.let {
            viewModel.updateRowView(
                "Personal Details", 4,
                it
            )
        }
        // Nationality goes to index 6 on every call and is converted with toString.
        viewModel.updateRowView(
            "Personal Details", 6,
            viewModel.userState.nationality.toString()
        )
        viewModel.userState.gender?.let {
            viewModel.updateRowView(
                "Personal Details", 5,
                it
            )
        }

        // A null address skips all five Address rows (indices 0 to 4). Within an address, each
        // null part skips only its own row.
        viewModel.userState.address?.let { address ->
            address.apartment?.let {
                viewModel.updateRowView("Address", 0, it)
            }
            address.street?.let {
                viewModel.updateRowView("Address", 1, it)
            }
            address.area?.let {
                viewModel.updateRowView("Address", 2, it)
            }
            address.city?.let {
                viewModel.updateRowView("Address", 3, it)
            }
            address.country?.let {
                // Country is converted with toString, unlike the other address parts, which are
                // passed as they are.
                viewModel.updateRowView("Address", 4, it.toString())
            }
        }
        // Progress is hidden only after every row update has been issued.
        viewModel.isProgressVisible.value = false
    }
}
