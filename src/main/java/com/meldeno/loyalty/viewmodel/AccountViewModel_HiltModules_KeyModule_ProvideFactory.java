/*
 * Supplies to Dagger the String returned by AccountViewModel_HiltModules.KeyModule.provide. get
 * and provide both call that method, and checkNotNullFromProvides throws if it returns null.
 */
package com.meldeno.loyalty.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless factory for the AccountViewModel key string, shared as one instance.
 */
public final class AccountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AccountViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AccountViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class loads only on the first create call, giving lazy, thread-safe initialisation.
   */
  private static final class InstanceHolder {
    private static final AccountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
