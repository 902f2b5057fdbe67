/*
 * Handles a tap on one gender dropdown item by recording this item's index as selected, closing
 * the menu, and then passing its gender to the update callback.
 */
package com.meldeno.loyalty.ui.profile

import androidx.compose.runtime.MutableState

class DropdownGenderItemClick(
    private val index: Int,
    private val updateGender: (String) -> Unit,
    private val gender: String,
    private val selectedIndex: MutableState<Int>,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        selectedIndex.value = index
        expanded.value = false
        updateGender(gender)
    }
}
