/*
 * Builds VivaBaseViewModel objects for Dagger in two steps. First, get() resolves a LoggedInUser,
 * an AuthRepository and a UserPointsRepository and passes them to the constructor in that order.
 * Then it assigns FirebaseAuth, FirebaseMessaging and SharedPreferences through the static setters
 * of VivaBaseViewModel_MembersInjector. Because those three fields are set after construction, the
 * constructor cannot use them. Every get() queries all six providers again, so sharing between
 * view models depends on each provider's scope.
 */
package com.meldeno.loyalty.viewmodel;

import android.content.SharedPreferences;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.meldeno.loyalty.model.LoggedInUser;
import com.meldeno.loyalty.repository.AuthRepository;
import com.meldeno.loyalty.repository.UserPointsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VivaBaseViewModel_Factory implements Factory<VivaBaseViewModel> {
  /**
   * Supplies the constructor's first argument, a LoggedInUser; the name differs from the type but
   * the code only passes it through.
   */
  private final Provider<LoggedInUser> userStateProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<UserPointsRepository> pointRepositoryProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<FirebaseMessaging> firebaseMessagingProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public VivaBaseViewModel_Factory(Provider<LoggedInUser> userStateProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<UserPointsRepository> pointRepositoryProvider,
      Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<FirebaseMessaging> firebaseMessagingProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.userStateProvider = userStateProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.pointRepositoryProvider = pointRepositoryProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.firebaseMessagingProvider = firebaseMessagingProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public VivaBaseViewModel get() {
    // The argument order must match the VivaBaseViewModel constructor: userState, authRepository,
    // pointRepository. Swapping two of them would not compile because their types differ.
    VivaBaseViewModel instance = newInstance(userStateProvider.get(), authRepositoryProvider.get(), pointRepositoryProvider.get());
    // Field injection starts only after the constructor returns; the setters assign auth, then
    // messaging, then preferences.
    VivaBaseViewModel_MembersInjector.injectFirebaseAuth(instance, firebaseAuthProvider.get());
    VivaBaseViewModel_MembersInjector.injectFirebaseMessaging(instance, firebaseMessagingProvider.get());
    VivaBaseViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    return instance;
  }

  /**
   * Only stores the six providers and calls none of them, so nothing is resolved until get().
   */
  public static VivaBaseViewModel_Factory create(Provider<LoggedInUser> userStateProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<UserPointsRepository> pointRepositoryProvider,
      Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<FirebaseMessaging> firebaseMessagingProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new VivaBaseViewModel_Factory(userStateProvider, authRepositoryProvider, pointRepositoryProvider, firebaseAuthProvider, firebaseMessagingProvider, sharedPreferencesProvider);
  }

  /**
   * Returns a view model whose three injected fields are still unset. A caller using this directly
   * has to fill them, for example with the MembersInjector setters.
   */
  public static VivaBaseViewModel newInstance(LoggedInUser userState,
      AuthRepository authRepository, UserPointsRepository pointRepository) {
    return new VivaBaseViewModel(userState, authRepository, pointRepository);
  }
}
