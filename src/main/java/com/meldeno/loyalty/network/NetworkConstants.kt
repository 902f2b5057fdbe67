/*
 * Holds the production and test server roots; each ends in a slash so relative paths append
 * correctly.
 */
package com.meldeno.loyalty.network

object NetworkConstants {
    // Production
    val BASE_URL = "https://app.shop-rewards.example/"

    // Test
    val TEST_URL = "https://testapp.shop-rewards.example/"
}
