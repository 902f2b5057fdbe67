/*
 * Wraps the CouponReceiptViewModel key string from KeyModule.provide() as a Dagger Factory.
 * create() returns one shared instance held in InstanceHolder. provide() passes the string through
 * Preconditions.checkNotNullFromProvides, so a null returned by the module fails at once instead
 * of reaching the set.
 */
package com.meldeno.loyalty.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CouponReceiptViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CouponReceiptViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CouponReceiptViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder means INSTANCE is only built when the class loader first initializes it, on
   * the first call to create().
   */
  private static final class InstanceHolder {
    private static final CouponReceiptViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CouponReceiptViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
