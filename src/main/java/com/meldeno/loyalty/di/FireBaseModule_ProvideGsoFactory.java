/*
 * Produces GoogleSignInOptions by passing a provided Context to FireBaseModule.provideGso. get()
 * looks up the Context on every call and routes through the static provideGso, which requires a
 * non-null result.
 */
package com.meldeno.loyalty.di;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FireBaseModule_ProvideGsoFactory implements Factory<GoogleSignInOptions> {
  private final FireBaseModule module;

  /**
   * Read inside get(), not in the constructor, so the Context does not need to exist when this
   * factory is built.
   */
  private final Provider<Context> contextProvider;

  public FireBaseModule_ProvideGsoFactory(FireBaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleSignInOptions get() {
    return provideGso(module, contextProvider.get());
  }

  public static FireBaseModule_ProvideGsoFactory create(FireBaseModule module,
      Provider<Context> contextProvider) {
    return new FireBaseModule_ProvideGsoFactory(module, contextProvider);
  }

  public static GoogleSignInOptions provideGso(FireBaseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideGso(context));
  }
}
