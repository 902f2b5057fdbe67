/*
 * Outcome tags carried by Resource: success, error or still loading.
 */
package com.meldeno.loyalty.model

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
