/*
 * Holds one lazily created, app-wide LiveData stream of FCMNotification values.
 */
package com.meldeno.loyalty.service

import androidx.lifecycle.MutableLiveData
import javax.inject.Singleton

@Singleton
object Events {
    val serviceEvent by lazy { MutableLiveData<FCMNotification>() }
}
