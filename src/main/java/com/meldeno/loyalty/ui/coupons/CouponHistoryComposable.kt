/*
 * Shows the redeemed-coupon history screen from a Hilt-provided CouponReceiptViewModel. The screen
 * logs one analytics screen event, observes the view model's LiveData streams, and asks it to
 * fetch history only while the given network state is CONNECTED. The fetched list reaches the UI
 * only through couponHistoryList, which is drawn as a scrolling column of cards, each with a
 * title, a redeemed badge, a description and a status. Tapping a card hands its coupon id and bill
 * date to the caller's onCouponClick. Navigation is left to that callback.
 */
package com.meldeno.loyalty.ui.coupons

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.livedata.observeAsState
import androidx.hilt.navigation.compose.hiltViewModel
import com.meldeno.loyalty.R
import com.meldeno.loyalty.manager.NetworkState
import com.meldeno.loyalty.network.response.CouponHistoryItem
import com.meldeno.loyalty.ui.reusable.ReusableComposables
import com.meldeno.loyalty.ui.theme.greyBackground
import com.meldeno.loyalty.ui.theme.primaryColor
import com.meldeno.loyalty.util.EventConstant
import com.meldeno.loyalty.util.GoogleAnalyticsEvents
import com.meldeno.loyalty.viewmodel.CouponReceiptViewModel

@Composable
fun CouponHistoryComposable(networkState: NetworkState?,
                            onCouponClick: (String, String) -> Unit) {
    // Once per visit, not on every recomposition.
    LaunchedEffect(Unit) { GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_COUPONS_HISTORY) }
    // hiltViewModel returns the same instance on every recomposition, so the observed streams and
    // the fetch below all act on one model.
    val model: CouponReceiptViewModel = hiltViewModel()
    // With no initial value this stays null until the LiveData first emits. The list branch below
    // treats null the same as an empty list.
    val coupons by model.couponHistoryList.observeAsState()
    // Starts at true so the progress overlay shows before the view model reports anything.
    val progressState by model.isProgressVisible.observeAsState(true)
    val message by model.showSnackbar.observeAsState("")
    // Any other state, including null, skips the fetch. If the state later becomes CONNECTED, this
    // branch enters composition and the fetch starts then.
    if (networkState == NetworkState.CONNECTED) {
        // The remembered scope stays the same across recompositions, so the effect keyed on it
        // launches once while this branch stays composed. If the connection drops and comes back,
        // the branch leaves and re-enters composition. A new scope is then remembered and the
        // history is fetched again.
        val scope = rememberCoroutineScope()
        LaunchedEffect(scope) {
            model.fetchCouponHistory()
        }
    }
    // Outer container for the whole screen. Its content starts at the top-left corner.
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // Fills the screen with the grey background behind the progress bar and the list or the
        // no-data message.
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = greyBackground
        ) {
            // Whether it shows depends only on progressState. The coupon content below is composed
            // whether or not the bar is visible.
            ReusableComposables.OverlayProgressBar(progressState, Color.White)
            // A missing or empty history shows the no-data message instead of the list
            coupons?.takeIf { it.size > 0 }?.let { list ->
                Column(
                    modifier = Modifier
                        .padding(20.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // One card per history item, in the order the view model emits them.
                    list.forEach {
                        // Keyed on both the callback and the item, so the lambda is rebuilt only
                        // when either changes. Between those changes the clickable modifier gets
                        // the same instance.
                        val goToDetailedPage = remember(onCouponClick, it) {
                            {
                                // Null fields become empty strings, so the callback always gets
                                // two non-null values. For example, coupon_id null with a bill
                                // date of "x" calls onCouponClick("", "x").
                                onCouponClick(it.coupon_id.orEmpty(), it.bill_date.orEmpty())
                            }
                        }
                        // clickable sits before padding in the chain, so the 10dp bottom spacing
                        // also responds to taps.
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .clickable(onClick = goToDetailedPage)
                                .clip(RoundedCornerShape(8.dp))
                                .padding(bottom = 10.dp),
                            elevation = 2.dp
                        ) {
                            // Stacks the card's rows vertically with 8dp of inner padding.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(8.dp),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // SpaceBetween puts the title at the left edge and the badge at
                                // the right edge of the full-width row.
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Absolute.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // A null title renders as empty text, which keeps the row's
                                    // layout.
                                    Text(
                                        it.coupon_title ?: "",
                                        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_bold)),
                                        style = MaterialTheme.typography.h2.copy(
                                            color = primaryColor,
                                            letterSpacing = TextUnit.Unspecified
                                        )
                                    )
                                    // The badge text is the same redeemed string for every item
                                    // and does not depend on it.status. showImage is false, so
                                    // only the label is drawn on the black rounded box.
                                    ReusableComposables.PointsOverlay(
                                        text = stringResource(R.string.redeemed),
                                        showImage = false,
                                        boxModifier = Modifier
                                            .zIndex(2f)
                                            .padding(4.dp)
                                            .clip(
                                                RoundedCornerShape(4.dp)
                                            )
                                            .background(Color.Black),
                                        textModifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                                        textStyle = MaterialTheme.typography.body2.copy(
                                            color = Color.White,
                                            letterSpacing = TextUnit.Unspecified
                                        )
                                    )
                                }
                                // A null description renders as empty text.
                                Text(
                                    it.description ?: "",
                                    fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book)),
                                    style = MaterialTheme.typography.body1
                                )
                                // Places the status label and its value side by side with 10dp
                                // above and below.
                                Row(
                                    modifier = Modifier.padding(vertical = 10.dp),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // Fixed label from resources, drawn in the book font.
                                    Text(
                                        stringResource(R.string.coupon_status),
                                        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book)),
                                        style = MaterialTheme.typography.body1
                                    )
                                    // The medium font file is combined with an explicit bold
                                    // weight for the status value.
                                    Text(
                                        it.status ?: "",
                                        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_medium)),
                                        style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
                                    )
                                }
                                // The bordered box has no click handler of its own, so taps on it
                                // are handled by the card's clickable.
                                Box(
                                    modifier = Modifier
                                        .zIndex(2f)
                                        .padding(bottom = 8.dp)
                                        .clip(RoundedCornerShape(2.dp))
                                        .border(BorderStroke(1.dp, Color.Black)),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    // The horizontal and vertical padding set the size of the
                                    // bordered area around the view-details text.
                                    Text(
                                        stringResource(R.string.view_details),
                                        modifier = Modifier.padding(
                                            horizontal = 20.dp,
                                            vertical = 4.dp
                                        ),
                                        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)),
                                        style = MaterialTheme.typography.body1.copy(
                                            color = Color.Black,
                                            letterSpacing = TextUnit.Unspecified
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            } ?: ReusableComposables.NoDataComposable(
                stringResource(
                    R.string.no_coupon_history
                )
            )
        }
    }
}
