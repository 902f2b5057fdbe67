/*
 * Builds AccountViewModel objects for Dagger in two steps. First, get() takes an AuthRepository
 * and a LoggedInUser from their providers and passes them to the constructor. Then it fills three
 * fields, FirebaseAuth, FirebaseMessaging and SharedPreferences, through the static setters of
 * AccountViewModel_MembersInjector. Because the fields are set only after construction, the
 * AccountViewModel constructor cannot rely on them. Every get() call asks each provider again, so
 * whether two view models share a dependency depends on how that provider is scoped.
 */
package com.meldeno.loyalty.viewmodel;

import android.content.SharedPreferences;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.meldeno.loyalty.model.LoggedInUser;
import com.meldeno.loyalty.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<LoggedInUser> loggedInUserProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<FirebaseMessaging> firebaseMessagingProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AccountViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<LoggedInUser> loggedInUserProvider, Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<FirebaseMessaging> firebaseMessagingProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.loggedInUserProvider = loggedInUserProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.firebaseMessagingProvider = firebaseMessagingProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AccountViewModel get() {
    // Constructor arguments are resolved first, authRepository before loggedInUser. The three
    // setters then run in a fixed order: auth, messaging, preferences.
    AccountViewModel instance = newInstance(authRepositoryProvider.get(), loggedInUserProvider.get());
    AccountViewModel_MembersInjector.injectFirebaseAuth(instance, firebaseAuthProvider.get());
    AccountViewModel_MembersInjector.injectFirebaseMessaging(instance, firebaseMessagingProvider.get());
    AccountViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    return instance;
  }

  /**
   * Only stores the providers and calls none of them, so no dependency is created until get()
   * runs.
   */
  public static AccountViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<LoggedInUser> loggedInUserProvider, Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<FirebaseMessaging> firebaseMessagingProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AccountViewModel_Factory(authRepositoryProvider, loggedInUserProvider, firebaseAuthProvider, firebaseMessagingProvider, sharedPreferencesProvider);
  }

  /**
   * Builds the view model from values that are already resolved and leaves the three injected
   * fields unset. A caller that uses this directly must assign them itself, for example with the
   * MembersInjector setters.
   */
  public static AccountViewModel newInstance(AuthRepository authRepository,
      LoggedInUser loggedInUser) {
    return new AccountViewModel(authRepository, loggedInUser);
  }
}
