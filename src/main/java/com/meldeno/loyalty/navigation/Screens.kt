/*
 * Gathers fifteen Screen destinations into one ordered list for callers to iterate over. Maps and
 * CouponDetails are left out.
 */
package com.meldeno.loyalty.navigation

val listComposable = listOf(
    Screen.Home,
    Screen.Coupons,
    Screen.Offers,
    Screen.Profile,
    Screen.EditProfile,
    Screen.DigitalReceipts,
    Screen.DigitalReceiptDetail,
    Screen.Promotions,
    Screen.Points,
    Screen.CouponsHistory,
    Screen.StoreFinder,
    Screen.Settings,
    Screen.ContactUs,
    Screen.TermsAndConditions,
    Screen.LogOut
)
