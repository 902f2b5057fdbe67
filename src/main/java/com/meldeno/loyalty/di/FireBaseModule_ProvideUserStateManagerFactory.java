/*
 * Supplies a LoggedInUser through FireBaseModule.provideUserStateManager. The module is the only
 * field, and get() forwards to a static helper that does the null check.
 */
package com.meldeno.loyalty.di;

import com.meldeno.loyalty.model.LoggedInUser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FireBaseModule_ProvideUserStateManagerFactory implements Factory<LoggedInUser> {
  private final FireBaseModule module;

  public FireBaseModule_ProvideUserStateManagerFactory(FireBaseModule module) {
    this.module = module;
  }

  @Override
  public LoggedInUser get() {
    return provideUserStateManager(module);
  }

  public static FireBaseModule_ProvideUserStateManagerFactory create(FireBaseModule module) {
    return new FireBaseModule_ProvideUserStateManagerFactory(module);
  }

  /**
   * Any LoggedInUser the module returns is passed on unchanged. Only null is rejected, with
   * NullPointerException.
   */
  public static LoggedInUser provideUserStateManager(FireBaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserStateManager());
  }
}
