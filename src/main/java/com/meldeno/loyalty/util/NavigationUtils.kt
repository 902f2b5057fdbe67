package com.meldeno.loyalty.util

import android.app.Activity
import android.content.Intent
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import com.meldeno.loyalty.activity.StoreFinderActivity
import com.meldeno.loyalty.navigation.Screen

/**
 * Goes to screen: the store finder is its own activity, every other screen a destination of the
 * graph. Bottom navigation keeps one copy of each tab; popUpToHome drops what lies above home.
 */
fun customNavigation(
    navController: NavHostController,
    screen: Screen,
    popUpToHome: Boolean = false,
    isBottomNav: Boolean? = false,
    activity: Activity? = null
) {
    if (screen == Screen.StoreFinder) {
        // With no activity given, the store finder is not opened and nothing else happens.
        activity?.startActivity(Intent(activity, StoreFinderActivity::class.java))
        return
    }
    navController.navigate(screen.route) {
        if (popUpToHome || isBottomNav == true) {
            // A null isBottomNav counts as false. State is saved and restored only for bottom
            // navigation, so popUpToHome alone discards the popped stack.
            popUpTo(navController.graph.findStartDestination().id) { saveState = isBottomNav == true }
        }
        launchSingleTop = true
        restoreState = isBottomNav == true
    }
}

/**
 * This overload never passes isBottomNav, so tab state is neither saved nor restored.
 */
fun NavHostController.customNavigation(screen: Screen, popUpToHome: Boolean) =
    customNavigation(this, screen, popUpToHome)
