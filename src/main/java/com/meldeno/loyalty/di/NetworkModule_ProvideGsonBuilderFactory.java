/*
 * Supplies a Gson instance from NetworkModule.provideGsonBuilder. get() forwards to the static
 * helper, so both paths share the null check.
 */
package com.meldeno.loyalty.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideGsonBuilderFactory implements Factory<Gson> {
  private final NetworkModule module;

  public NetworkModule_ProvideGsonBuilderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGsonBuilder(module);
  }

  public static NetworkModule_ProvideGsonBuilderFactory create(NetworkModule module) {
    return new NetworkModule_ProvideGsonBuilderFactory(module);
  }

  /**
   * The value handed out is typed Gson, not GsonBuilder. A null from the module throws
   * NullPointerException.
   */
  public static Gson provideGsonBuilder(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGsonBuilder());
  }
}
