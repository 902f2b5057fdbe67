/*
 * One editable profile field; its value and enabled or mandatory flags stay mutable after
 * creation.
 */
package com.meldeno.loyalty.model

data class EditProfileRow(val rowHeader: String, val rowIcon : Int? = null, var rowFieldValue : String = "", var isEnabled : Boolean = true, var isMandatory : Boolean = false)
