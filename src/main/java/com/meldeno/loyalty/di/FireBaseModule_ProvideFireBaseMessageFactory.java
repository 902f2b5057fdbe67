/*
 * Supplies FirebaseMessaging by forwarding every get() to FireBaseModule.provideFireBaseMessage.
 * The forwarding goes through a static helper that performs the null check.
 */
package com.meldeno.loyalty.di;

import com.google.firebase.messaging.FirebaseMessaging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FireBaseModule_ProvideFireBaseMessageFactory implements Factory<FirebaseMessaging> {
  private final FireBaseModule module;

  public FireBaseModule_ProvideFireBaseMessageFactory(FireBaseModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached here, so every call reaches the module method again. Whether one instance is
   * reused depends on what that method returns.
   */
  @Override
  public FirebaseMessaging get() {
    return provideFireBaseMessage(module);
  }

  public static FireBaseModule_ProvideFireBaseMessageFactory create(FireBaseModule module) {
    return new FireBaseModule_ProvideFireBaseMessageFactory(module);
  }

  public static FirebaseMessaging provideFireBaseMessage(FireBaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFireBaseMessage());
  }
}
