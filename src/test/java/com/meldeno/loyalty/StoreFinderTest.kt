/*
 * Checks the store finder against the store data the test server serves. It covers markers and
 * rows per city, the all-stores picker, search, store info with a directions link, a refused list
 * request and back navigation. Every test enters through storeFinder, which fixes the location and
 * signs up a fresh customer first.
 */
package com.meldeno.loyalty

import androidx.compose.ui.semantics.SemanticsProperties.ProgressBarRangeInfo
import com.google.android.gms.maps.model.LatLng
import com.meldeno.loyalty.activity.AllVivaStoresActivity
import com.meldeno.loyalty.activity.StoreFinderActivity
import com.meldeno.loyalty.activity.VivaNavHostActivity
import com.meldeno.loyalty.host.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Store finder, from the app's start, signed in, through the drawer's Store Finder
@RunWith(RobolectricTestRunner::class)
class StoreFinderTest {
    private val device = Device()

    private fun storeFinder(): Device {
        // "25.2,55.27" is the latitude,longitude that the first test expects as the centre of the
        // map's only circle.
        System.setProperty("stubs.location", "25.2,55.27")
        return device.signUp().navIcon().click("Store Finder").allow()
    }

    /**
     * Marker titles in map order; map() must be non-null at this point.
     */
    private fun markers() = device.map()!!.markers.map { it.title }

    /**
     * Each text is also the failure message, so a failed check names the missing text.
     */
    private fun shows(vararg texts: String) = texts.forEach { assertTrue(it, it in device.texts()) }

    @After
    fun close() = device.close()

    @Test
    fun mapShowsStoresOfFirstCityAndCurrentLocation() {
        storeFinder()
        shows("Dubai", "Stores in Dubai", "Shop Rewards Al Barsha", "Shop Rewards Deira", "Shop Rewards Jumeirah")
        assertEquals(listOf("Shop Rewards Al Barsha", "Shop Rewards Deira", "Shop Rewards Jumeirah"), markers())
        assertEquals(listOf(LatLng(25.2, 55.27)), device.map()!!.circles.map { it.center })
    }

    @Test
    fun cityChoiceFiltersStores() {
        // Touching the shown city opens the city choice, and Sharjah then replaces Dubai's rows
        // and markers.
        storeFinder().touch("Dubai").touch("Sharjah")
        shows("Stores in Sharjah", "Shop Rewards Al Majaz", "Shop Rewards Muwaileh")
        assertEquals(listOf("Shop Rewards Al Majaz", "Shop Rewards Muwaileh"), markers())
    }

    @Test
    fun allVivaStoresReturnsThePickedStore() {
        storeFinder().touch("Dubai").touch("All Viva Stores")
        assertTrue(device.top is AllVivaStoresActivity)
        shows("Shop Rewards Khalidiya", "Shop Rewards Muwaileh")
        // Picking a store returns to StoreFinderActivity with that store's city, Abu Dhabi, and
        // only that store's marker.
        device.click("Shop Rewards Khalidiya")
        assertTrue(device.top is StoreFinderActivity)
        shows("Abu Dhabi", "Shop Rewards Khalidiya", "Khalidiya Street, Abu Dhabi")
        assertEquals(listOf("Shop Rewards Khalidiya"), markers())
    }

    @Test
    fun searchSuggestsMatchingStores() {
        // Lower-case "deir" still suggests Shop Rewards Deira, while Jumeirah is left out.
        storeFinder().touch("Search").type("deir")
        shows("Shop Rewards Deira")
        assertFalse("Shop Rewards Jumeirah" in device.texts())
        device.touch("Shop Rewards Deira")
        shows("Al Rigga Street, Deira, Dubai")
        assertEquals(listOf("Shop Rewards Deira"), markers())
    }

    @Test
    fun rowAndMarkerShowStoreInfoWithDirections() {
        storeFinder().click("Shop Rewards Deira")
        shows("Shop Rewards Deira", "Al Rigga Street, Deira, Dubai", "Opening Hours", "Sat - Wed: 07:00 AM - 11:00 PM", "Thu - Fri: 07:00 AM - 12:00 AM")
        device.tapMarker("Shop Rewards Jumeirah").touch("Directions")
        shows("Shop Rewards Jumeirah", "Jumeirah Beach Road, Dubai")
        // single() holds because Directions is the only intent handed out. The geo URI repeats the
        // coordinates and labels them with the encoded text "Jumeirah Beach Road, Dubai, Dubai".
        assertEquals("geo:25.2208,55.2531?q=25.2208,55.2531(Jumeirah%20Beach%20Road%2C%20Dubai%2C%20Dubai)", device.handedOut.single().data.toString())
    }

    @Test
    fun aRefusedStoreListStopsTheSpinner() {
        // deleteOnServer removes the customer while the app keeps its token, so the following
        // store list request is refused.
        storeFinder().deleteOnServer().touch("Dubai").touch("All Viva Stores")
        // The lambda gives null, not false, while any node still carries progress-bar semantics,
        // and true once none does.
        device.waitFor("the spinner to stop") { device.nodes(true).none { ProgressBarRangeInfo in it.config }.takeIf { it } }
    }

    @Test
    fun backLeavesStoreInfoThenStoreFinder() {
        storeFinder().touch("Dubai").touch("Sharjah").click("Shop Rewards Muwaileh").back()
        shows("Stores in Sharjah", "Shop Rewards Al Majaz")
        assertFalse("University City Road, Muwaileh, Sharjah" in device.texts())
        // Touching "Navigate up" leaves the store finder for the home activity.
        device.touch("Navigate up")
        assertTrue(device.top is VivaNavHostActivity)
    }
}
