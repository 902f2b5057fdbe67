/*
 * Builds the details screen for one coupon in Jetpack Compose and logs a screen-view analytics
 * event once per visit. A null item leaves only the grey full-screen surface. Otherwise a
 * scrollable column shows an image banner with a tint and a value overlay, then the title and
 * description, an optional barcode, a date section and the terms of use. The billDate argument
 * switches the mode: when it is null the barcode and the offer period are shown, and when it is
 * set the text reads as a purchase and billDate is printed as given.
 */
package com.meldeno.loyalty.ui.coupons

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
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
import com.meldeno.loyalty.network.response.CouponDetailItem
import com.meldeno.loyalty.ui.reusable.ReusableComposables
import com.meldeno.loyalty.ui.theme.greyBackground
import com.meldeno.loyalty.ui.theme.photoTint
import com.meldeno.loyalty.ui.theme.primaryColor
import com.meldeno.loyalty.ui.theme.secondayColor
import com.meldeno.loyalty.util.DateUtility
import com.meldeno.loyalty.util.EventConstant
import com.meldeno.loyalty.util.GoogleAnalyticsEvents
import com.meldeno.loyalty.util.appendPoints
import com.meldeno.loyalty.util.generateBarCode
import com.meldeno.loyalty.util.isPointBasedCoupon
import com.meldeno.loyalty.util.screenSizeHeight
import com.meldeno.loyalty.util.screenSizeWidth
import com.meldeno.loyalty.util.toDisplayDate

/**
 * Jetpack Compose based UI for the details of the coupon.
 */

@ExperimentalMaterialApi
@Composable
fun CouponDetailsComposable(
    custId: String,
    context: Context,
    billDate: String? = null,
    item: CouponDetailItem?,
) {
    // Once per visit, not on every recomposition.
    LaunchedEffect(Unit) { GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_COUPON_DETAILS) }
    // The grey surface fills the whole screen first, so the screen stays grey even when there is
    // no coupon to show.
    Surface(
        modifier = Modifier
            .fillMaxSize(),
        color = greyBackground
    ) {
        // With no item nothing is drawn inside the surface; every nullable text field read below
        // falls back to an empty string instead of failing.
        if (item != null) {
            // Padding comes before background and scroll, so the 20dp margin stays outside the
            // scrolling area; rememberScrollState keeps the scroll position across recompositions.
            Column(
                modifier = Modifier
                    .padding(20.dp)
                    .background(greyBackground)
                    .verticalScroll(rememberScrollState())
            ) {
                // The banner height is six percent of screenSizeHeight(), turned into dp, so a
                // value of 800 gives 48.0.dp.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(
                            height = (screenSizeHeight() * 0.06).toFloat().dp
                        )
                ) {
                    // The Box stacks its children, so the price overlay sits on top of the image;
                    // zIndex 2 and BottomEnd alignment pin it to the lower right corner.
                    Box {
                        ReusableComposables.CoilImageComposable(
                            placeholder = R.drawable.ic_placeholder_landscape275,
                            url = item.coupon_image,
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight()
                                .clip(
                                    RoundedCornerShape(8.dp)
                                )
                                .drawWithCache {
                                    // Both gradient stops are photoTint and startY equals endY, so
                                    // the brush acts as one solid tint colour; drawWithCache
                                    // builds it again only when the size changes.
                                    val brush = Brush.verticalGradient(
                                        listOf(
                                            photoTint,
                                            photoTint
                                        ), startY = size.height, endY = size.height
                                    )
                                    // The image is drawn first and the tint is multiplied over it
                                    // afterwards; drawing the rectangle before drawContent would
                                    // let the image cover the tint.
                                    onDrawWithContent {
                                        drawContent()
                                        drawRect(brush, blendMode = BlendMode.Multiply)
                                    }
                                }
                        )

                        // A point-based coupon gets a two-line label: the points passed through
                        // appendPoints, then the coupon value and currency on the second line.
                        if (isPointBasedCoupon(item)) {
                            // The trophy icon is tied to an unpurchased coupon, the same
                            // billDate == null test used below.
                            ReusableComposables.PointsOverlay(
                                text = "${item.redeemable?.points.toString().appendPoints()}\n${item.coupon_value} ${item.currency}",
                                boxModifier = Modifier
                                    .zIndex(2f)
                                    .padding(vertical = 14.dp)
                                    .align(Alignment.BottomEnd)
                                    .clip(
                                        RoundedCornerShape(
                                            topStart = 4.dp,
                                            bottomStart = 4.dp
                                        )
                                    )
                                    .background(secondayColor),
                                textModifier = Modifier.padding(4.dp),
                                showImage = billDate == null,
                                textStyle = TextStyle(
                                    fontSize = 12.sp,
                                    textAlign = TextAlign.Center
                                )
                            )
                        } else {
                            // On this branch coupon_value must not be null, because the !! throws
                            // if it is; an empty value hides the overlay completely.
                            if (item.coupon_value!!.isNotEmpty()) {
                                // The overlay styling matches the point-based one, but the text
                                // has only value and currency and no showImage argument is passed.
                                ReusableComposables.PointsOverlay(
                                    text = "${item.coupon_value} ${item.currency}",
                                    boxModifier = Modifier
                                        .zIndex(2f)
                                        .padding(vertical = 14.dp)
                                        .align(Alignment.BottomEnd)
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
                }

                // The Spacer adds no content and works only as a 10dp gap under the banner.
                Spacer(modifier = Modifier.padding(top = 10.dp))
                // The title uses the bold font and the primary colour, with letter spacing left
                // unspecified in place of the h1 default.
                Text(
                    text = item.coupon_title ?: "",
                    fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_bold)),
                    style = MaterialTheme.typography.h1.copy(
                        color = primaryColor,
                        letterSpacing = TextUnit.Unspecified
                    )
                )
                // The description falls back to an empty string when null, so the layout keeps the
                // same shape.
                Text(
                    text = item.description ?: "",
                    fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book)),
                    style = MaterialTheme.typography.h6
                )
                // A null billDate marks the mode in which the divider and the barcode block
                // appear; with a bill date both are skipped.
                if (billDate == null) {
                    Divider(
                        thickness = 1.dp,
                        modifier = Modifier.padding(vertical = 10.dp)
                    )
                    // Comparing with true treats a null is_profile_updated the same as false, so
                    // no barcode is made.
                    if (item.is_profile_updated == true) {
                        // The barcode encodes the customer id and coupon id joined by a pipe, for
                        // example "C1" and 42 give "C1|42". It is as wide as screenSizeWidth() and
                        // as tall as the height_56 dimension in pixels, and it is generated again
                        // on every recomposition.
                        val bitmap = generateBarCode(
                            custId + "|" + item.id,
                            screenSizeWidth(),
                            context.resources.getDimensionPixelSize(R.dimen.height_56)
                        )
                        // A null result from generateBarCode leaves out the whole barcode row
                        // without any placeholder.
                        if (bitmap != null) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 10.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // contentDescription is null, so accessibility services treat the
                                // barcode image as decorative.
                                Image(
                                    bitmap = bitmap.asImageBitmap(),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .background(Color.Transparent),
                                    alignment = Alignment.Center
                                )
                            }
                        }
                    }
                }
                // This divider appears in both modes and opens the date section.
                Divider(
                    thickness = 1.dp,
                    modifier = Modifier.padding(vertical = 10.dp)
                )
                // The heading follows the same billDate test as the date text below, so label and
                // value always come from the same mode.
                Text(
                    text = stringResource(if (billDate == null) R.string.offer_period else R.string.coupon_purchased),
                    fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_medium)),
                    style = MaterialTheme.typography.h6.copy(color = primaryColor)
                )
                // A null start or end date leaves that side of the dash empty.
                Text(
                    text = if (billDate == null) "${
                        item.start_date?.toDisplayDate(
                            DateUtility.SERVER_TIME_STAMP,
                            DateUtility.DEFAULT_COUPON_FORMAT
                        ) ?: ""
                    } - ${item.end_date?.toDisplayDate(DateUtility.SERVER_TIME_STAMP, DateUtility.DEFAULT_COUPON_FORMAT) ?: ""}" else billDate,
                    fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book)),
                    style = MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Bold)
                )
                // The divider separates the date section from the terms, which appear in both
                // modes.
                Divider(
                    thickness = 1.dp,
                    modifier = Modifier.padding(vertical = 10.dp)
                )
                // The terms heading uses the medium font and the primary colour, like the date
                // heading above it.
                Text(
                    text = stringResource(R.string.terms_of_use),
                    fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_medium)),
                    style = MaterialTheme.typography.h6.copy(color = primaryColor)
                )
                // The terms body uses body1 rather than h6 and shows an empty string when
                // terms_of_use is null.
                Text(
                    text = item.terms_of_use ?: "",
                    fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book)),
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }
}
