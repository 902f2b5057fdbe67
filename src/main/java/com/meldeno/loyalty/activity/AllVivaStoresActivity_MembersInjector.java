/*
 * Fills the loggedInUser and connectivityManager fields of an AllVivaStoresActivity under Dagger's
 * MembersInjector contract. Both providers are kept from construction. Each injectMembers call
 * takes one value from each provider and passes it to a static setter that writes the field
 * directly.
 */
package com.meldeno.loyalty.activity;

import com.meldeno.loyalty.manager.ConnectivityManager;
import com.meldeno.loyalty.model.LoggedInUser;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllVivaStoresActivity_MembersInjector implements MembersInjector<AllVivaStoresActivity> {
  private final Provider<LoggedInUser> loggedInUserProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public AllVivaStoresActivity_MembersInjector(Provider<LoggedInUser> loggedInUserProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.loggedInUserProvider = loggedInUserProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  public static MembersInjector<AllVivaStoresActivity> create(
      Provider<LoggedInUser> loggedInUserProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new AllVivaStoresActivity_MembersInjector(loggedInUserProvider, connectivityManagerProvider);
  }

  @Override
  public void injectMembers(AllVivaStoresActivity instance) {
    // The user is set before connectivity; each call overwrites both fields, so a repeated
    // injection replaces earlier values.
    injectLoggedInUser(instance, loggedInUserProvider.get());
    injectConnectivityManager(instance, connectivityManagerProvider.get());
  }

  /**
   * Being static, this can assign any LoggedInUser without a provider; the field must be visible
   * within this package.
   */
  public static void injectLoggedInUser(AllVivaStoresActivity instance, LoggedInUser loggedInUser) {
    instance.loggedInUser = loggedInUser;
  }

  public static void injectConnectivityManager(AllVivaStoresActivity instance,
      ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }
}
