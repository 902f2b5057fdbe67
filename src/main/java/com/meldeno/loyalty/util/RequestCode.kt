/*
 * Holds one fixed request code, APP_UPDATE_REQUEST_CODE, set to 1001.
 */
package com.meldeno.loyalty.util

object RequestCode {
    const val APP_UPDATE_REQUEST_CODE=1001
}
