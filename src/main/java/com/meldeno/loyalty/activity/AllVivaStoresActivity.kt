/*
 * Screen where the user picks a store and the choice is returned to the caller. onCreate logs a
 * screen event, then sets Compose content: a back-arrow top bar, an overlay progress bar driven by
 * the view model's isProgressVisible, and AllVivaStoresComposable. That composable gets the
 * location slug from the launching intent, the connectivity value and the view model. When it
 * reports a store id and emirate, they go into a RESULT_OK result intent and the activity
 * finishes. The back arrow finishes without setting a result, so the caller sees RESULT_CANCELED.
 */
package com.meldeno.loyalty.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.meldeno.loyalty.R
import com.meldeno.loyalty.manager.ConnectivityManager
import com.meldeno.loyalty.model.LoggedInUser
import com.meldeno.loyalty.ui.reusable.ReusableComposables
import com.meldeno.loyalty.ui.store.AllVivaStoresComposable
import com.meldeno.loyalty.ui.theme.MeldeNoTheme
import com.meldeno.loyalty.util.EventConstant
import com.meldeno.loyalty.util.GoogleAnalyticsEvents
import com.meldeno.loyalty.viewmodel.StoreInfoViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@OptIn(ExperimentalMaterialApi::class)
@AndroidEntryPoint
class AllVivaStoresActivity : Hilt_AllVivaStoresActivity() {

    @Inject
    lateinit var connectivityManager: ConnectivityManager

    @Inject
    lateinit var loggedInUser: LoggedInUser

    /**
     * viewModels() scopes this to the activity, so it survives configuration changes and supplies
     * both the progress state and the store data.
     */
    private val storeInfoViewModel: StoreInfoViewModel by viewModels()

    /**
     * These are the extra keys shared with callers. KEY_LOCATION_SLUG is read from the launch
     * intent, and the other two are written into the result.
     */
    companion object {
        const val KEY_STORE_ID: String = "id"
        const val KEY_STORE_EMIRATE: String = "store_emirate"
        const val KEY_LOCATION_SLUG: String = "location_slug"
    }

    @ExperimentalAnimationApi
    @ExperimentalMaterialApi
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_ALL_VIVA_STORE)

        setContent {


            // The initial value of true keeps the overlay visible until the view model first posts
            // a value.
            val progressState = storeInfoViewModel.isProgressVisible.observeAsState(true)

            //Theme
            MeldeNoTheme(false) {
                Scaffold(topBar = {
                    TopAppBar(title = { }, navigationIcon = {
                        IconButton(onClick = {
                            finish()
                        }) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_back_arrow),
                                contentDescription = "Close"
                            )
                        }
                    }
                    )
                }) { innerPadding ->
                    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                        ReusableComposables.OverlayProgressBar(showProgress = progressState.value)
                        val context = LocalContext.current
                        // If the intent has no slug extra, get returns null and toString turns it
                        // into the text "null", which the composable then receives.
                        AllVivaStoresComposable(context,intent.extras?.get(KEY_LOCATION_SLUG).toString(), connectivityManager.value, storeInfoViewModel) { storeId, emarite ->
                            val resultIntent = Intent()
                            resultIntent.putExtra(KEY_STORE_ID, storeId)
                            resultIntent.putExtra(KEY_STORE_EMIRATE, emarite)
                            // The caller gets the chosen store in its activity result under
                            // KEY_STORE_ID and KEY_STORE_EMIRATE.
                            setResult(Activity.RESULT_OK, resultIntent);
                            finish()
                        }
                    }
                }
            }
        }
    }
}

/**
 * This title text uses the activity title string at 20sp in the medium font. The TopAppBar above
 * passes an empty title instead.
 */
internal val allVivaStoresTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.title_activity_all_viva_stores),
        fontSize = 20.sp,
        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_medium))
    )
}

/**
 * This is the default Material back arrow, and its null content description means accessibility
 * services skip it.
 */
internal val allVivaStoresNavigationIcon: @Composable () -> Unit = {
    Icon(Icons.Default.ArrowBack, contentDescription = null)
}
