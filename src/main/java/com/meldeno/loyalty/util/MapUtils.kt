package com.meldeno.loyalty.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.transition.Slide
import androidx.transition.Transition
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.meldeno.loyalty.network.response.Location

// Opens the maps app at the store, labelled with its address
fun goToGoogleMapsApp(context: Context, location: Location, destination: String) {
    // The label is URI-encoded, so commas, spaces or parentheses in the address can't break the
    // geo query.
    val uri = Uri.parse("geo:${location.lat},${location.lng}?q=${location.lat},${location.lng}(${Uri.encode(destination)})")
    // NEW_TASK lets a non-activity context start the maps app. With no app for geo URIs,
    // startActivity throws ActivityNotFoundException.
    context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * Checks fine location only, so a coarse-only grant returns false.
 */
fun isLocationPermissionGranted(context: Context) =
    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

// A thin grey line between the rows of a list
fun generateBottomBorder(): Drawable = ColorDrawable(Color.LTGRAY)

// The pin drawable with the icon drawn in its upper middle, as a map marker
fun getCustomizedMarkerIcon(context: Context, pin: Int, icon: Int): BitmapDescriptor {
    // A missing pin resource throws here, while a missing icon just leaves the pin on its own.
    val pinDrawable = ContextCompat.getDrawable(context, pin)!!
    // The marker is a 48dp square. At density 3.0 the size is 144 and the icon box runs from 48,28
    // to 96,76 after integer division.
    val size = (48 * context.resources.displayMetrics.density).toInt()
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    pinDrawable.setBounds(0, 0, size, size)
    // The pin is drawn first so the icon lands on top of it.
    pinDrawable.draw(canvas)
    ContextCompat.getDrawable(context, icon)?.apply {
        setBounds(size / 3, size / 5, size * 2 / 3, size * 8 / 15)
        draw(canvas)
    }
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

fun hideKeyboard(activity: Activity, view: View) =
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)

// Only a tagged fragment goes on the back stack, so the stack stays the list with at most an info on it
fun replaceFragmentWithTag(activity: FragmentActivity, containerViewId: Int, fragment: Fragment, tag: String?) {
    // commit is asynchronous, so the new fragment is not yet attached when this returns.
    activity.supportFragmentManager.beginTransaction()
        .replace(containerViewId, fragment, tag)
        .apply { if (tag != null) addToBackStack(tag) }
        .commit()
}

// The view sliding in from or out to the given edge
fun slide(context: Context, view: View, gravity: Int): Transition =
    Slide(gravity).setDuration(context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()).addTarget(view)
