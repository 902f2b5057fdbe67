/*
 * Gathers the fixed strings sent to analytics: screen names for screen-view logging, labels for
 * clicks, labels naming what was clicked, and the event name and parameter keys that carry them.
 * Changing any value changes what gets recorded, so reports keyed on the old text stop matching.
 */
package com.meldeno.loyalty.util

object EventConstant {
    //Screen Event Name
    const val EVENT_SCREEN_HOME = "Home"
    const val EVENT_SCREEN_STORE_FINDER = "Store Finder"
    const val EVENT_SCREEN_COUPONS = "Coupons"
    const val EVENT_SCREEN_COUPONS_HISTORY = "Coupons History"
    const val EVENT_SCREEN_POINT_HISTORY = "Point History"
    const val EVENT_SCREEN_OFFERS = "Offers - Promotions"
    const val EVENT_SCREEN_PROFILE = "Profile"
    /**
     * Holds the same text as Constants.STRING_ALL_VIVA_STORES.
     */
    const val EVENT_SCREEN_ALL_VIVA_STORE = "All Viva Stores"

    const val EVENT_SCREEN_DIGITAL_RECEIPT = "Digital Receipt"

    const val EVENT_SCREEN_COUPON_DETAILS = "Coupon Details"

    const val EVENT_SCREEN_SPLASH = "Splash"

    /**
     * Screen names for the sign-in flow, from login or registration through OTP entry.
     */
    const val EVENT_SCREEN_LOGIN = "Login"

    const val EVENT_SCREEN_REGISTER = "Register"

    const val EVENT_SCREEN_OTP = "OTP"

    const val EVENT_SCREEN_TERMS_N_CONDITION = "Terms and Conditions"

    const val EVENT_SCREEN_SETTINGS = "Account Settings"


    // Event Click Logic
    const val EVENT_CLICK_GOOGLE_LOGIN = "Google clicked"

    /**
     * Click labels for sign-in buttons and main navigation actions.
     */
    const val EVENT_CLICK_FACEBOOK_LOGIN = "Facebook clicked"

    const val EVENT_CLICK_LOGIN = "Login clicked"

    const val EVENT_CLICK_REGISTER = "Create account clicked"

    const val EVENT_CLICK_OTP = "OTP verify clicked"

    const val EVENT_CLICK_RESEND_OTP = "Resend otp clicked"

    const val EVENT_CLICK_STORE_FINDER = "Store Finder clicked"

    const val EVENT_CLICK_POINTS = "Points clicked"

    const val EVENT_CLICK_CONTACT_US = "Contact us clicked"

    const val EVENT_CLICK_NAVIGATION_MY_BALANCE = "My Balance clicked"

    const val EVENT_CLICK_CHANGE_NUMBER = "Change number clicked"



    /**
     * Value labels naming the content item clicked, such as coupons, banners and promotions.
     */
    const val EVENT_VALUE_TRENDING_COUPONS_CLICK = "Trending coupons clicked"

    const val EVENT_VALUE_COUPON_CLICK = "Coupon clicked"

    const val EVENT_VALUE_VIEW_ALL_CLICK = "View all clicked"

    const val EVENT_VALUE_PROMOTION_DOWNLOAD_CLICK = "Promotion download clicked"

    const val EVENT_VALUE_OFFER_BANNER_CLICK = "Offer banner clicked"

    const val EVENT_VALUE_PROMOTION_BANNER_CLICK = "Promotion banner clicked"

    const val EVENT_VALUE_PROFILE_UPDATE_CLICK = "Profile update clicked"


//   =====================================================================

    const val EVENT_NAME_NAVIGATION = "navigation"
    /**
     * Parameter keys under which the category, action and value of an event are put.
     */
    const val EVENT_CATEGORY = "eventCategory"
    const val EVENT_ACTION = "eventAction"
    const val EVENT_VALUE = "evenValue"
}
