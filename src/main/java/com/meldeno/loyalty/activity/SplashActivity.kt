/*
 * Shows a splash screen while the network state and the login check decide which screen opens
 * next. onCreate registers the login observer first, then builds the UI from the injected
 * connectivity manager's state. When connected, it waits half a second and asks the account view
 * model to check the login. When disconnected, it shows a dialog whose buttons end the process.
 * The view model's login result then drives navigation: a true result opens VivaNavHostActivity,
 * and may first publish a notification event built from the launch extras, while false opens
 * MainActivity.
 */
package com.meldeno.loyalty.activity

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.google.firebase.auth.FirebaseAuth
import com.meldeno.loyalty.R
import com.meldeno.loyalty.manager.ConnectivityManager
import com.meldeno.loyalty.manager.NetworkState
import com.meldeno.loyalty.service.Events
import com.meldeno.loyalty.service.FCMNotification
import com.meldeno.loyalty.ui.reusable.ReusableComposables
import com.meldeno.loyalty.ui.reusable.VivaAlertDialog
import com.meldeno.loyalty.ui.theme.MeldeNoTheme
import com.meldeno.loyalty.ui.theme.primaryColor
import com.meldeno.loyalty.ui.theme.secondaryProgressColor
import com.meldeno.loyalty.util.EventConstant
import com.meldeno.loyalty.util.GoogleAnalyticsEvents
import com.meldeno.loyalty.util.mapIntentToScreen
import com.meldeno.loyalty.viewmodel.AccountViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.system.exitProcess
import kotlinx.coroutines.delay

@ExperimentalMaterialApi
@AndroidEntryPoint
@ExperimentalAnimationApi
class SplashActivity : Hilt_SplashActivity() {

    /**
     * Activity-scoped view model shared by the composition, which reads progress, and by
     * initObserver, which reacts to the login result.
     */
    val accountViewModel: AccountViewModel by viewModels()

    @Inject
    lateinit var auth: FirebaseAuth

    /**
     * Read in two ways: observed as state to pick the screen, and read directly through value to
     * recheck the network after the delay.
     */
    @Inject
    lateinit var connectivityManager: ConnectivityManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before setContent so the login observer exists and progress is already true
        // before the LaunchedEffect can start a check.
        initObserver()

        GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_HOME, javaClass.simpleName)

        setContent {

            MeldeNoTheme {

                // Holds null until the manager emits, and the else branch then renders nothing.
                val networkState by connectivityManager.observeAsState()

                // The initial false applies only when the LiveData has no value, and initObserver
                // has already set it to true.
                val isProgressVisible by accountViewModel.isProgressVisible
                    .observeAsState(initial = false)

                Surface(modifier = Modifier.fillMaxSize()) {

                    when (networkState) {

                        NetworkState.CONNECTED -> {

                            // Starts one delayed login check each time CONNECTED enters
                            // composition, not on every recomposition.
                            LaunchedEffect(Unit) {
                                // If the state leaves CONNECTED during this wait, the branch
                                // leaves composition and the effect is cancelled.
                                delay(500)
                                // Rereading the live value skips the login check if the connection
                                // dropped just as the delay ended.
                                if (connectivityManager.value == NetworkState.CONNECTED) accountViewModel.isUserLoggedIn()
                            }

                            ConstraintLayout(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(primaryColor)
                            ) {

                                val (splashImage, spacer, pbBox) = createRefs()

                                Image(
                                    painter = painterResource(id = R.drawable.ic_viva_text),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .constrainAs(ref = splashImage) {
                                            centerTo(parent)
                                        },
                                    contentScale = ContentScale.Inside
                                )

                                Spacer(modifier = Modifier

                                    .size(size = 30.dp)
                                    .constrainAs(ref = spacer) {
                                        centerTo(parent)
                                    })

                                // Only the bottom edge is constrained, and ShowProgressView's
                                // alignment and padding place the indicator.
                                Box(modifier = Modifier

                                    .constrainAs(ref = pbBox) {
                                        bottom.linkTo(anchor = parent.bottom)
                                    }
                                ) {

                                    ReusableComposables.ShowProgressView(
                                        progressState = isProgressVisible,
                                        paddingValues = PaddingValues(bottom = 20.dp),
                                        color = secondaryProgressColor,
                                        alignment = Alignment.BottomCenter,
                                    )
                                }
                            }
                        }

                        NetworkState.DISCONNECTED -> {

                            // Both buttons end the process with status -1, and onClose does
                            // nothing here.
                            VivaAlertDialog(
                                title = getString(R.string.str_network_disconnected),
                                subTitle = getString(R.string.str_check_internet_connection),
                                posBtnText = getString(R.string.str_exit),
                                onPosBtnClick = {
                                    exitProcess(-1)
                                },
                                onNegBtnClick = {
                                    exitProcess(-1)
                                },
                                onClose = { })
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    private fun initObserver() {

        // Set before any observer exists so the progress indicator shows from the first frame.
        accountViewModel.isProgressVisible.value = true

        // Bound to this activity's lifecycle, and each emission chooses a destination once.
        accountViewModel.isUserLoggedIn.observe(this) { isUserLoggedIn ->

            when (isUserLoggedIn) {

                true -> {

                    // Removes every connectivity observer owned by this activity, so network
                    // changes stop driving the splash UI while it navigates away.
                    connectivityManager.removeObservers(this)

                    // Runs only when the launch intent has extras. A pending event is replaced
                    // only if none exists or the flags equal one of the two exact combinations.
                    // For example, NEW_TASK|CLEAR_TOP matches, but NEW_TASK alone does not.
                    intent?.extras?.let { bundle ->
                        if (Events.serviceEvent.value == null ||
                            intent.flags == FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_BROUGHT_TO_FRONT ||
                            intent.flags == FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP
                        ) {
                            // This intent is never started. It only carries the bundle under
                            // "fcmBundle" so mapIntentToScreen can turn it into an
                            // FCMNotification.
                            val dashboardScreenIntent = Intent(
                                this, VivaNavHostActivity::class.java
                            ).putExtra("fcmBundle", bundle)
                            val fcmNotification: FCMNotification =
                                dashboardScreenIntent.mapIntentToScreen()
                            Events.serviceEvent.value = fcmNotification
                        }
                    }

                    // The intent actually launched carries no extras, so the destination reads the
                    // notification through Events.serviceEvent instead.
                    startActivity(
                        Intent(
                            this, VivaNavHostActivity::class.java
                        ).setFlags(FLAG_ACTIVITY_CLEAR_TOP)
                    )

                    // Removes the splash screen so Back from the next screen does not return here.
                    finish()
                }

                false -> {

                    connectivityManager.removeObservers(this)

                    startActivity(Intent(this, MainActivity::class.java))
                    // Also finishes the activities below this one in the task that share its
                    // affinity, leaving MainActivity as the entry point.
                    finishAffinity()
                }

                // A null result is ignored, and navigation waits until a boolean arrives.
                null -> {}

            }
        }
    }
}
