/*
 * Gives access to the application Context that VivaApplication holds as appContext.
 */
package com.meldeno.loyalty.util

import android.content.Context
import com.meldeno.loyalty.VivaApplication

object AppUtils {
    fun getApplicationContext(): Context = VivaApplication.appContext
}
