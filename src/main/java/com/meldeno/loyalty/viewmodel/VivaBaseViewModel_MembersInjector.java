/*
 * Assigns the three field-injected dependencies of VivaBaseViewModel: FirebaseAuth,
 * FirebaseMessaging and SharedPreferences. injectMembers resolves each provider once per call and
 * writes the values directly into the instance through static setters.
 * VivaBaseViewModel_Factory.get() calls the same setters right after construction. Because they
 * assign the fields directly, those fields must stay visible from this package.
 */
package com.meldeno.loyalty.viewmodel;

import android.content.SharedPreferences;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VivaBaseViewModel_MembersInjector implements MembersInjector<VivaBaseViewModel> {
  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<FirebaseMessaging> firebaseMessagingProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public VivaBaseViewModel_MembersInjector(Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<FirebaseMessaging> firebaseMessagingProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.firebaseMessagingProvider = firebaseMessagingProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Stores the providers without calling them; each injectMembers call resolves new values.
   */
  public static MembersInjector<VivaBaseViewModel> create(
      Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<FirebaseMessaging> firebaseMessagingProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new VivaBaseViewModel_MembersInjector(firebaseAuthProvider, firebaseMessagingProvider, sharedPreferencesProvider);
  }

  /**
   * Runs the setters in a fixed order. If a provider throws partway through, the earlier fields
   * stay set and the later ones keep their old values.
   */
  @Override
  public void injectMembers(VivaBaseViewModel instance) {
    injectFirebaseAuth(instance, firebaseAuthProvider.get());
    injectFirebaseMessaging(instance, firebaseMessagingProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Direct assignment with no null check, so a null argument clears the field.
   */
  public static void injectFirebaseAuth(VivaBaseViewModel instance, FirebaseAuth firebaseAuth) {
    instance.firebaseAuth = firebaseAuth;
  }

  public static void injectFirebaseMessaging(VivaBaseViewModel instance,
      FirebaseMessaging firebaseMessaging) {
    instance.firebaseMessaging = firebaseMessaging;
  }

  public static void injectSharedPreferences(VivaBaseViewModel instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
