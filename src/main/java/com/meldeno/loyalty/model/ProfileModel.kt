/*
 * Finds a row by header in each edit-profile state and returns the first non-blank value, else an
 * empty string.
 */
package com.meldeno.loyalty.model

fun List<EditProfileStates>.filterRowValueResult(rowField: String): String {
    this.forEach {
        with(it.returnRowValue(rowField)) {
            if(isNotBlank())
                return this
        }
    }
    return ""
}

fun EditProfileStates.returnRowValue(rowValue: String): String {
    return this.row.find { header -> header.rowHeader == rowValue }?.rowFieldValue ?: ""
}
