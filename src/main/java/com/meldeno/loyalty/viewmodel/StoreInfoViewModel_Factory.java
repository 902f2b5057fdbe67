/*
 * Supplies StoreInfoViewModel objects to Dagger. Each get() resolves a StoreLocationRepository
 * from the stored provider and hands it to the constructor. No fields are injected afterwards, so
 * the constructor argument is the only dependency this class wires in.
 */
package com.meldeno.loyalty.viewmodel;

import com.meldeno.loyalty.repository.StoreLocationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreInfoViewModel_Factory implements Factory<StoreInfoViewModel> {
  private final Provider<StoreLocationRepository> storeLocationRepositoryProvider;

  public StoreInfoViewModel_Factory(
      Provider<StoreLocationRepository> storeLocationRepositoryProvider) {
    this.storeLocationRepositoryProvider = storeLocationRepositoryProvider;
  }

  @Override
  public StoreInfoViewModel get() {
    return newInstance(storeLocationRepositoryProvider.get());
  }

  /**
   * Only wraps the provider; the repository is requested later, once per get() call.
   */
  public static StoreInfoViewModel_Factory create(
      Provider<StoreLocationRepository> storeLocationRepositoryProvider) {
    return new StoreInfoViewModel_Factory(storeLocationRepositoryProvider);
  }

  public static StoreInfoViewModel newInstance(StoreLocationRepository storeLocationRepository) {
    return new StoreInfoViewModel(storeLocationRepository);
  }
}
