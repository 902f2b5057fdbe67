/*
 * Names eight intent kinds: a general one plus coupon, promotion, points-history and home dialog
 * ones.
 */
package com.meldeno.loyalty.util

enum class IntentType {
    GENERAL,
    COUPON_LIST,
    COUPON,
    COUPON_REDEEM,
    PROMOTION_LIST,
    POINTS_HISTORY_EARNED,
    POINTS_HISTORY_SPENT,
    HOME_ALERT_DIALOG
}
