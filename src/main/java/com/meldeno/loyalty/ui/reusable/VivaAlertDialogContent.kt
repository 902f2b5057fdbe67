package com.meldeno.loyalty.ui.reusable

/**
 * Shared singleton callback that performs no action when invoked.
 */
internal object VivaAlertDialogContent : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
