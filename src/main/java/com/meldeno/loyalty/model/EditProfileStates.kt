/*
 * Groups a titled, mutable list of profile rows with a flag for whether the group is expanded.
 */
package com.meldeno.loyalty.model

data class EditProfileStates(val title : String, val row: MutableList<EditProfileRow>, var isExpanded : Boolean = false)
