/*
 * Constructs AuthRepository from four dependencies, FirebaseAuth, ApiService, LoggedInUser and
 * SharedPreferences, each held as a provider. get() resolves all four on every call and passes
 * them to newInstance, which calls the constructor directly. Unlike the module factories, this one
 * applies no null check, because a constructor cannot return null.
 */
package com.meldeno.loyalty.repository;

import android.content.SharedPreferences;

import com.google.firebase.auth.FirebaseAuth;
import com.meldeno.loyalty.model.LoggedInUser;
import com.meldeno.loyalty.network.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<FirebaseAuth> authProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<LoggedInUser> loggedInUserProvider;

  private final Provider<SharedPreferences> sharedPrefProvider;

  public AuthRepository_Factory(Provider<FirebaseAuth> authProvider,
      Provider<ApiService> apiServiceProvider, Provider<LoggedInUser> loggedInUserProvider,
      Provider<SharedPreferences> sharedPrefProvider) {
    this.authProvider = authProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.loggedInUserProvider = loggedInUserProvider;
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public AuthRepository get() {
    // Providers are resolved left to right in constructor parameter order. Changing
    // AuthRepository's parameters means updating this line, the constructor, create and
    // newInstance together.
    return newInstance(authProvider.get(), apiServiceProvider.get(), loggedInUserProvider.get(), sharedPrefProvider.get());
  }

  public static AuthRepository_Factory create(Provider<FirebaseAuth> authProvider,
      Provider<ApiService> apiServiceProvider, Provider<LoggedInUser> loggedInUserProvider,
      Provider<SharedPreferences> sharedPrefProvider) {
    return new AuthRepository_Factory(authProvider, apiServiceProvider, loggedInUserProvider, sharedPrefProvider);
  }

  /**
   * Builds an AuthRepository from ready values without the providers. Each call yields a new
   * object.
   */
  public static AuthRepository newInstance(FirebaseAuth auth, ApiService apiService,
      LoggedInUser loggedInUser, SharedPreferences sharedPref) {
    return new AuthRepository(auth, apiService, loggedInUser, sharedPref);
  }
}
