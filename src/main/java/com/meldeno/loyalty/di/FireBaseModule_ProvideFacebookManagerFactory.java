/*
 * Supplies a Facebook CallbackManager by delegating to FireBaseModule.provideFacebookManager. Both
 * get() and the static provideFacebookManager follow one path, so a null from the module is
 * handled the same way from either.
 */
package com.meldeno.loyalty.di;

import com.facebook.CallbackManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FireBaseModule_ProvideFacebookManagerFactory implements Factory<CallbackManager> {
  private final FireBaseModule module;

  public FireBaseModule_ProvideFacebookManagerFactory(FireBaseModule module) {
    this.module = module;
  }

  @Override
  public CallbackManager get() {
    return provideFacebookManager(module);
  }

  public static FireBaseModule_ProvideFacebookManagerFactory create(FireBaseModule module) {
    return new FireBaseModule_ProvideFacebookManagerFactory(module);
  }

  /**
   * Preconditions.checkNotNullFromProvides throws NullPointerException if the module method
   * returns null.
   */
  public static CallbackManager provideFacebookManager(FireBaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFacebookManager());
  }
}
