/*
 * Supplies the wrapped activity's default ViewModel factory as a function value, reading the
 * property again on every invocation.
 */
package com.meldeno.loyalty.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelFactoryGetter(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
