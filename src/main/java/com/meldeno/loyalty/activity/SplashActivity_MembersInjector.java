/*
 * Sets the auth and connectivityManager fields of a SplashActivity under Dagger's MembersInjector
 * contract. The providers are held from construction and queried once per injectMembers call. Each
 * result is passed to a static setter that assigns the field.
 */
package com.meldeno.loyalty.activity;

import com.google.firebase.auth.FirebaseAuth;
import com.meldeno.loyalty.manager.ConnectivityManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  /**
   * Supplies a FirebaseAuth; the matching field on the activity is named auth.
   */
  private final Provider<FirebaseAuth> authProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public SplashActivity_MembersInjector(Provider<FirebaseAuth> authProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.authProvider = authProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<FirebaseAuth> authProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new SplashActivity_MembersInjector(authProvider, connectivityManagerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Auth is injected before connectivity; both setters overwrite the current field values, so a
    // repeated call replaces them.
    injectAuth(instance, authProvider.get());
    injectConnectivityManager(instance, connectivityManagerProvider.get());
  }

  public static void injectAuth(SplashActivity instance, FirebaseAuth auth) {
    instance.auth = auth;
  }

  public static void injectConnectivityManager(SplashActivity instance,
      ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }
}
