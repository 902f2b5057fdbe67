/*
 * Creates UserPointsRepository from an ApiService and a LoggedInUser supplied by providers, in the
 * same shape as the store location factory. get() resolves both providers on each call and hands
 * them to newInstance, which calls the constructor, so repeated calls build separate objects.
 */
package com.meldeno.loyalty.repository;

import com.meldeno.loyalty.model.LoggedInUser;
import com.meldeno.loyalty.network.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPointsRepository_Factory implements Factory<UserPointsRepository> {
  private final Provider<ApiService> apiServiceProvider;

  /**
   * Resolved only inside get(), so the repository receives whatever LoggedInUser the provider
   * returns at that moment.
   */
  private final Provider<LoggedInUser> loggedInUserProvider;

  public UserPointsRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<LoggedInUser> loggedInUserProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.loggedInUserProvider = loggedInUserProvider;
  }

  @Override
  public UserPointsRepository get() {
    return newInstance(apiServiceProvider.get(), loggedInUserProvider.get());
  }

  public static UserPointsRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<LoggedInUser> loggedInUserProvider) {
    return new UserPointsRepository_Factory(apiServiceProvider, loggedInUserProvider);
  }

  public static UserPointsRepository newInstance(ApiService apiService,
      LoggedInUser loggedInUser) {
    return new UserPointsRepository(apiService, loggedInUser);
  }
}
