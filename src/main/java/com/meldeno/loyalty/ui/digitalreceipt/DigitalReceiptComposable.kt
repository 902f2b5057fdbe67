/*
 * Renders two screens over CouponReceiptViewModel: a scrolling list of digital receipts and a
 * detail view laid out like a printed tax invoice. The list observes the view model's receipt list
 * and progress LiveData, asks the view model to fetch receipts when the network state is
 * CONNECTED, and passes a tapped receipt's id to the caller's onClick. The detail screen looks up
 * the receipt by that id during composition and, when the lookup yields null, launches a fetch
 * instead. Most of its rows come from three helper composables that split the width into fixed
 * fractions, so labels and values line up from row to row.
 */
package com.meldeno.loyalty.ui.digitalreceipt

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meldeno.loyalty.R
import com.meldeno.loyalty.manager.NetworkState
import com.meldeno.loyalty.network.response.DigitalReceiptItem
import com.meldeno.loyalty.ui.reusable.ReusableComposables
import com.meldeno.loyalty.ui.theme.greyBackground
import com.meldeno.loyalty.util.DateUtility
import com.meldeno.loyalty.util.EventConstant
import com.meldeno.loyalty.util.GoogleAnalyticsEvents
import com.meldeno.loyalty.util.generateDashString
import com.meldeno.loyalty.util.toDisplayDate
import com.meldeno.loyalty.viewmodel.CouponReceiptViewModel

/* Digital Receipt List Screen */

@Composable
fun DigitalReceiptListComposable(
    couponReceiptViewModel: CouponReceiptViewModel,
    state: NetworkState?,
    onClick: (String) -> Unit
) {
    // Once per visit, not on every recomposition.
    LaunchedEffect(Unit) { GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_DIGITAL_RECEIPT) }
    // The list starts as null and the progress flag starts as true. Until the first LiveData
    // emission, the overlay is shown and the no-data message sits under it.
    val digitalReceiptListLiveData = couponReceiptViewModel.digitalReceiptList.observeAsState(null)
    val progressState = couponReceiptViewModel.isProgressVisible.observeAsState(true)
    val msg = couponReceiptViewModel.showSnackbar.observeAsState("")
    // The comparison is by identity. The fetch runs only while the state is CONNECTED.
    if (state === NetworkState.CONNECTED) {
        val digitalReceiptScope = rememberCoroutineScope()
        // rememberCoroutineScope returns the same scope on every recomposition, so this key never
        // changes and the fetch runs once while the branch stays in composition. If the state
        // leaves CONNECTED and comes back, the branch is dropped and re-entered, a new scope is
        // remembered, and the fetch runs again.
        LaunchedEffect(digitalReceiptScope, block = {
            couponReceiptViewModel.fetchDigitalReceipts()
        })
    }
    // The progress overlay and the list or no-data content are siblings inside the same Surface.
    Surface(modifier = Modifier.fillMaxSize(), color = greyBackground) {
        //put progress bar for all server request that block user to use the application
        ReusableComposables.OverlayProgressBar(progressState.value, Color.White)
        // An empty list becomes null, so both "not loaded yet" and "no receipts" fall through to
        // the no-data message.
        val digitalReceiptList = digitalReceiptListLiveData.value?.takeIf {
            it.isNotEmpty()
        }
        if(digitalReceiptList != null) {
            Column(
                modifier = Modifier
                    .padding(bottom = 50.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // Every row is composed at once inside a scrolling Column, not lazily, so a long
                // list composes in full.
                digitalReceiptList.forEach {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // A row whose id is null is still clickable, but tapping it does
                                // nothing.
                                it.id?.let(onClick)
                            },
                        horizontalArrangement = Arrangement.Absolute.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(
                            horizontalAlignment = Alignment.Start
                        ) {
                            // If the store name is null, this Text is omitted and the date becomes
                            // the row's only text, with just 4dp of top padding.
                            it.store?.store_name?.let { it1 ->
                                Text(
                                    modifier = Modifier
                                        .padding(top = 15.dp)
                                        .padding(start = 20.dp),
                                    text = it1,
                                    fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)),
                                    fontSize = 16.sp,
                                )
                            }
                            // A null bill_date shows as an empty line. Otherwise the date is
                            // reformatted from the server pattern to the coupon pattern.
                            Text(
                                text = it.bill_date?.toDisplayDate(DateUtility.SERVER_TIME_STAMP, DateUtility.DEFAULT_COUPON_FORMAT) ?: "",
                                modifier = Modifier
                                    .padding(top = 4.dp, bottom = 15.dp)
                                    .padding(start = 20.dp),
                                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_medium)),
                            )
                        }
                        // The chevron is decorative. Its null contentDescription keeps
                        // accessibility services from announcing it.
                        Image(
                            painter = painterResource(id = R.drawable.ic_right_chevron),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(vertical = 15.dp)
                                .padding(end = 20.dp)
                        )
                    }
                    // A divider follows every row, including the last one.
                    Divider(thickness = 1.dp)
                }
            }
        } else {
            // This appears for both a null list and an empty list.
            ReusableComposables.NoDataComposable(stringResource(id = R.string.no_digital_receipt))
        }
    }
}

/* Digital Receipt Detail Screen */

@Composable
fun DigitalReceiptDetail(id: String?, couponReceiptViewModel: CouponReceiptViewModel) {
    // The initial value here is false, so no overlay shows before the first emission. This differs
    // from the list screen, which starts at true.
    val progressState = couponReceiptViewModel.isProgressVisible.observeAsState(false)
    // Body1 with Bold weight, shared by the store block and the closing line. Those Text calls
    // also pass fontFamily explicitly, and the explicit argument takes precedence over the family
    // in this style.
    val semiBoldTextStyle =
        MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
    Surface(modifier = Modifier.fillMaxSize(), color = greyBackground) {
        //put progress bar for all server request that block user to use the application
        ReusableComposables.OverlayProgressBar(progressState.value)
        // The modifiers before verticalScroll apply to the viewport, while the border comes after
        // it and so applies to the scrolled content. The rounded outline therefore wraps the whole
        // receipt and scrolls with it. zIndex(1f) draws this Box above default-zIndex siblings in
        // the Surface.
        Box(
            modifier = Modifier
                .padding(5.dp)
                .fillMaxSize()
                .wrapContentWidth()
                .background(Color.Transparent)
                .zIndex(1f)
                .verticalScroll(rememberScrollState())
                .border(BorderStroke(1.dp, Color.Black), RoundedCornerShape(16.dp))
        ) {
            // This lookup runs during composition and is not remembered, so it repeats on every
            // recomposition. Box is inline, so a change to progressState, which is read in the
            // same Surface content, recomposes this block and repeats the lookup. The var is never
            // reassigned.
            var digitalReceiptDetails = couponReceiptViewModel.fetchDigitalReceiptDetails(id)
            // While this is null, the bordered Box stays empty and only the fetch effect below is
            // composed.
            if (digitalReceiptDetails != null) {
                Column(modifier = Modifier
                    .padding(10.dp)
                    .fillMaxWidth()) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp, vertical = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(20.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A 60dp square in the theme's primary colour sits behind the logo, which
                        // is scaled with Fit to the same size.
                        Box(
                            modifier = Modifier
                                .height(60.dp)
                                .width(60.dp)
                                .background(MaterialTheme.colors.primary),
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                painterResource(id = R.drawable.ic_viva_text),
                                contentScale = ContentScale.Fit,
                                modifier = Modifier
                                    .height(60.dp)
                                    .width(60.dp),
                                contentDescription = null
                            )
                        }
                        // letterSpacing is reset to Unspecified to drop h2's own spacing. The same
                        // is done for the title below.
                        Text(
                            text = stringResource(id = R.string.fresher_cheaper_better),
                            fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_medium)),
                            style = MaterialTheme.typography.h2.copy(letterSpacing = TextUnit.Unspecified),
                            textAlign = TextAlign.Start
                        )
                    }
                    Text(
                        text = stringResource(id = R.string.tax_invoice),
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_bold)),
                        style = MaterialTheme.typography.h2.copy(
                            fontSize = 24.sp,
                            letterSpacing = TextUnit.Unspecified
                        )
                    )
                    // The whole store block is skipped when store is null. Inside apply,
                    // viva_store, TRN, email and the other names resolve to the store's fields.
                    digitalReceiptDetails.store?.apply {
                        Column(modifier = Modifier
                            .fillMaxWidth()
                            .padding(10.dp)
                            .wrapContentHeight(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = viva_store ?: "",
                                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)),
                                style = semiBoldTextStyle
                            )
                            Text(
                                text = viva_address ?: "",
                                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)),
                                style = semiBoldTextStyle
                            )
                            // A null field shows as empty.
                            Text(
                                text = "TRN : ${TRN ?: ""}",
                                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)),
                                style = semiBoldTextStyle
                            )
                            // The name and location are joined by a space, so if both are null
                            // this renders as a single space.
                            Text(
                                text = (store_name ?: "") + " " + (location ?: ""),
                                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)),
                                style = semiBoldTextStyle
                            )
                            Text(
                                text = "Email : ${email ?: ""}" ,
                                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)),
                                style = semiBoldTextStyle
                            )
                        }
                    }
                    // The date and time read the offset of bill_date; a missing field shows as
                    // empty.
                    DigitalReceiptTwoTextComposable(
                        title1 = stringResource(id = R.string.tax_invoice_no),
                        value1 = ": ${digitalReceiptDetails.tax_invoice_no ?: ""}",
                        title2 = stringResource(id = R.string.date),
                        value2 = ": ${
                            digitalReceiptDetails.bill_date?.toDisplayDate(
                                DateUtility.SERVER_TIME_STAMP,
                                DateUtility.DEFAULT_COUPON_FORMAT
                            ) ?: ""
                        }"
                    )
                    // The same bill_date is formatted a second time with the time pattern. A null
                    // date leaves only ": ".
                    DigitalReceiptTwoTextComposable(
                        title1 = stringResource(id = R.string.store_no),
                        value1 = ": ${digitalReceiptDetails.store?.store_no ?: ""}",
                        title2 = stringResource(id = R.string.time),
                        value2 = ": ${
                            digitalReceiptDetails.bill_date?.toDisplayDate(
                                DateUtility.SERVER_TIME_STAMP,
                                DateUtility.DIGITAL_RECEIPT_TIME
                            ) ?: ""
                        }"
                    )
                    // Blank title2 and value2 keep the till row on the same column grid as the two
                    // rows above.
                    DigitalReceiptTwoTextComposable(
                        title1 = stringResource(id = R.string.till_no),
                        value1 = ": ${digitalReceiptDetails.till_no ?: ""}",
                        title2 = "",
                        value2 = ""
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    // The column headers use the same four-column composable as the item rows, so
                    // the headers line up with the values.
                    DigitalReceiptFourTextComposable(
                        stringResource(id = R.string.item_name),
                        stringResource(id = R.string.qty),
                        stringResource(id = R.string.unit_price),
                        stringResource(id = R.string.total),
                        style = MaterialTheme.typography.body1.copy(
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_medium))
                        )
                    )
                    // A null items list draws no rows. Name and quantity fall back to "", but
                    // unit_price and price go through toString() with no fallback.
                    digitalReceiptDetails.items?.forEach {
                        DigitalReceiptFourTextComposable(
                            it.item_name ?: "",
                            it.quantity ?: "",
                            it.unit_price.toString(),
                            it.price.toString(),
                            style = MaterialTheme.typography.body1.copy(
                                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book))
                            )
                        )
                    }
                    // maxLines = 1 clips the dash line to a single line, whatever its length.
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = generateDashString(),
                        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book)),
                        maxLines = 1
                    )
                    // Each total is drawn with its label at the left and its amount at the right,
                    // with no formatting applied to the amounts.
                    DigitalReceiptRowComposable(
                        stringResource(id = R.string.total_incl_vat),
                        digitalReceiptDetails.total_amount ?: ""
                    )
                    DigitalReceiptRowComposable(
                        stringResource(id = R.string.total_excl_vat),
                        digitalReceiptDetails.total_amount_excluding_tax ?: ""
                    )
                    DigitalReceiptRowComposable(
                        stringResource(id = R.string.total_vat),
                        digitalReceiptDetails.total_VAT_amount ?: ""
                    )
                    DigitalReceiptRowComposable(
                        stringResource(id = R.string.total_qty),
                        digitalReceiptDetails.total_quantity.toString()
                    )
                    // A null discount counts as 0.0, so this row appears only for a value above
                    // zero. For example, 0 hides the row and 2.5 shows it.
                    if ((digitalReceiptDetails.loyalty_discount?.toDouble() ?: 0.0) > 0) {
                        DigitalReceiptRowComposable(
                            stringResource(id = R.string.loyalty_discount),
                            digitalReceiptDetails.loyalty_discount.toString()
                        )
                    }
                    // The Payment label is a literal string, not a resource, and the row repeats
                    // total_amount.
                    DigitalReceiptRowComposable("Payment", digitalReceiptDetails.total_amount ?: "")
                    // This dash line omits fontFamily and so uses the default family.
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = generateDashString(),
                        maxLines = 1
                    )
                    Text(
                        text = stringResource(id = R.string.thank_you_for_shopping),
                        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)),
                        style = semiBoldTextStyle,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // Only when the lookup returned null, the receipt is fetched from the server once as an
            // effect; the next recomposition reads it at the line above.
            if (digitalReceiptDetails == null) {
                // Once the lookup turns non-null, this branch leaves composition and its scope is
                // forgotten. If the lookup yields null again later, the scope is recreated and the
                // fetch runs again.
                val digitalReceiptScope = rememberCoroutineScope()
                LaunchedEffect(digitalReceiptScope, block = {
                    fetchDigitalReceiptDetail(couponReceiptViewModel, id)
                })
            }
        }
    }
}

/**
 * Lays out two label/value pairs side by side. Inside a Row, each fillMaxWidth fraction applies to
 * the width still free, so the left pair gets 65% and the right pair gets what remains. For
 * example, at 400px: left 260 (title1 104, value1 156) and right 140 (title2 37.8, value2 102.2).
 * Only value1 may wrap; the other three texts are limited to one line.
 */
@Composable
fun DigitalReceiptTwoTextComposable(
    title1: String,
    value1: String?,
    title2: String,
    value2: String?
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(0.dp),
        verticalAlignment = Alignment.Top
    ) {
        // 0.65 of the full width. Inside it, title1 takes 40% and value1 fills the rest.
        Row(
            modifier = Modifier.fillMaxWidth(.65f),
            horizontalArrangement = Arrangement.spacedBy(0.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = title1,
                modifier = Modifier.fillMaxWidth(.4f),
                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book)),
                softWrap = true,
                maxLines = 1
            )
            Text(
                text = value1 ?: "",
                modifier = Modifier.fillMaxWidth(),
                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book)),
            )
        }
        // fillMaxWidth(1f) here takes all of the width left after the first pair, which is 35% of
        // the total.
        Row(
            modifier = Modifier.fillMaxWidth(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = title2,
                modifier = Modifier.fillMaxWidth(.27f),
                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book)),
                maxLines = 1
            )
            Text(
                text = value2 ?: "",
                modifier = Modifier.fillMaxWidth(),
                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book)),
                maxLines = 1
            )
        }
    }
}

/**
 * SpaceBetween pushes the label to the left edge and the amount to the right edge. The 10dp bottom
 * padding spaces out consecutive total rows.
 */
@Composable
fun DigitalReceiptRowComposable(desc: String, price: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = desc,
            fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)),
            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
        )
        Text(
            text = price,
            fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)),
            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
        )
    }
}

/**
 * Splits a row into four columns. Each fraction applies to the width left after the earlier
 * columns, giving 40%, 21%, 19.5% and 19.5%. For example, at 400px: 160, 84, 78 and 78. Columns
 * two to four pass their own medium fontFamily, which overrides the style's family, so in item
 * rows only the name uses the book font.
 */
@Composable
fun DigitalReceiptFourTextComposable(
    value1: String,
    value2: String,
    value3: String,
    value4: String,
    style: TextStyle
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Long item names may wrap to two lines and then end in an ellipsis. The other columns
        // stay on one line.
        Text(
            text = value1,
            modifier = Modifier.fillMaxWidth(.4f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = style
        )
        // 0.35 of the remaining 60% of the width, which is 21% of the row, centred.
        Text(
            text = value2,
            modifier = Modifier.fillMaxWidth(.35f),
            fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_medium)),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = style
        )
        Text(
            text = value3,
            modifier = Modifier.fillMaxWidth(.5f),
            fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_medium)),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = style
        )
        Text(
            text = value4,
            modifier = Modifier.fillMaxWidth(1f),
            fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_medium)),
            textAlign = TextAlign.End,
            maxLines = 1,
            style = style
        )
    }
}
