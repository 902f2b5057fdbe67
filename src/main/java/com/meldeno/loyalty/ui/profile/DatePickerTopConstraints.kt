/*
 * Pins an element's top and start to its parent's, placing it at the parent's top-start corner.
 */
package com.meldeno.loyalty.ui.profile

import androidx.constraintlayout.compose.ConstrainScope

object DatePickerTopConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    }
}
