package com.meldeno.loyalty.activity

/**
 * Separate do-nothing callback with the same empty behaviour as NoOpAction.
 */
internal object NoOpAction2 : () -> Unit {
  override fun invoke(): Unit { }
}
