/*
 * Declares the single entry point that injects dependencies into VivaNavHostActivity.
 */
package com.meldeno.loyalty.activity;

public interface VivaNavHostActivity_GeneratedInjector {
  void injectVivaNavHostActivity(VivaNavHostActivity vivaNavHostActivity);
}
