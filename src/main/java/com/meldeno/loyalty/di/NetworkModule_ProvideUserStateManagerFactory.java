/*
 * Supplies the app's ConnectivityManager by passing a provided Context to
 * NetworkModule.provideUserStateManager. get() fetches the Context on every call and forwards
 * through the static helper, which turns a null result into a NullPointerException.
 */
package com.meldeno.loyalty.di;

import android.content.Context;

import com.meldeno.loyalty.manager.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the app's own com.meldeno.loyalty.manager.ConnectivityManager, not the Android system
 * service of the same simple name, built from a Context.
 */
public final class NetworkModule_ProvideUserStateManagerFactory implements Factory<ConnectivityManager> {
  private final NetworkModule module;

  /**
   * Held as a provider so the Context is fetched only when get() runs.
   */
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideUserStateManagerFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    return provideUserStateManager(module, contextProvider.get());
  }

  public static NetworkModule_ProvideUserStateManagerFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideUserStateManagerFactory(module, contextProvider);
  }

  /**
   * Static entry point for callers that already hold a Context. It applies the same null check as
   * get().
   */
  public static ConnectivityManager provideUserStateManager(NetworkModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserStateManager(context));
  }
}
