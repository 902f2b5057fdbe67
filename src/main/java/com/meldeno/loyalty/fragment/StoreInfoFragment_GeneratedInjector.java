/*
 * Declares the hook that injects dependencies into a StoreInfoFragment instance.
 */
package com.meldeno.loyalty.fragment;

public interface StoreInfoFragment_GeneratedInjector {
  void injectStoreInfoFragment(StoreInfoFragment storeInfoFragment);
}
