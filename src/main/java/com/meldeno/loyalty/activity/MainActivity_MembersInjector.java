/*
 * Populates a MainActivity with a FirebaseAuth, a GoogleSignInClient, a Facebook CallbackManager
 * and a ConnectivityManager, acting as its Dagger MembersInjector. The four providers are stored
 * at construction. injectMembers pulls one value from each provider and writes it through a static
 * per-field setter. Nothing is cached here, so every call gets whatever each provider returns at
 * that moment.
 */
package com.meldeno.loyalty.activity;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.firebase.auth.FirebaseAuth;
import com.meldeno.loyalty.manager.ConnectivityManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<GoogleSignInClient> googleSignInClientProvider;

  /**
   * Values from this provider go into the activity field named facebookSignInClient.
   */
  private final Provider<CallbackManager> facebookSignInClientProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public MainActivity_MembersInjector(Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<GoogleSignInClient> googleSignInClientProvider,
      Provider<CallbackManager> facebookSignInClientProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.googleSignInClientProvider = googleSignInClientProvider;
    this.facebookSignInClientProvider = facebookSignInClientProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<GoogleSignInClient> googleSignInClientProvider,
      Provider<CallbackManager> facebookSignInClientProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    // Arguments are passed in the order auth, Google client, callback manager, connectivity; all
    // four types differ, so swapping two of them fails to compile.
    return new MainActivity_MembersInjector(firebaseAuthProvider, googleSignInClientProvider, facebookSignInClientProvider, connectivityManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Providers are asked in field order, so any side effects of a provider happen in this order;
    // each assignment replaces any earlier value in that field.
    injectFirebaseAuth(instance, firebaseAuthProvider.get());
    injectGoogleSignInClient(instance, googleSignInClientProvider.get());
    injectFacebookSignInClient(instance, facebookSignInClientProvider.get());
    injectConnectivityManager(instance, connectivityManagerProvider.get());
  }

  public static void injectFirebaseAuth(MainActivity instance, FirebaseAuth firebaseAuth) {
    instance.firebaseAuth = firebaseAuth;
  }

  public static void injectGoogleSignInClient(MainActivity instance,
      GoogleSignInClient googleSignInClient) {
    instance.googleSignInClient = googleSignInClient;
  }

  /**
   * Stores the CallbackManager in the field named facebookSignInClient.
   */
  public static void injectFacebookSignInClient(MainActivity instance,
      CallbackManager facebookSignInClient) {
    instance.facebookSignInClient = facebookSignInClient;
  }

  public static void injectConnectivityManager(MainActivity instance,
      ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }
}
