/*
 * Creates StoreLocationRepository from an ApiService and a LoggedInUser, both resolved from
 * providers when get() runs. get() and the static newInstance end in the same constructor call, so
 * each get() returns a new repository object.
 */
package com.meldeno.loyalty.repository;

import com.meldeno.loyalty.model.LoggedInUser;
import com.meldeno.loyalty.network.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreLocationRepository_Factory implements Factory<StoreLocationRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<LoggedInUser> loggedInUserProvider;

  public StoreLocationRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<LoggedInUser> loggedInUserProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.loggedInUserProvider = loggedInUserProvider;
  }

  @Override
  public StoreLocationRepository get() {
    // The ApiService provider is asked first, then the LoggedInUser provider.
    return newInstance(apiServiceProvider.get(), loggedInUserProvider.get());
  }

  public static StoreLocationRepository_Factory create(
      Provider<ApiService> apiServiceProvider, Provider<LoggedInUser> loggedInUserProvider) {
    return new StoreLocationRepository_Factory(apiServiceProvider, loggedInUserProvider);
  }

  /**
   * No null check is needed, because the value comes straight from a constructor.
   */
  public static StoreLocationRepository newInstance(ApiService apiService,
      LoggedInUser loggedInUser) {
    return new StoreLocationRepository(apiService, loggedInUser);
  }
}
