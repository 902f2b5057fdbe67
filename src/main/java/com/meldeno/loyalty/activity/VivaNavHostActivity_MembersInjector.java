/*
 * Supplies a VivaNavHostActivity with its firebaseAuth, loggedInUser and connectivityManager
 * fields as a Dagger MembersInjector. The three providers are stored at construction. On every
 * call, injectMembers draws one value from each provider and assigns it through a matching static
 * setter. Callers may also use a setter alone to set a single field.
 */
package com.meldeno.loyalty.activity;

import com.google.firebase.auth.FirebaseAuth;
import com.meldeno.loyalty.manager.ConnectivityManager;
import com.meldeno.loyalty.model.LoggedInUser;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VivaNavHostActivity_MembersInjector implements MembersInjector<VivaNavHostActivity> {
  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<LoggedInUser> loggedInUserProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public VivaNavHostActivity_MembersInjector(Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<LoggedInUser> loggedInUserProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.loggedInUserProvider = loggedInUserProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  public static MembersInjector<VivaNavHostActivity> create(
      Provider<FirebaseAuth> firebaseAuthProvider, Provider<LoggedInUser> loggedInUserProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    // Provider order here is auth, user, connectivity, matching the constructor's parameters.
    return new VivaNavHostActivity_MembersInjector(firebaseAuthProvider, loggedInUserProvider, connectivityManagerProvider);
  }

  @Override
  public void injectMembers(VivaNavHostActivity instance) {
    // Auth is assigned first, then the user, then connectivity; no setter reads another field, so
    // the order only matters for provider side effects.
    injectFirebaseAuth(instance, firebaseAuthProvider.get());
    injectLoggedInUser(instance, loggedInUserProvider.get());
    injectConnectivityManager(instance, connectivityManagerProvider.get());
  }

  public static void injectFirebaseAuth(VivaNavHostActivity instance, FirebaseAuth firebaseAuth) {
    instance.firebaseAuth = firebaseAuth;
  }

  /**
   * Assigns directly with no check, so a null user is stored as null.
   */
  public static void injectLoggedInUser(VivaNavHostActivity instance, LoggedInUser loggedInUser) {
    instance.loggedInUser = loggedInUser;
  }

  public static void injectConnectivityManager(VivaNavHostActivity instance,
      ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }
}
