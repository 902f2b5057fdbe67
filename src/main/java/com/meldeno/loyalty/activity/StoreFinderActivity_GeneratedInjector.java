/*
 * Declares the single entry point that injects dependencies into StoreFinderActivity.
 */
package com.meldeno.loyalty.activity;

public interface StoreFinderActivity_GeneratedInjector {
  void injectStoreFinderActivity(StoreFinderActivity storeFinderActivity);
}
