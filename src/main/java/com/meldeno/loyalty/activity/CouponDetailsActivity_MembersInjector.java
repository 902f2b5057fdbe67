/*
 * Sets the loggedInUser and connectivityManager fields on a CouponDetailsActivity as a Dagger
 * MembersInjector. The providers are captured once. Each injectMembers call asks each provider for
 * a value and writes it through a static setter, with no caching or null check in between.
 */
package com.meldeno.loyalty.activity;

import com.meldeno.loyalty.manager.ConnectivityManager;
import com.meldeno.loyalty.model.LoggedInUser;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponDetailsActivity_MembersInjector implements MembersInjector<CouponDetailsActivity> {
  private final Provider<LoggedInUser> loggedInUserProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public CouponDetailsActivity_MembersInjector(Provider<LoggedInUser> loggedInUserProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.loggedInUserProvider = loggedInUserProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  public static MembersInjector<CouponDetailsActivity> create(
      Provider<LoggedInUser> loggedInUserProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    // Has the same effect as the constructor; provider order is user first, then connectivity.
    return new CouponDetailsActivity_MembersInjector(loggedInUserProvider, connectivityManagerProvider);
  }

  @Override
  public void injectMembers(CouponDetailsActivity instance) {
    // A null from either provider is written into the field unchanged.
    injectLoggedInUser(instance, loggedInUserProvider.get());
    injectConnectivityManager(instance, connectivityManagerProvider.get());
  }

  /**
   * Writes the field directly, so it works on any instance regardless of earlier injection.
   */
  public static void injectLoggedInUser(CouponDetailsActivity instance, LoggedInUser loggedInUser) {
    instance.loggedInUser = loggedInUser;
  }

  public static void injectConnectivityManager(CouponDetailsActivity instance,
      ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }
}
