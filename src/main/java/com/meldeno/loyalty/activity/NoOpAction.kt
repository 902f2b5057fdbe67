/*
 * Stateless singleton callback; invoking it has no effect at all.
 */
package com.meldeno.loyalty.activity

internal object NoOpAction : () -> Unit {
  override fun invoke(): Unit { }
}
