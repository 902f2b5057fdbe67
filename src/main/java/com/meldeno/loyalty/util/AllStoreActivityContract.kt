/*
 * Launches the activity class given at construction, passing a location slug as the
 * "location_slug" extra, and turns that activity's reply into an id and store emirate pair, or
 * null when no intent came back, the result is not OK or the emirate is missing.
 */
package com.meldeno.loyalty.util

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

class AllStoreActivityContract(private val cls: Class<*>) :
    ActivityResultContract<String, Pair<Int, String>?>() {
    override fun createIntent(context: Context, locationSlug: String): Intent {
        val intent = Intent(context, cls)
        intent.putExtra("location_slug", locationSlug)
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Int, String>? {
        // id is null only when the intent itself is null, because a missing "id" extra gives the
        // default -1 instead, so an OK reply without an id still yields a pair with -1.
        val id: Int? = intent?.getIntExtra("id", -1)
        val store_emirate: String? = intent?.getStringExtra("store_emirate")
        return if (resultCode == Activity.RESULT_OK && id != null && store_emirate != null) Pair(
            id,
            store_emirate
        ) else null
    }
}
