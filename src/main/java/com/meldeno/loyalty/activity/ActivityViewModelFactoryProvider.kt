/*
 * Supplies the activity's default ViewModel factory on each call, so it can be passed as a
 * function.
 */
package com.meldeno.loyalty.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
  private val activity: ComponentActivity
) : (() -> ViewModelProvider.Factory) {

  override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
