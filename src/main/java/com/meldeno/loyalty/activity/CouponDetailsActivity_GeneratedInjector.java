/*
 * Declares the single entry point that injects dependencies into CouponDetailsActivity.
 */
package com.meldeno.loyalty.activity;

public interface CouponDetailsActivity_GeneratedInjector {
  void injectCouponDetailsActivity(CouponDetailsActivity couponDetailsActivity);
}
