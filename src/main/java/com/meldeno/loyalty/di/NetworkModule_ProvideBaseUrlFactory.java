package com.meldeno.loyalty.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the base URL string from NetworkModule.provideBaseUrl; unscoped, so each get asks the module again.
 */
public final class NetworkModule_ProvideBaseUrlFactory implements Factory<String> {
  private final NetworkModule module;

  public NetworkModule_ProvideBaseUrlFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Each call reads the property anew, so the result can change between calls.
    return provideBaseUrl(module);
  }

  public static NetworkModule_ProvideBaseUrlFactory create(NetworkModule module) {
    return new NetworkModule_ProvideBaseUrlFactory(module);
  }

  public static String provideBaseUrl(NetworkModule instance) {
    // Throws NullPointerException if the module returns null; the constant fallback keeps it
    // non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideBaseUrl());
  }
}
