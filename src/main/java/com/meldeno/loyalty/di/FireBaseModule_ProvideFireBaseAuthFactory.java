/*
 * Hands out FirebaseAuth from FireBaseModule.provideFireBaseAuth and holds the module as its only
 * state. get() forwards to the static helper, which callers may also use directly.
 */
package com.meldeno.loyalty.di;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FireBaseModule_ProvideFireBaseAuthFactory implements Factory<FirebaseAuth> {
  private final FireBaseModule module;

  public FireBaseModule_ProvideFireBaseAuthFactory(FireBaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAuth get() {
    return provideFireBaseAuth(module);
  }

  public static FireBaseModule_ProvideFireBaseAuthFactory create(FireBaseModule module) {
    return new FireBaseModule_ProvideFireBaseAuthFactory(module);
  }

  /**
   * Rejects a null module result with NullPointerException instead of passing it on.
   */
  public static FirebaseAuth provideFireBaseAuth(FireBaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFireBaseAuth());
  }
}
