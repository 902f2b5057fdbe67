package com.meldeno.loyalty.ui.profile

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Vertically centres the element on the text's top and bottom, and pins its end to the parent's
 * end.
 */
class DatePickerTextConstraints(private val text: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(
        constraint: ConstrainScope
    ) {
        constraint.top.linkTo(text.top)
        constraint.end.linkTo(constraint.parent.end)
        constraint.bottom.linkTo(text.bottom)
    }
}
