/*
 * Shows stores on a Google map, with a city spinner, a search box with name suggestions, and a
 * bottom panel that holds either a store list or one store's details. onCreate checks or requests
 * location permission. Once location settings are usable, initGoogleMap adds the map and starts
 * loading cities and stores. LiveData observers on StoreInfoViewModel then fill the spinner,
 * redraw markers and swap the panel fragment. The markers list is shared state that addMarkers
 * empties and refills on every redraw. Camera movement and search expansion hide the spinner and
 * panel; camera idle and search collapse bring them back.
 */
package com.meldeno.loyalty.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.SearchManager
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.provider.BaseColumns
import android.provider.Settings
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.cursoradapter.widget.CursorAdapter
import androidx.cursoradapter.widget.SimpleCursorAdapter
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnCameraIdleListener
import com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.Task
import com.jaredrummler.materialspinner.MaterialSpinner
import com.meldeno.loyalty.BuildConfig
import com.meldeno.loyalty.R
import com.meldeno.loyalty.databinding.ActivityStoreFinderBinding
import com.meldeno.loyalty.fragment.StoreInfoFragment
import com.meldeno.loyalty.fragment.StoreListFragment
import com.meldeno.loyalty.network.response.StoreInfo
import com.meldeno.loyalty.network.response.StoreLocation
import com.meldeno.loyalty.util.AllStoreActivityContract
import com.meldeno.loyalty.util.Constants
import com.meldeno.loyalty.util.EventConstant
import com.meldeno.loyalty.util.GoogleAnalyticsEvents
import com.meldeno.loyalty.util.generateBottomBorder
import com.meldeno.loyalty.util.getCustomizedMarkerIcon
import com.meldeno.loyalty.util.hideKeyboard
import com.meldeno.loyalty.util.isLocationPermissionGranted
import com.meldeno.loyalty.util.replaceFragmentWithTag
import com.meldeno.loyalty.util.slide
import com.meldeno.loyalty.viewmodel.StoreInfoViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class StoreFinderActivity : Hilt_StoreFinderActivity(), OnMarkerClickListener,
    StoreListFragment.OnStoreClickedListener, OnCameraMoveStartedListener,
    OnCameraIdleListener {
    /**
     * Activity-scoped view model; every observer and listener below reads or writes its LiveData
     * fields.
     */
    private val storeInfoViewModel: StoreInfoViewModel by viewModels()
    private lateinit var map: GoogleMap
    /**
     * The circle around the last known position. showCurrentLocation removes the old circle before
     * drawing a new one, so at most one exists.
     */
    private var circle: Circle? = null
    private lateinit var binding: ActivityStoreFinderBinding
    private lateinit var rootContainer: CoordinatorLayout
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var markerIcon: BitmapDescriptor
    /**
     * Request code passed to the location-settings resolution; onActivityResult matches on it.
     */
    private val rcLocationSettings = 900
    /**
     * Markers currently on the map. addMarkers clears it through removeMarkers before adding new
     * ones, so it only ever holds the latest batch.
     */
    private var markers = arrayListOf<Marker>()
    private lateinit var cityLocationSpinner: MaterialSpinner
    /**
     * Set when storeLocations first emits. The spinner listener indexes it by spinner position, so
     * positions line up only while every entry has a non-null location_name, because mapNotNull
     * drops unnamed entries from the spinner items.
     */
    private lateinit var storeLocations: ArrayList<StoreLocation>
    private lateinit var storeListContainer: FrameLayout
    private lateinit var cityListContainer: CardView
    private lateinit var searchItem: MenuItem
    /**
     * Store names offered as search suggestions. Each allStores emission appends to it, and
     * nothing here removes entries.
     */
    private val suggestions = ArrayList<String>()

    /**
     * Registered as a property initializer, so it exists before the activity starts, which is when
     * result launchers must be registered.
     */
    private val locationPermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        Timber.d(permissions.toString())
        when {
            // getOrDefault yields false for a permission missing from the result map. A
            // fine-location grant moves on to the settings check and, from there, the map.
            permissions.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false) -> {
                Timber.d("ACCESS_FINE_LOCATION is granted...")
                checkLocationFromSettingsIsEnabled()
            }
            // A coarse-only grant is just logged; the settings check is not started, so no map is
            // shown in this case.
            permissions.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false) -> {
                Timber.d("ACCESS_COARSE_LOCATION is granted...")
            }
            else -> {
                Timber.e("Location permissions are not granted...")
                // Both permissions were denied, so the user is pointed to system settings instead.
                requestManualPermission()
            }
        }

    }

    /**
     * Builds a dialog whose only button opens this app's details page in system Settings, where
     * permissions can be granted by hand. There is no negative button, so dismissing the dialog
     * does nothing.
     */
    private fun requestManualPermission() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Location permissions required")
        builder.setMessage("This app requires location permissions to function properly!")
        builder.setPositiveButton("Settings") { _, _ ->
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // A "package" URI with the application id selects this app's own details page.
            val uri = Uri.fromParts("package", BuildConfig.APPLICATION_ID, null)
            intent.data = uri
            startActivity(intent)
        }
        val dialog = builder.create()
        dialog.show()

    }

    /**
     * Sets up views, starts the permission flow, then attaches the observers. The observers only
     * run when their LiveData emits, which normally happens after the map has loaded and triggered
     * the fetches.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStoreFinderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_STORE_FINDER)
        // Non-null assertions throw at once if the layout lacks these ids; the slide and
        // visibility helpers use all three containers.
        rootContainer = findViewById<CoordinatorLayout>(R.id.root_scene)!!
        cityListContainer = findViewById<CardView>(R.id.mcv_city_spinner_container)!!
        storeListContainer = findViewById<FrameLayout>(R.id.fl_store_info_container)!!
        // Every branch except the first launches the same request for both permissions. The
        // rationale branches show no extra explanation before asking.
        when {
            isLocationPermissionGranted(this) -> {
                // Permission is granted, check if location is enabled in settings
                checkLocationFromSettingsIsEnabled()
            }
            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) -> {
                locationPermissionRequest.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )

            }
            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION) -> {
                locationPermissionRequest.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )

            }
            else -> {
                locationPermissionRequest.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }
        }
        cityLocationSpinner = findViewById<MaterialSpinner>(R.id.spinner_locations)!!
        //collects the names of all stores for the search suggestions
        storeInfoViewModel.allStores.observe(this) {
            it?.forEach {
                // Stores with a null name are skipped, so they never appear as suggestions.
                if (it.store_name != null) suggestions.add(it.store_name)
            }
        }
        // Each new store list redraws the markers and rebuilds the list fragment for the current
        // city. addMarkers uses map here, so this relies on map having been set in initGoogleMap.
        storeInfoViewModel.storeLocationInfo.observe(this) {
            if (it != null) {
                addMarkers(map, it)
                val storeListFragment =
                    StoreListFragment.newInstance(
                        storeInfoViewModel.currentlySelectedCity.value.toString(),
                        it
                    )
                // If a store-detail fragment is showing, it is popped first so the new list
                // replaces the list level rather than stacking on top of the details.
                if (supportFragmentManager.findFragmentByTag("store_info") != null) {
                    supportFragmentManager.popBackStackImmediate()
                }
                // The tag "store_list" is only given when the back stack is empty; later
                // replacements carry no tag.
                replaceFragmentWithTag(
                    activity = this,
                    containerViewId = R.id.fl_store_info_container,
                    fragment = storeListFragment,
                    tag = if (supportFragmentManager.backStackEntryCount == 0) "store_list" else null
                )
            }
        }
        // Fills the city spinner and loads the stores for the first city. Example: cities [A, B]
        // become [A, B, all-stores]; the spinner shows those three names, index 0 (A) is selected,
        // and A's slug is fetched.
        storeInfoViewModel.storeLocations.observe(this) {
            //populate a  city location
            if (it != null) {
                storeLocations = it
                val all = StoreLocation(location_name = Constants.STRING_ALL_VIVA_STORES)
                // Appends to the list object the LiveData holds, so storeLocations.value also
                // contains this entry. The result callback of selectStoreFromAllVivaStoresContract
                // iterates that value and depends on the indices matching.
                it.add(all)
                cityLocationSpinner.setItems(ArrayList(it.mapNotNull { it.location_name }))
                cityLocationSpinner.selectedIndex = 0
                storeInfoViewModel.currentlySelectedCity.value = storeLocations.get(0).location_name
                //stores of the first location are fetched by default
                lifecycleScope.launch {
                    // If the first city has no slug, nothing is fetched.
                    storeLocations.get(0).location_slug?.let { slug ->
                        storeInfoViewModel.fetchStoresForLocation(
                            slug
                        )
                    }
                }
                cityLocationSpinner.listView.divider = generateBottomBorder();
                cityLocationSpinner.listView.dividerHeight = 1
                // Spinner positions index storeLocations directly. An entry with a null slug is
                // ignored entirely: neither the selected city nor the stores change.
                cityLocationSpinner.setOnItemSelectedListener { view, position, id, item ->
                    val slug = storeLocations.get(position).location_slug
                    if (slug != null) {
                        storeInfoViewModel.currentlySelectedCity.value =
                            (storeLocations.get(position).location_name)
                        // The all-stores entry (matched case-insensitively by name) opens another
                        // activity to pick a store; any other city fetches its own stores.
                        if (storeLocations.get(position).location_name.equals(
                                Constants.STRING_ALL_VIVA_STORES,
                                ignoreCase = true
                            )
                        ) {
                            storeLocations.get(position).location_name?.let {
                                selectStoreFromAllVivaStoresContract.launch(
                                    it
                                )
                            }
                        } else {
                            lifecycleScope.launch {
                                storeInfoViewModel.fetchStoresForLocation(slug)
                            }
                        }
                    }
                }
            }
        }
        // slideVisible and slideGone are set by search expand and collapse. Only true values
        // trigger the animation.
        storeInfoViewModel.slideVisible.observe(this) {
            if (it) slideVisible()
        }
        storeInfoViewModel.slideGone.observe(this) {
            if (it) slideGone()
        }

    }

    /**
     * Declared after onCreate but initialized when the activity is constructed, so registration
     * comes before the activity starts. In the result, pair.first is matched against store ids and
     * pair.second against location names; a null pair matches nothing.
     */
    private val selectStoreFromAllVivaStoresContract =
        registerForActivityResult(AllStoreActivityContract((AllVivaStoresActivity::class.java))) { pair ->

            storeInfoViewModel.allStores.value?.forEach {
                if (it.id == pair?.first) {
                    // Each matching store replaces all markers with just itself, then opens its
                    // details.
                    addMarkers(map, listOf(it))
                    showStoreInfo(it)
                }
            }
            storeInfoViewModel.storeLocations.value?.forEachIndexed { index, storeLocation ->
                if (pair?.second != null && storeLocation.location_name == pair.second) {
                    // Moves the spinner to the returned city's index. This works because
                    // storeLocations.value includes the appended all-stores entry at the same
                    // positions as the spinner items.
                    cityLocationSpinner.selectedIndex = index
                }
            }
        }


    /**
     * The request is only used to ask the settings client whether current device settings could
     * satisfy it; no location updates are requested here. Intervals are in milliseconds.
     */
    private fun checkLocationFromSettingsIsEnabled() {
        val locationRequest = LocationRequest.create().apply {
            interval = 30
            fastestInterval = 10
            priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY
            maxWaitTime = 60
        }

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
        val settingsClient = LocationServices.getSettingsClient(this)
        val task: Task<LocationSettingsResponse> =
            settingsClient.checkLocationSettings(builder.build())

        task.addOnCompleteListener { task ->
            try {
                // getResult rethrows the task's ApiException so the status code can be inspected
                // below.
                val response = task.getResult(ApiException::class.java)
                // If location is not usable but no exception was thrown, nothing happens and the
                // map is never created.
                if (response.locationSettingsStates?.isLocationUsable == true) {
                    initGoogleMap()
                }
            } catch (exception: ApiException) {
                when (exception.statusCode) {
                    // Only RESOLUTION_REQUIRED is handled. Any other status code falls through
                    // silently, and no map appears.
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                        enableLocation(exception as ResolvableApiException)
                }
            }
        }.addOnFailureListener { e -> Timber.e(e, "checkLocationFromSettingsIsEnabled: ") }
    }

    /**
     * Shows the system dialog for enabling location; the user's choice comes back through
     * onActivityResult with rcLocationSettings.
     */
    private fun enableLocation(resolvable: ResolvableApiException) {
        resolvable.startResolutionForResult(this@StoreFinderActivity, rcLocationSettings)
    }

    /**
     * Adds a new SupportMapFragment on every call. map and the listeners only become available
     * once getMapAsync calls back.
     */
    private fun initGoogleMap() {
        val fragment = SupportMapFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .add(R.id.map_fragment, fragment)
            .commit()
        // Until this callback runs, map is unassigned, and any code using it would throw.
        fragment.getMapAsync { googleMap ->
            map = googleMap
            googleMap.uiSettings.isCompassEnabled = false
            googleMap.uiSettings.isMapToolbarEnabled = false
            googleMap.setOnCameraMoveStartedListener(this)
            googleMap.setOnCameraIdleListener(this)
            // addMarkers reads markerIcon, so it is set before the fetches that lead to addMarkers
            // are launched.
            markerIcon =
                getCustomizedMarkerIcon(this, R.drawable.ic_location_pin, R.drawable.baseline_shopping_cart_24)
            googleMap.setOnMarkerClickListener(this)
            showCurrentLocation(googleMap)
            // Both fetches run in order inside one coroutine; an empty slug asks for the stores of
            // all cities.
            lifecycleScope.launch {
                storeInfoViewModel.fetchStoreLocations()
                //store for all cities is fetched by default
                storeInfoViewModel.fetchStoresForLocation("")
            }
        }
    }

    /**
     * Only the location-settings request is handled. RESULT_OK builds the map; cancelling shows a
     * toast and leaves the screen without a map.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {

            rcLocationSettings -> when (resultCode) {
                RESULT_OK ->
                    initGoogleMap()
                RESULT_CANCELED -> {
                    Toast.makeText(
                        this,
                        "Location was not enabled...",
                        Toast.LENGTH_LONG
                    ).show()

                }
            }
        }
    }


    /**
     * The lint check is suppressed because this is only reached through initGoogleMap, after a
     * permission check or a fine-location grant.
     */
    @SuppressLint("MissingPermission")
    private fun showCurrentLocation(map: GoogleMap) {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // lastLocation can complete successfully with a null location when no recent fix exists.
        // That case shows the toast below instead of a circle.
        fusedLocationClient.lastLocation

            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                        val location = task.result
                        if (location != null) {
                            val currentLoc = LatLng(location.latitude, location.longitude)
                            circle?.remove()
                            map.isMyLocationEnabled = true
                            // Radius is in meters, so the circle spans 200 m around the fix, with
                            // a dashed stroke and a fill of the same color.
                            circle = map.addCircle(
                                CircleOptions().radius(200.0)
                                    .strokeColor(getColor(R.color.red_alpha_20))
                                    .center(currentLoc)
                                    .strokePattern(listOf(Dash(2f)))
                                    .fillColor(getColor(R.color.red_alpha_20))

                            )
                        } else
                            Toast.makeText(
                                this,
                                "Location permissions are not granted...",
                                Toast.LENGTH_LONG
                            ).show()
                }
            }
            .addOnFailureListener { e ->
                Timber.e(e, "Fused location task exception: ")
            }
    }


    /**
     * Replaces every marker with one per store that has coordinates, and tags each marker with its
     * StoreInfo. The camera jumps to each marker in turn at zoom 12, so with three located stores
     * it ends on the third one.
     */
    private fun addMarkers(
        googleMap: GoogleMap,
        storeListResponse: List<StoreInfo>
    ) {
        removeMarkers(markers)
        for (item in storeListResponse) {
            // Stores missing either coordinate get no marker and do not move the camera.
            if (item.location?.lat != null && item.location?.lng != null) {
                val loc = LatLng(
                    item.location.lat.toDouble(),
                    item.location.lng.toDouble()
                )
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 12.0f))
                googleMap.addMarker(
                    MarkerOptions().position(loc).icon(markerIcon).title(item.store_name)
                )
                    ?.apply {
                        tag = item
                        markers.add(this)
                    }
            }
        }
    }

    /**
     * Sets up the search action: a SearchView whose suggestions come from a cursor built from the
     * suggestions list as the user types.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu, menu)
        searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem.actionView as SearchView
        searchView.queryHint = getString(R.string.search)
        val searchAutoCompleteTextView =
            searchView.findViewById<AutoCompleteTextView>(R.id.search_src_text)!!
        // A threshold of 1 shows suggestions after the first typed character.
        searchAutoCompleteTextView.threshold = 1
        // Maps the suggestion text column onto the item_label view in each suggestion row.
        val from = arrayOf(SearchManager.SUGGEST_COLUMN_TEXT_1)
        val to = intArrayOf(R.id.item_label)
        // Starts with no cursor; onQueryTextChange supplies one through changeCursor, which also
        // closes the previous cursor.
        val adapter = SimpleCursorAdapter(
            this,
            R.layout.search_item,
            null,
            from,
            to,
            CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER
        )
        searchView.suggestionsAdapter = adapter
        // Expanding the search hides the spinner and panel through the slideGone observer;
        // collapsing shows them again through slideVisible.
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                storeInfoViewModel.searchState.value = true
                storeInfoViewModel.slideGone.value = true
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                storeInfoViewModel.searchState.value = false
                storeInfoViewModel.slideVisible.value = true
                return true  // Return true to collapse the action view
            }
        })

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                hideKeyboard(this@StoreFinderActivity, searchView)
                // Returning false leaves submit handling to the SearchView's default behavior
                // after the keyboard is hidden.
                return false
            }

            // Rebuilds the suggestion cursor from scratch on each change with a case-insensitive
            // substring match. Example: suggestions [Mall Road, Main St, Park] and input "ma" give
            // rows (0, Mall Road) and (1, Main St); _ID is the index in suggestions. Null input
            // gives an empty cursor.
            override fun onQueryTextChange(newText: String?): Boolean {
                val cursor = MatrixCursor(
                    arrayOf(
                        BaseColumns._ID,
                        SearchManager.SUGGEST_COLUMN_TEXT_1
                    )
                )
                newText?.let {
                    //add the matching suggestions to the cursor
                    for ((index, item) in suggestions.withIndex()) {
                        if (item.contains(newText, true)) cursor.addRow(
                            arrayOf<Any>(
                                index,
                                item
                            )
                        )
                    }
                }
                adapter.changeCursor(cursor)
                return true
            }
        })
        searchView.setOnSuggestionListener(object : SearchView.OnSuggestionListener {
            override fun onSuggestionSelect(position: Int): Boolean {
                return false
            }

            // getColumnIndex can return -1 in general, but the cursors built above always contain
            // this column.
            @SuppressLint("Range")
            override fun onSuggestionClick(position: Int): Boolean {
                hideKeyboard(this@StoreFinderActivity, searchView)
                // getItem returns the adapter's cursor, already moved to the clicked row.
                val cursor = searchView.suggestionsAdapter.getItem(position) as Cursor
                val selection =
                    cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1))
                // Fills the box with the chosen name without submitting the query.
                searchView.setQuery(selection, false)
                // If several stores share the chosen name, each addMarkers call clears the
                // previous markers, so only the last match keeps a marker.
                storeInfoViewModel.allStores.value?.forEach {
                    if (it.store_name == selection) {
                        addMarkers(map, listOf(it))
                        showStoreInfo(it)
                    }
                }

                return true
            }

        })

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Slides the spinner up and the panel down at the same time. 8 is View.GONE, so both
     * containers end up hidden once the transition runs.
     */
    private fun slideGone() {
        val transitionSet = TransitionSet()
        val spinnerSlide = slide(this@StoreFinderActivity, cityListContainer, Gravity.TOP);
        transitionSet.addTransition(spinnerSlide)
        transitionSet.ordering = TransitionSet.ORDERING_TOGETHER
        val storeListSlide = slide(this@StoreFinderActivity, storeListContainer, Gravity.BOTTOM);
        transitionSet.addTransition(storeListSlide)

        TransitionManager.beginDelayedTransition(rootContainer, transitionSet)
        handleVisibility(8)
    }

    /**
     * Mirror of slideGone; 0 is View.VISIBLE, so both containers slide back into view.
     */
    private fun slideVisible() {
        val transitionSet = TransitionSet()
        val storeListSlide = slide(this@StoreFinderActivity, storeListContainer, Gravity.BOTTOM);
        transitionSet.addTransition(storeListSlide)
        transitionSet.ordering = TransitionSet.ORDERING_TOGETHER
        val spinnerSlide = slide(this@StoreFinderActivity, cityListContainer, Gravity.TOP);
        transitionSet.addTransition(spinnerSlide)

        TransitionManager.beginDelayedTransition(rootContainer, transitionSet)
        handleVisibility(0)

    }

    private fun handleVisibility(visibility: Int) {
        val containers = arrayOf(
            cityListContainer,
            storeListContainer
        )
        for (container in containers) container.visibility = visibility
    }

    /**
     * Home is routed through handleBackStack, and the default handling still runs afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                handleBackStack()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Every marker added here carries a StoreInfo tag from addMarkers, which the cast relies on.
     * Returning false keeps the map's default marker behavior, which moves the camera and shows
     * the info window.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        showStoreInfo(marker.tag as StoreInfo)
        return false
    }

    /**
     * Publishes the selected store to the view model and zooms to it at 15, closer than the 12
     * used by addMarkers. A new StoreInfoFragment is added only when none with the "store_info"
     * tag exists; otherwise only the view model value changes.
     */
    private fun showStoreInfo(selectedStoreInfo: StoreInfo) {
        storeInfoViewModel.currentlySelectedStore.value = (selectedStoreInfo)
        if (selectedStoreInfo.location?.lat != null && selectedStoreInfo.location?.lng != null) {
            val loc = LatLng(
                selectedStoreInfo.location.lat.toDouble(),
                selectedStoreInfo.location.lng.toDouble()
            )
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 15.0f))
        }

        if (supportFragmentManager.findFragmentByTag("store_info") == null) {
            replaceFragmentWithTag(
                this,
                R.id.fl_store_info_container,
                StoreInfoFragment(),
                if (supportFragmentManager.backStackEntryCount == 1) "store_info" else null
            )
        }
    }

    /**
     * Called by the list fragment. The id is looked up in allStores; an unknown id or a
     * not-yet-loaded list does nothing.
     */
    override fun onStoreClicked(id: Int) {
        storeInfoViewModel.allStores.value?.forEach {
            if (it.id == id) {
                showStoreInfo(it)
            }
        }
    }

    /**
     * The move reason is not checked, so any camera move start hides the panels and collapses an
     * open search.
     */
    override fun onCameraMoveStarted(reason: Int) {
        slideGone()
        if (storeInfoViewModel.searchState.value == true) {
            searchItem.collapseActionView()
        }
    }

    /**
     * Paired with onCameraMoveStarted: the panels reappear once the camera stops.
     */
    override fun onCameraIdle() {
        slideVisible()

    }

    override fun onDestroy() {
        super.onDestroy()
        // map is only assigned in the getMapAsync callback, so it is checked before clearing.
        if (this::map.isInitialized) map.clear()
    }

    override fun onBackPressed() {
        handleBackStack()
    }

    /**
     * With two back-stack entries (list and details), back pops to the list, resets the spinner to
     * its first item, and redraws markers for the current store list. With any other count the
     * activity finishes.
     */
    private fun handleBackStack() {
        if (supportFragmentManager.backStackEntryCount == 2) {
            super.onBackPressed()
            cityLocationSpinner.selectedIndex = 0
            storeInfoViewModel.storeLocationInfo.value?.let { addMarkers(map, it) }
        } else finish()
    }
}

/**
 * Removes each marker from the map, then empties the list so the caller can refill the same
 * instance.
 */
fun removeMarkers(markers: ArrayList<Marker>) {
    for (marker in markers) {
        marker.remove()
    }
    markers.clear()
}
