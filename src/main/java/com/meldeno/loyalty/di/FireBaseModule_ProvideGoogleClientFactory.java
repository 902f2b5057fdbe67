/*
 * Builds a GoogleSignInClient from a Context and a GoogleSignInOptions, both taken from injected
 * providers, by calling FireBaseModule.provideGoogleClient. get() resolves the two providers and
 * passes their values to the static provideGoogleClient, which null-checks the module's result.
 */
package com.meldeno.loyalty.di;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FireBaseModule_ProvideGoogleClientFactory implements Factory<GoogleSignInClient> {
  private final FireBaseModule module;

  private final Provider<Context> contextProvider;

  private final Provider<GoogleSignInOptions> gsoProvider;

  public FireBaseModule_ProvideGoogleClientFactory(FireBaseModule module,
      Provider<Context> contextProvider, Provider<GoogleSignInOptions> gsoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsoProvider = gsoProvider;
  }

  @Override
  public GoogleSignInClient get() {
    // Java evaluates arguments left to right, so the context provider is asked before the options
    // provider. Both are asked again on every call.
    return provideGoogleClient(module, contextProvider.get(), gsoProvider.get());
  }

  public static FireBaseModule_ProvideGoogleClientFactory create(FireBaseModule module,
      Provider<Context> contextProvider, Provider<GoogleSignInOptions> gsoProvider) {
    return new FireBaseModule_ProvideGoogleClientFactory(module, contextProvider, gsoProvider);
  }

  /**
   * Lets callers that already hold both values skip the providers. A null client from the module
   * raises NullPointerException here.
   */
  public static GoogleSignInClient provideGoogleClient(FireBaseModule instance, Context context,
      GoogleSignInOptions gso) {
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleClient(context, gso));
  }
}
