/*
 * Declares the single entry point that injects dependencies into MainActivity.
 */
package com.meldeno.loyalty.activity;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
