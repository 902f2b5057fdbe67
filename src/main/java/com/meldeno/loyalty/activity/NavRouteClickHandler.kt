/*
 * Handles a click on a top-bar route. For the coupons route it logs an analytics event and
 * navigates to the coupons history screen. For the offers or promotions route it logs a
 * download-click event and calls the supplied download callback. Any other route does nothing.
 */
package com.meldeno.loyalty.activity

import android.os.Bundle
import androidx.navigation.NavHostController
import com.meldeno.loyalty.navigation.Screen
import com.meldeno.loyalty.util.EventConstant
import com.meldeno.loyalty.util.GoogleAnalyticsEvents
import com.meldeno.loyalty.util.customNavigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NavRouteClickHandler(
    private val scope: CoroutineScope,
    private val fetchFileFromDownload: () -> Unit,
    private val navController: NavHostController
) : (String) -> Unit {
    /**
     * The two checks are separate ifs on distinct routes, so at most one branch runs.
     */
    override fun invoke(it: String) {
        if (it == Screen.Coupons.route) {
            val bundle = Bundle().apply {
                putString(EventConstant.EVENT_VALUE, "Coupons History")
            }
            GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_COUPONS, bundle)

            // Navigation runs in a coroutine launched in the scope, so invoke returns before it
            // finishes. The download callback below runs synchronously instead.
            scope.launch { customNavigation(navController, Screen.CouponsHistory, isBottomNav = null) }
        }

        if (it == Screen.Offers.route || it == Screen.Promotions.route) {
            val bundle = Bundle().apply {
                putString(EventConstant.EVENT_VALUE, EventConstant.EVENT_VALUE_PROMOTION_DOWNLOAD_CLICK)
            }
            GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_OFFERS, bundle)
            fetchFileFromDownload.invoke()
        }
    }
}
