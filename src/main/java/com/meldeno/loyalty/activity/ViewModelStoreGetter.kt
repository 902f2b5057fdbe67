/*
 * Hands out the wrapped activity's ViewModelStore as a function value, reading it from the
 * activity on every call.
 */
package com.meldeno.loyalty.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreGetter(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
