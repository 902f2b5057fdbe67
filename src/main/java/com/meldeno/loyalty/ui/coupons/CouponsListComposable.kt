/*
 * Renders the coupons screen: a header with the points balance, then one scrollable card per
 * coupon from the view model, or a no-coupons message when the list is empty. The composable logs
 * a screen event, asks the view model to fetch coupons while the network state is CONNECTED, and
 * reads the trendingCoupons and isProgressVisible LiveData as Compose state, so each new emission
 * recomposes the screen. Taps leave through the two callbacks: the balance row calls
 * onPointsClick, and a redeemable coupon card calls onCouponClick with the coupon id, each after
 * pushing an analytics event. A card that is not redeemable shows its redeem notice as a message
 * instead.
 */
package com.meldeno.loyalty.ui.coupons

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.meldeno.loyalty.R
import com.meldeno.loyalty.manager.NetworkState
import com.meldeno.loyalty.ui.reusable.ReusableComposables
import com.meldeno.loyalty.ui.theme.boxDarkBackGround
import com.meldeno.loyalty.ui.theme.greyBackground
import com.meldeno.loyalty.ui.theme.photoTint
import com.meldeno.loyalty.ui.theme.primaryColor
import com.meldeno.loyalty.ui.theme.secondayColor
import com.meldeno.loyalty.ui.theme.statusBarColor
import com.meldeno.loyalty.util.DateUtility
import com.meldeno.loyalty.util.EventConstant
import com.meldeno.loyalty.util.GoogleAnalyticsEvents
import com.meldeno.loyalty.util.appendPoints
import com.meldeno.loyalty.util.isPointBasedCoupon
import com.meldeno.loyalty.util.screenSizeHeight
import com.meldeno.loyalty.util.toDisplayDate
import com.meldeno.loyalty.viewmodel.VivaBaseViewModel

/**
 * Stateless apart from the observed LiveData: the caller supplies the points balance, the network
 * state and the navigation callbacks.
 */
@Composable
fun CouponsListComposable(
    context: Context,
    point: Int?,
    vivaBaseViewModel: VivaBaseViewModel,
    networkState: NetworkState,
    onPointsClick: () -> Unit,
    onCouponClick: (id: String) -> Unit
) {
    // Once per visit, not on every recomposition.
    LaunchedEffect(Unit) { GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_COUPONS) }
    // Because networkState is a parameter, this branch enters composition when the state becomes
    // CONNECTED and leaves it on any other state. Entering starts the effect below, so a drop in
    // connectivity followed by a reconnect triggers a fresh fetch.
    if (networkState == NetworkState.CONNECTED) {
        // The scope is remembered for as long as this branch stays in composition, so it works as
        // a stable key: the fetch runs once per entry into the branch, not on every recomposition.
        val scope = rememberCoroutineScope()
        LaunchedEffect(scope, block = {
            vivaBaseViewModel.fetchCouponsList()
        })
    }
    // The initial empty list means the no-coupons text can appear before the first emission
    // arrives. The progress overlay covers it while loading.
    val couponsList by vivaBaseViewModel.trendingCoupons.observeAsState(ArrayList())
    // Starts as true so the overlay is visible from the first frame, before the view model has
    // emitted anything.
    val isProgressVisible by vivaBaseViewModel.isProgressVisible.observeAsState(true)
    Surface(
        modifier = Modifier.fillMaxHeight(fraction = 1f),
        color = greyBackground
    ) {
        // Surface stacks its children like a Box; the overlay's zIndex(5f) draws it above the Column
        // declared after it.
        ReusableComposables.OverlayProgressBar(isProgressVisible, Color.White)
        // The 56dp bottom padding keeps the last card clear of whatever the caller draws below
        // this screen.
        Column(
            modifier = Modifier
                .padding(start = 14.dp, top = 20.dp, end = 14.dp, bottom = 56.dp)
                .height(IntrinsicSize.Max)
        ) {
            // Shared full-width modifier, so the label and the balance sit at opposite edges under
            // SpaceBetween.
            val maxSpace = Modifier.fillMaxWidth(1f)
            Row(
                modifier = maxSpace,
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(id = R.string.redemmable_bal),
                    fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)),
                    style = MaterialTheme.typography.h3.copy(letterSpacing = TextUnit.Unspecified)
                )
                // Only this inner row is clickable: the points text and the chevron form the tap
                // target, while the label on the left does not react to taps.
                Row(
                    modifier = Modifier.clickable {
                        // The analytics event is pushed before the callback, so it is recorded
                        // even if onPointsClick navigates away at once.
                        val bundle = Bundle()
                        bundle.putString(EventConstant.EVENT_VALUE, EventConstant.EVENT_CLICK_POINTS)
                        GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_COUPONS, bundle)
                        onPointsClick()
                    },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The nullable point goes through a string template, so a null balance reaches
                    // appendPoints as the text null rather than as a number.
                    Text(
                        text = "$point".appendPoints(),
                        modifier = Modifier.padding(end = 10.dp),
                        color = primaryColor,
                        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)),
                        style = MaterialTheme.typography.h3.copy(letterSpacing = TextUnit.Unspecified)
                    )
                    Image(painter = painterResource(id = R.drawable.ic_right_chevron), null)
                }
            }

            Divider(
                modifier = Modifier.padding(vertical = 8.dp),
                thickness = 1.dp
            )

            // Both null and empty lists collapse to null, so this one value drives the list at 139
            // and the no-data text at 321. For example, a list of size 0 gives null, no cards are
            // drawn and the no-coupons text is shown.
            val _couponsList =
                if ((couponsList?.size ?: 0) > 0) couponsList else null
            _couponsList?.let {
                Column(
                    modifier = Modifier
                        .verticalScroll(
                            state = rememberScrollState()
                        )
                ) {
                    // Items are emitted in list order with no key, so Compose matches each card to
                    // its position in the list.
                    _couponsList.forEach {
                        // The Box stacks the optional notice banner over the card; zIndex(2F) on
                        // the banner keeps it above the Card declared after it.
                        Box() {
                            // Only an explicit false shows the banner. A null redeemable object or
                            // flag gets no banner and the white background at 190, but the click
                            // at 177 treats it as not redeemable.
                            if (it.redeemable?.is_redeemable == false) {
                                // The banner's top corners are rounded at 8dp to match the card's
                                // clip, so it sits flush on the card's top edge.
                                ReusableComposables.PointsOverlay(
                                    text = "${it.redeemable?.redeem_notice}",
                                    showImage = false,
                                    boxModifier = Modifier
                                        .fillMaxWidth()
                                        .zIndex(2F)
                                        .clip(
                                            RoundedCornerShape(
                                                topStart = 8.dp,
                                                topEnd = 8.dp
                                            )
                                        )
                                        .background(primaryColor),
                                    textModifier = Modifier.padding(4.dp),
                                    textStyle = TextStyle(
                                        color = Color.White,
                                        fontSize = 14.sp,
                                        textAlign = TextAlign.Center
                                    )
                                )
                            }
                            // Clip comes before padding, and clickable comes after it, so the 14dp
                            // bottom gap between cards is outside the tap area.
                            Card(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                                    .clip(shape = RoundedCornerShape(8.dp))
                                    .padding(bottom = 14.dp)
                                    .clickable {
                                        // Navigation needs is_redeemable to be exactly true. Any
                                        // other value, null included, falls through to the notice
                                        // message.
                                        if (it.redeemable?.is_redeemable == true) {
                                            val bundle = Bundle()
                                            // The action and the coupon title are sent together
                                            // under the coupons screen event, so clicks can be
                                            // told apart by coupon.
                                            bundle.putString(EventConstant.EVENT_ACTION, EventConstant.EVENT_VALUE_COUPON_CLICK)
                                            bundle.putString(EventConstant.EVENT_VALUE, it.coupon_title)
                                            GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_COUPONS, bundle)
                                            onCouponClick.invoke(it.id)
                                        } else {
                                            // The notice is built through a string template, so a
                                            // missing redeem_notice is shown as the text null.
                                            ReusableComposables.ShowMessage(
                                                context,
                                                "${it.redeemable?.redeem_notice}"
                                            )
                                        }
                                    },
                                backgroundColor = if (it.redeemable?.is_redeemable == false) boxDarkBackGround else Color.White
                            ) {
                                Column(modifier = Modifier.fillMaxWidth(1f)) {
                                    // The image row's height scales with the screen: for example,
                                    // if screenSizeHeight() returned 800, the height would be 0.06
                                    // × 800 = 48, converted to 48.dp.
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height((0.06 * screenSizeHeight()).toFloat().dp),
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top,
                                    ) {
                                        // The Box layers the price label over the image and aligns
                                        // it to the bottom-end corner.
                                        Box() {
                                            ReusableComposables.CoilImageComposable(
                                                scaleX = 1f,
                                                url = it.coupon_image,
                                                modifier = Modifier
                                                    .fillMaxSize()
                                                    .fillMaxHeight()
                                                    .drawWithCache {
                                                        // Tints the image with the photo tint colour
                                                        val brush: Brush = Brush.verticalGradient(
                                                            colors = listOf(photoTint, photoTint),
                                                            startY = size.height,
                                                            endY = size.height
                                                        )
                                                        // Because both gradient colours are the same
                                                        // photoTint, the brush is in effect a solid colour.
                                                        // drawWithCache rebuilds it only when the size
                                                        // changes.
                                                        onDrawWithContent {
                                                            // The image is drawn first, so the rectangle
                                                            // multiplies over it and darkens it. Drawing the
                                                            // rectangle first would let the image hide the tint.
                                                            drawContent()
                                                            drawRect(
                                                                brush,
                                                                blendMode = BlendMode.Multiply
                                                            )
                                                        }
                                                    },
                                                placeholder = R.drawable.ic_placeholder_landscape275
                                            )
                                            // Points-based coupons get a two-line label. For
                                            // example, points 500 and coupon_value 10 with
                                            // currency USD give the appendPoints text for 500,
                                            // then a newline, then 10 USD.
                                            if (it.isPointBasedCoupon()) {
                                                // A missing points value is rendered as the text
                                                // null, because it goes through a string template
                                                // before appendPoints.
                                                val hashMapOf = "${it.redeemable?.points}".appendPoints() +"\n"+it.coupon_value+" "+it.currency
                                                ReusableComposables.PointsOverlay(
                                                    text = "${hashMapOf}",
                                                    boxModifier = Modifier
                                                        .zIndex(2F)
                                                        .padding(vertical = 10.dp)
                                                        .align(alignment = Alignment.BottomEnd)
                                                        .clip(
                                                            RoundedCornerShape(
                                                                topStart = 4.dp,
                                                                bottomStart = 4.dp
                                                            )
                                                        )
                                                        .background(secondayColor),
                                                    textModifier = Modifier.padding(4.dp),
                                                    textStyle = TextStyle(
                                                        fontSize = 12.sp,
                                                        textAlign = TextAlign.Center
                                                    )
                                                )
                                            } else if (it.coupon_value.isNotEmpty()) {
                                                // Other coupons show only value and currency, and
                                                // only when coupon_value is not empty. With an empty
                                                // value and no points, no label is drawn.
                                                val hashMapOf =  it.coupon_value+" "+it.currency
                                                ReusableComposables.PointsOverlay(
                                                    text = "${hashMapOf}",
                                                    boxModifier = Modifier
                                                        .zIndex(2F)
                                                        .padding(vertical = 10.dp)
                                                        .align(alignment = Alignment.BottomEnd)
                                                        .clip(
                                                            RoundedCornerShape(
                                                                topStart = 4.dp,
                                                                bottomStart = 4.dp
                                                            )
                                                        )
                                                        .background(secondayColor),
                                                    textModifier = Modifier.padding(4.dp),
                                                    textStyle = TextStyle(
                                                        fontSize = 12.sp,
                                                        textAlign = TextAlign.Center
                                                    )
                                                )
                                            }
                                        }
                                    }

                                    // The title uses the bold face at a fixed 22sp, overriding the
                                    // h1 size, with statusBarColor as its colour.
                                    Text(
                                        text = it.coupon_title,
                                        modifier = Modifier
                                            .padding(horizontal = 8.dp)
                                            .padding(top = 8.dp),
                                        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_bold)),
                                        style = MaterialTheme.typography.h1.copy(
                                            color = statusBarColor,
                                            fontSize = 22.sp,
                                            letterSpacing = TextUnit.Unspecified
                                        )
                                    )
                                    // The description is shown in full, with no line limit, so
                                    // long text makes the card taller.
                                    Text(
                                        text = it.description,
                                        modifier = Modifier.padding(horizontal = 8.dp),
                                        fontSize = 16.sp,
                                        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book)),
                                    )
                                    // The extra 2dp bottom padding adds to the 8dp vertical
                                    // padding, giving the row 10dp of space below the dates.
                                    Row(
                                        modifier = Modifier
                                            .padding(horizontal = 8.dp, vertical = 8.dp)
                                            .padding(bottom = 2.dp),
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top,
                                    ) {
                                        Text(
                                            text = stringResource(id = R.string.offer_period),
                                            fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book)),
                                            style = MaterialTheme.typography.body1.copy(color = primaryColor)
                                        )

                                        // Both dates are converted from the server timestamp
                                        // pattern to the coupon display pattern and joined with "
                                        // - ", giving a range such as start - end.
                                        Text(
                                            text = "${it.start_date.toDisplayDate(
                                                DateUtility.SERVER_TIME_STAMP,
                                                DateUtility.DEFAULT_COUPON_FORMAT
                                            )} - ${it.end_date.toDisplayDate(
                                                DateUtility.SERVER_TIME_STAMP,
                                                DateUtility.DEFAULT_COUPON_FORMAT
                                            )}",
                                            style = MaterialTheme.typography.body1.copy(
                                                fontWeight = FontWeight.Bold,
                                                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book)),
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Shown whenever the list is null or empty, including the initial empty value before
            // the first fetch completes.
            if (_couponsList == null)
                ReusableComposables.NoDataComposable(text = stringResource(id = R.string.no_coupons_found))
        }
    }
}
