/*
 * Shows one coupon's details in its own screen, started with an Intent whose extras carry
 * couponId, billDate and showDialog. onCreate logs a screen event and asks CouponReceiptViewModel
 * to fetch the coupon, but only while the network is connected. It then builds a Compose tree that
 * observes the view model's progress and coupon LiveData. That tree wraps a back-button scaffold
 * in a modal congratulations sheet, which opens when showDialog is true, and shows an alert when
 * the loaded coupon reports the profile as not updated. BottomSheetComposable lays out a similar
 * congratulations panel as a composable of its own.
 */
package com.meldeno.loyalty.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.meldeno.loyalty.R
import com.meldeno.loyalty.manager.ConnectivityManager
import com.meldeno.loyalty.manager.NetworkState
import com.meldeno.loyalty.model.LoggedInUser
import com.meldeno.loyalty.ui.coupons.CouponDetailsComposable
import com.meldeno.loyalty.ui.reusable.BottomSheetDialogComposable
import com.meldeno.loyalty.ui.reusable.ReusableComposables
import com.meldeno.loyalty.ui.reusable.VivaAlertDialog
import com.meldeno.loyalty.ui.theme.MeldeNoTheme
import com.meldeno.loyalty.ui.theme.greenTextColor
import com.meldeno.loyalty.util.Constants
import com.meldeno.loyalty.util.EventConstant
import com.meldeno.loyalty.util.GoogleAnalyticsEvents
import com.meldeno.loyalty.viewmodel.CouponReceiptViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Toolbar title: the coupon_details string at 20sp in the rene_bieder_milliard_medium font.
 */
internal val couponDetailsTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.coupon_details),
        fontSize = 20.sp,
        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_medium))
    )
}

/**
 * Back-arrow icon with a null content description, which marks it as decorative for accessibility
 * services.
 */
internal val couponDetailsNavigationIcon: @Composable () -> Unit = {
    Icon(Icons.Default.ArrowBack, contentDescription = null)
}

@AndroidEntryPoint
class CouponDetailsActivity : Hilt_CouponDetailsActivity() {
    /**
     * Scoped to this activity by viewModels() and kept across configuration changes; onCreate
     * still calls fetchCouponDetails again each time the activity is recreated.
     */
    private val couponReceiptViewModel: CouponReceiptViewModel by viewModels()

    /**
     * Injected during super.onCreate by the Hilt base class, so it can be read anywhere after that
     * call in onCreate.
     */
    @Inject
    lateinit var connectivityManager: ConnectivityManager

    @Inject
    lateinit var loggedInUser: LoggedInUser

    @ExperimentalAnimationApi
    @ExperimentalMaterialApi
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_COUPON_DETAILS)

        lifecycleScope.launch {
            // Fetches only when the current network value is CONNECTED; otherwise no request is
            // made, detailedCoupon stays null, and neither the details nor the profile alert
            // appear.
            if (connectivityManager.value == NetworkState.CONNECTED) {
                if (intent?.extras != null) {
                    // The extra must be a String: launchCouponActivity always puts one, but a
                    // missing or non-String value makes this cast throw.
                    val couponId: String = intent?.extras?.get("couponId") as String
                    couponReceiptViewModel.fetchCouponDetails(couponId)
                }
            }

        }
        setContent {
            // Defaults to true, so the progress overlay shows from the first frame until the view
            // model posts a value.
            val isProgressVisible by couponReceiptViewModel.isProgressVisible.observeAsState(true)
            // Null until the fetch posts a coupon; both the profile check and the details below
            // wait on it.
            val detailedCoupon by couponReceiptViewModel.detailedCoupon.observeAsState()
            couponReceiptViewModel.showSnackbar.observeAsState("")
            // Composition-bound scope, needed because the sheet's show and hide are suspend calls.
            val scope = rememberCoroutineScope();
            // Starts hidden; the block inside the Box decides whether it opens.
            val sheetState =
                rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)

            MeldeNoTheme {
                ModalBottomSheetLayout(

                    sheetContent =
                    {
                        BottomSheetDialogComposable(
                            {
                                // The first callback given to BottomSheetDialogComposable hides
                                // the sheet; the second is empty, so that action leaves the sheet
                                // as it is.
                                scope.launch {
                                    sheetState.hide()
                                }
                            },
                            {

                            },
                            R.drawable.confetti,
                            stringResource(R.string.congratulations),
                            20.sp,
                            greenTextColor,
                            stringResource(R.string.you_have_success)
                        )
                    },
                    sheetState = sheetState,
                    modifier = Modifier.wrapContentHeight(),
                    sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp), // Optional
                    sheetBackgroundColor = MaterialTheme.colors.surface
                ) {
                    // The back icon simply finishes the activity, so no result is set on that
                    // path.
                    Scaffold(topBar = {
                        TopAppBar(title = { }, navigationIcon = {
                            IconButton(onClick = { finish() }) { // Handle back button press
                                Icon(
                                    imageVector = Icons.Default.ArrowBack,
                                    contentDescription = "Back"
                                )
                            }
                        }
                        )
                    }
                    ) { innerPadding ->
                        Box(
                            modifier = Modifier
                                .then(Modifier),
                            contentAlignment =
                            Alignment.TopStart
                        ) {

                            // Launched each time this Box content recomposes. Only an explicit
                            // true showDialog extra opens the sheet; a missing or false value
                            // hides it, for example launchCouponActivity's default showDialog of
                            // false.
                            scope.launch {
                                if (intent.extras?.get("showDialog") as Boolean? == true) {
                                    sheetState.show()
                                } else {
                                    sheetState.hide()
                                }
                            }

                            // True only when a coupon is loaded and its is_profile_updated is
                            // false; a null coupon, a null flag or true all skip the alert.
                            if(false == detailedCoupon?.is_profile_updated ){
                                // Of the three callbacks, one only finishes, one returns RESULT_OK
                                // before finishing, and the third does nothing.
                                VivaAlertDialog(getString(R.string.profile_update_required), getString(R.string.profile_update_required_description),
                                    getString(R.string.ok), null, R.drawable.profile_pic,
                                    {
                                        finish()
                                    },
                                    {
                                        // The extra goes back to whichever launcher started this
                                        // screen, so its result callback sees KEY_SHRINK_ROW as
                                        // false.
                                        var returnIntent = Intent()
                                        returnIntent.putExtra(Constants.KEY_SHRINK_ROW, false)
                                        setResult(Activity.RESULT_OK, returnIntent)
                                        finish()
                                    },
                                    {
                                    })
                            }
                            ReusableComposables.OverlayProgressBar(isProgressVisible)

                            // let is used only as a null guard: the composable receives
                            // detailedCoupon itself, plus a billDate extra that is null when the
                            // caller passed none.
                            detailedCoupon?.let {
                                CouponDetailsComposable(loggedInUser.custId,
                                    LocalContext.current, intent.extras?.get("billDate") as String?, detailedCoupon)
                            }


                        }
                    }
                }


            }


        }
    }
}

/**
 * Congratulations panel: a white column at 30% of the available height. The confetti and a close
 * icon sit on top, then a bold title, then the success text between dividers. Tapping the close
 * icon runs closeBottomSheet.
 */
@Composable
fun BottomSheetComposable(closeBottomSheet: () -> Unit) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(fraction = 0.3f)
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        // The confetti takes 80% of the row width, and the close icon follows it at the end of the
        // row.
        Row(
            modifier = Modifier
                .padding(10.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(id = R.drawable.confetti),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(0.8f),
                alignment = Alignment.Center
            )

            Image(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier.clickable(onClick = {
                    closeBottomSheet()
                })
            )
        }

        Text(
            text = stringResource(id = R.string.congratulations), style = MaterialTheme.typography.h6.copy(fontSize = 20.sp, fontWeight = FontWeight.Bold),

        )

        Divider(
            modifier = Modifier.padding(15.dp), thickness = 1.dp
        )

        Text(
            text = stringResource(R.string.you_have_success),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h3.copy(
                fontWeight = FontWeight(400), letterSpacing = TextUnit.Unspecified
            )

        )

        Divider(
            modifier = Modifier
                .padding(15.dp), thickness = 1.dp
        )

    }


}
