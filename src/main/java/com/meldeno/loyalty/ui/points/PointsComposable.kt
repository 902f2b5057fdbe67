/*
 * Renders a points screen: a row of summary boxes above a tappable history list, both read from
 * LiveData on the shared view model. On first composition it logs a screen event. While the given
 * network state is CONNECTED it asks the view model to fetch history and details, and the observed
 * lists then recompose the screen as values arrive. A progress overlay follows the view model's
 * progress flag. Tapping a history row passes its receipt id, coupon id and date to the caller's
 * onClick, which decides what happens next.
 */
package com.meldeno.loyalty.ui.points

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.meldeno.loyalty.R
import com.meldeno.loyalty.manager.NetworkState
import com.meldeno.loyalty.ui.reusable.ReusableComposables
import com.meldeno.loyalty.ui.theme.boxBackGround
import com.meldeno.loyalty.ui.theme.cardBackgroundColor
import com.meldeno.loyalty.ui.theme.greenTextColor
import com.meldeno.loyalty.ui.theme.greyBackground
import com.meldeno.loyalty.ui.theme.primaryColor
import com.meldeno.loyalty.util.EventConstant
import com.meldeno.loyalty.util.GoogleAnalyticsEvents
import com.meldeno.loyalty.viewmodel.VivaBaseViewModel
import kotlinx.coroutines.CoroutineScope

@Composable
fun PointsComposable(scope: CoroutineScope, state: NetworkState?, vivaBaseViewModel: VivaBaseViewModel, onClick: (digitalReceipeID: Int?, couponId: Int?, date: String?) -> Unit) {
    // Once per visit, not on every recomposition.
    LaunchedEffect(Unit) { GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_POINT_HISTORY) }
    // The initial value is true, so the overlay shows from the first frame until the LiveData
    // emits its own value.
    val showProgress = vivaBaseViewModel.isProgressVisible.observeAsState(true)
    // Both lists start empty, so the summary row has no boxes and the no-history message shows
    // until data arrives.
    val pointsData = vivaBaseViewModel.pointsList.observeAsState(arrayListOf())
    val pointsDetailData = vivaBaseViewModel.pointsDetailList.observeAsState(arrayListOf())
    // The condition is checked on every recomposition, but the effect runs its block only when it
    // enters composition or its scope key changes. Recompositions caused by the fetched data
    // therefore do not fetch again. If the state later becomes CONNECTED, the effect enters
    // composition then and fetches. If the state stops being CONNECTED, the effect leaves
    // composition and its coroutine is cancelled.
    if (state == NetworkState.CONNECTED)
        LaunchedEffect(scope) {
            vivaBaseViewModel.fetchPointHistoryAndDetails()

        }
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = greyBackground
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(vertical = 20.dp)
        ) {
            ReusableComposables.OverlayProgressBar(showProgress.value, Color.White)
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                // Each summary entry gets a fixed 100 by 75 dp box. SpaceAround spreads any spare
                // width of the padded row around the boxes.
                for (pointssFig in pointsData.value) {
                    // The clip comes before the background, so the box colour has rounded corners.
                    Column(
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(boxBackGround)
                            .height(75.dp)
                            .width(100.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The title sits above the point value. The value is tinted with the
                        // primary colour through a copy of the h4 style.
                        Text(
                            text = pointssFig.title,
                            fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)),
                            style = MaterialTheme.typography.h4
                        )
                        Text(
                            pointssFig.points,
                            fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold)),
                            style = MaterialTheme.typography.h4.copy(color = primaryColor)
                        )
                    }
                }
            }
            // Folding an empty list into null lets one null check choose the no-data branch. For
            // example, the initial empty list shows the message.
            val pointsDetails = pointsDetailData.value.ifEmpty { null }

            if (pointsDetails == null) ReusableComposables.NoDataComposable(stringResource(id = R.string.no_point_history_found))
            else {

                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = stringResource(id = R.string.points_history),
                    fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_bold)),
                    style = MaterialTheme.typography.h3,
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp)
                )

                // A 1 dp spacer with a background colour is used as a full-width divider line.
                Spacer(
                    modifier = Modifier
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(cardBackgroundColor)
                )
                // Modifier order matters in each row: clickable comes before padding, so the
                // padded area is also tappable.
                for (details in pointsDetails) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .clickable {
                                // The three values are passed unchanged, so any of them may be
                                // null.
                                onClick(
                                    details.digitalReceiptId,
                                    details.couponId,
                                    details.billDate
                                )
                            }
                            .padding(horizontal = 40.dp, vertical = 10.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A null earnedPoints is read as a spend. The icon, the wording and the
                        // colour below all use this same test. RoundedCornerShape(20) is a
                        // percentage: on the 50 dp square it gives corners of about 10 dp.
                        Image(
                            painter = painterResource(
                                if (details.earnedPoints == null) R.drawable.points_decrease else R.drawable.points_increase
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .width(50.dp)
                                .height(50.dp)
                                .clip(RoundedCornerShape(20)),
                            contentScale = ContentScale.Fit
                        )

                        // In a Row this fraction applies to the width still free after the icon is
                        // measured, which leaves space for the chevron.
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start, modifier = Modifier.fillMaxWidth(0.7f)
                        ) {
                            // A missing bill date is shown as an empty line, not as the text null.
                            Text(
                                text = details.billDate ?: "",
                                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book)),
                                style = MaterialTheme.typography.body2
                            )
                            // Example: earnedPoints null and spendPoints 25 shows "25 Points
                            // Spent" in the primary colour. earnedPoints 40 shows "40 Points
                            // Earned" in green.
                            Text(
                              text = "${if(details.earnedPoints == null) "${details.spendPoints} Points Spent" else "${details.earnedPoints} Points Earned"}",
                                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_medium)),
                                style = MaterialTheme.typography.h4.copy(
                                    color = if (details.earnedPoints == null) primaryColor else greenTextColor
                                )
                            )
                            Text(
                                text = details.description,
                                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book))
                            )
                        }
                        // The chevron has no content description, so accessibility services treat
                        // it as decorative.
                        Image(
                            painter = painterResource(R.drawable.ic_right_chevron),
                            contentDescription = null
                        )
                    }
                    // A divider follows every entry, including the last, so the list ends with a
                    // line.
                    Spacer(
                        modifier = Modifier
                            .height(1.dp)
                            .fillMaxWidth()
                            .background(cardBackgroundColor)
                    )
                }
            }
        }
    }


}
