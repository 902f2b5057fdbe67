/*
 * Carries the fields of one push notification, with a nested Builder for setting them one at a
 * time. Every text field is nullable and defaults to an empty string, route defaults to null and
 * both flags default to false. The Builder starts from the same defaults, and build copies its
 * current values into a new FCMNotification.
 */
package com.meldeno.loyalty.service

import com.meldeno.loyalty.navigation.Screen

/**
 * A plain class, not a data class, so instances compare by identity and have no generated copy or
 * toString.
 */
class FCMNotification(
    val title: String? = "",
    val body: String? = "",
    val description: String? = "",
    val type: String? = "",
    val route: ArrayList<Screen>? = null,
    val coupon_id: String? = "",
    val digital_receipt_id: String? = "",
    val click_intent: String? = "",
    val show_dialog: Boolean = false,
    val isRedeemed: Boolean = false
) {

    class Builder(
        private var title: String? = "",
        private var body: String? = "",
        private var description: String? = "",
        private var type: String? = "",
        private var route: ArrayList<Screen>? = null,
        private var coupon_id: String? = "",
        private var digital_receipt_id: String? = "",
        private var click_intent: String? = "",
        private var show_dialog: Boolean = false,
        private var isRedeemed: Boolean = false,

        ) {

        /**
         * Each setter stores its value and returns the same Builder through apply, so calls chain,
         * e.g. Builder().title("Hi").type("coupon").build().
         */
        fun title(title: String?): Builder = apply { this.title = title }
        fun body(body: String?): Builder = apply { this.body = body }
        fun description(description: String?): Builder = apply { this.description = description }
        fun type(type: String?): Builder = apply { this.type = type }
        fun route(route: ArrayList<Screen>?): Builder = apply { this.route = route }
        fun coupon_id(coupon_id: String?): Builder = apply { this.coupon_id = coupon_id }
        fun digital_receipt_id(digital_receipt_id: String?): Builder = apply { this.digital_receipt_id = digital_receipt_id }
        fun click_intent(click_intent: String?): Builder = apply { this.click_intent = click_intent }
        /**
         * Called with no argument, this resets the flag to false rather than leaving it unchanged;
         * isRedeemed below works the same way.
         */
        fun show_dialog(show_dialog: Boolean = false): Builder = apply { this.show_dialog = show_dialog }
        fun isRedeemed(isRedeemed: Boolean = false): Builder = apply { this.isRedeemed = isRedeemed }

        /**
         * Reads the fields at call time, so reassigning a field afterwards does not change a
         * notification already built; unset fields keep their defaults.
         */
        fun build() =
            FCMNotification(
                title = title,
                body = body,
                description = description,
                type = type,
                route = route,
                coupon_id = coupon_id,
                digital_receipt_id = digital_receipt_id,
                click_intent = click_intent,
                show_dialog = show_dialog,
                isRedeemed = isRedeemed,
            )
    }

}
