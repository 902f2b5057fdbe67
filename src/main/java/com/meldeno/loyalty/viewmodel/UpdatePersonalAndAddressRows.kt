/*
 * Fills the personal details and address rows from user state, picking each row by section name
 * and index, and returns the user's address, or null when there is none.
 */
package com.meldeno.loyalty.viewmodel

import com.meldeno.loyalty.model.Resource
import com.meldeno.loyalty.network.response.Address

suspend fun VivaBaseViewModel.updatePersonalAndAddressRows(
    unit: Unit,
    response: Resource<*>
): Address? {
    updateRowView("Personal Details", 0, userState.firstName)
    updateRowView("Personal Details", 1, userState.lastName)
    updateRowView("Personal Details", 2, userState.userPhoneNumber)
    updateRowView("Personal Details", 3, userState.email)
    // Null date of birth and gender leave rows 4 and 5 untouched instead of clearing them.
    userState.dob?.let { updateRowView("Personal Details", 4, it) }
    // The index, not the call order, picks the row, so nationality lands in row 6 even though
    // gender fills row 5 afterwards.
    updateRowView("Personal Details", 6, userState.nationality.toString())
    userState.gender?.let { updateRowView("Personal Details", 5, it) }
    // apply returns the address itself whether or not any field was set, and each null address
    // field leaves its row unchanged.
    return userState.address?.apply {
        apartment?.let { updateRowView("Address", 0, apartment) }
        street?.let { updateRowView("Address", 1, street) }
        area?.let { updateRowView("Address", 2, area) }
        city?.let { updateRowView("Address", 3, city) }
        country?.let { updateRowView("Address", 4, country.toString()) }
    }
}
