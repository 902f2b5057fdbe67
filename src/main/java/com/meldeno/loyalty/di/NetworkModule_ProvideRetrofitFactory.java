/*
 * Assembles a Retrofit instance by calling NetworkModule.provideRetrofit with three provided
 * inputs: an OkHttpClient, a Gson and a String base URL. The inputs are resolved inside get(), not
 * at construction, so each request pulls current values from the providers. The static
 * provideRetrofit lets callers pass values they already have and still get the non-null check.
 */
package com.meldeno.loyalty.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Supplies the base URL string handed to provideRetrofit. Its value is passed through here
   * without any check.
   */
  private final Provider<String> BASE_URLProvider;

  public NetworkModule_ProvideRetrofitFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider,
      Provider<String> BASE_URLProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
    this.BASE_URLProvider = BASE_URLProvider;
  }

  @Override
  public Retrofit get() {
    // Providers are queried in argument order: client first, then Gson, then base URL.
    return provideRetrofit(module, okHttpClientProvider.get(), gsonProvider.get(), BASE_URLProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider,
      Provider<String> BASE_URLProvider) {
    return new NetworkModule_ProvideRetrofitFactory(module, okHttpClientProvider, gsonProvider, BASE_URLProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient okHttpClient,
      Gson gsons, String BASE_URL) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(okHttpClient, gsons, BASE_URL));
  }
}
