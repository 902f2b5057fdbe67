package com.meldeno.loyalty.activity

/**
 * Do-nothing callback for the success dialog's negative button, the same as NoOpAction.
 */
internal object SuccessDialogNoOpAction : () -> Unit {
  /**
   * Empty body: pressing the button runs nothing of its own.
   */
  override fun invoke(): Unit { }
}
