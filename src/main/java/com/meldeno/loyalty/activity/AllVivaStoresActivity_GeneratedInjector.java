/*
 * Declares the single entry point that injects dependencies into AllVivaStoresActivity.
 */
package com.meldeno.loyalty.activity;

public interface AllVivaStoresActivity_GeneratedInjector {
  void injectAllVivaStoresActivity(AllVivaStoresActivity allVivaStoresActivity);
}
