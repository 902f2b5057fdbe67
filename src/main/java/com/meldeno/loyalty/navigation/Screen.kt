/*
 * Defines a closed set of navigation destinations. Each is a singleton that carries a route
 * string, a label resource, and the icons and title for the bottom bar, toolbar and menu bar. A
 * screen that names no icons gets the home bottom-bar icon, the hamburger toolbar icon and no
 * menu-bar icon.
 */
package com.meldeno.loyalty.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.meldeno.loyalty.R

/**
 * Only the toolbar and menu-bar icon ids are nullable. The bottom-bar icon always holds a drawable
 * id.
 */
sealed class Screen(
    val route: String,
    @StringRes val resourceId: Int,
    @DrawableRes val bottomBarIcon: Int = R.drawable.ic_home,
    val toolBarTitle: String = "",
    @DrawableRes val toolBarIcon: Int? = R.drawable.ic_ham_menu,
    @DrawableRes val menuBarIcon: Int? = null,
) {
    object Home : Screen(
        "home",
        R.string.home,
        R.drawable.ic_home,
        "Hello"
    )

    object Coupons : Screen(
        "coupons", R.string.coupons, R.drawable.ic_coupon, "Coupons", menuBarIcon =
        R.drawable.ic_coupon_refresh
    )

    object Offers : Screen(
        "offers",
        R.string.offers,
        R.drawable.ic_offer,
        "Promotions",
        menuBarIcon = R.drawable.ic_promotion
    )

    object Profile : Screen("profile", R.string.profile, R.drawable.ic_profile, "Profile")
    /**
     * Detail screens swap the hamburger for a back arrow and keep the default home bottom-bar
     * icon.
     */
    object Points : Screen("points", R.string.edit_profile, toolBarTitle = "Points History", toolBarIcon = R.drawable.ic_arrow_back)
    object CouponsHistory : Screen("couponhistory", R.string.coupon_history, toolBarTitle = "Coupons History", toolBarIcon = R.drawable.ic_arrow_back)
    object EditProfile : Screen("editprofile", R.string.edit_profile, toolBarTitle = "Edit Profile", toolBarIcon = R.drawable.ic_arrow_back)
    object DigitalReceipts : Screen("digitalreceipts", R.string.digital_receipt, toolBarTitle = "Digital Receipt", toolBarIcon = R.drawable.ic_arrow_back)
    object DigitalReceiptDetail : Screen("digitalreceiptdetail", R.string.digital_receipt, toolBarTitle = "Digital Receipt", toolBarIcon = R.drawable.ic_arrow_back)
    /**
     * Has the same resources and title as Offers, but under its own route.
     */
    object Promotions : Screen(
        "promotions",
        R.string.offers,
        R.drawable.ic_offer,
        "Promotions",
        menuBarIcon = R.drawable.ic_promotion
    )

    object StoreFinder : Screen("storefinder", R.string.store_finder)
    object Settings : Screen("settings", R.string.account_settings, toolBarTitle = "Account Settings", toolBarIcon = R.drawable.ic_arrow_back)
    object ContactUs : Screen("contactus", R.string.contact_us, toolBarTitle = "Contact Us", toolBarIcon = R.drawable.ic_arrow_back)

    /**
     * Passes no toolBarIcon, so it keeps the hamburger instead of the back arrow that other
     * sub-pages use.
     */
    object TermsAndConditions :
        Screen(
            "t&c",
            R.string.terms_and_condition,
            toolBarTitle = "Terms and Conditions",
        )

    object LogOut : Screen("logout", R.string.log_out)
    object Maps : Screen("maps", R.string.app_name)
    /**
     * Its route is an empty string. This screen and Maps are the only two entries missing from
     * listComposable.
     */
    object CouponDetails : Screen("", R.string.coupon_details)
}
