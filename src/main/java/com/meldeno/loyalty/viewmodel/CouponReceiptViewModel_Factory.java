/*
 * Supplies CouponReceiptViewModel objects to Dagger. On each get() it resolves a
 * UserPointsRepository from its provider and passes it to the constructor, and it sets no fields
 * afterwards.
 */
package com.meldeno.loyalty.viewmodel;

import com.meldeno.loyalty.repository.UserPointsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CouponReceiptViewModel_Factory implements Factory<CouponReceiptViewModel> {
  private final Provider<UserPointsRepository> pointRepositoryProvider;

  public CouponReceiptViewModel_Factory(Provider<UserPointsRepository> pointRepositoryProvider) {
    this.pointRepositoryProvider = pointRepositoryProvider;
  }

  @Override
  public CouponReceiptViewModel get() {
    return newInstance(pointRepositoryProvider.get());
  }

  /**
   * Stores the provider without calling it, so the repository is first requested when get() runs.
   */
  public static CouponReceiptViewModel_Factory create(
      Provider<UserPointsRepository> pointRepositoryProvider) {
    return new CouponReceiptViewModel_Factory(pointRepositoryProvider);
  }

  public static CouponReceiptViewModel newInstance(UserPointsRepository pointRepository) {
    return new CouponReceiptViewModel(pointRepository);
  }
}
