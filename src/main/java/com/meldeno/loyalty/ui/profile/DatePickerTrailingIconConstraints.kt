/*
 * Used as a ConstrainScope lambda, this places an element directly below the trailing icon, with
 * its end on the icon's end and its start on the text's start.
 */
package com.meldeno.loyalty.ui.profile

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class DatePickerTrailingIconConstraints(
    private val trailingIcon: ConstrainedLayoutReference,
    private val text: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        constraint.top.linkTo(trailingIcon.bottom)
        constraint.end.linkTo(trailingIcon.end)
        constraint.start.linkTo(text.start)
    }
}
