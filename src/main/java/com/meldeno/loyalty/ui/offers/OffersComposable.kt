/*
 * Renders the offers screen from the shared view model: it logs a screen event once, observes a
 * progress flag and a map of promotion lists, and asks the view model to fetch offers while the
 * network state is connected. The fetch writes to LiveData, so results reach this screen only
 * through recomposition. Each map value becomes a category heading above an image carousel in a
 * scrolling column. A no-data message is shown when the map is null or has no entries.
 */
package com.meldeno.loyalty.ui.offers

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.annotation.ExperimentalCoilApi
import com.google.accompanist.pager.ExperimentalPagerApi
import com.meldeno.loyalty.R
import com.meldeno.loyalty.manager.NetworkState
import com.meldeno.loyalty.network.response.PromotionItem
import com.meldeno.loyalty.ui.reusable.ReusableComposables
import com.meldeno.loyalty.ui.theme.greyBackground
import com.meldeno.loyalty.util.EventConstant
import com.meldeno.loyalty.util.GoogleAnalyticsEvents
import com.meldeno.loyalty.util.screenSizeHeight
import com.meldeno.loyalty.viewmodel.VivaBaseViewModel
import kotlinx.coroutines.CoroutineScope

@ExperimentalCoilApi
@ExperimentalPagerApi
@ExperimentalAnimationApi
@Composable
fun OffersComposable(
    scope: CoroutineScope,
    state: NetworkState?,
    vivaBaseViewModel: VivaBaseViewModel
) {
    // Once per visit, not on every recomposition.
    LaunchedEffect(Unit) { GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_SCREEN_OFFERS) }
    // Starting at true shows the progress overlay until the LiveData first emits.
    val progressState = vivaBaseViewModel.isProgressVisible.observeAsState(true)
    // With no initial value this is null before the first emission, which the screen treats the
    // same as having no offers.
    val offerList = vivaBaseViewModel.promotionOfferList.observeAsState()
    // If the state becomes connected later, the effect enters composition at that point and
    // fetches then.
    if (state == NetworkState.CONNECTED) {
        // Keyed on scope, the fetch runs once when the effect enters composition and again only if
        // a different scope is passed in.
        LaunchedEffect(scope) {
            vivaBaseViewModel.fetchPromotionOfferList()
        }
    }
    Surface(modifier = Modifier.fillMaxSize(), color = greyBackground) {

        /** progress Bar **/
        ReusableComposables.OverlayProgressBar(progressState.value, Color.White)
        // null when there are no offers to show
        var mList = offerList.value?.entries?.toList()
        // Turns an empty map into null so the no-data check below tests just one case.
        mList = if (mList.isNullOrEmpty()) null else mList
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(top = 20.dp, bottom = 75.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Walks the map's values in its own iteration order; the keys are not used in the
            // layout.
            offerList.value?.values?.let {
                for (list: List<PromotionItem> in it) {
                    // The heading uses the first item's category name and falls back to an empty
                    // string when that name is null.
                    val categoryName = list.first().promotion_category?.name ?: ""
                    Text(
                        text = categoryName,
                        modifier = Modifier
                            .padding(horizontal = 20.dp)
                            .padding(bottom = 6.dp)
                            .align(Alignment.Start),
                        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_medium)),
                        style = MaterialTheme.typography.h6.copy(fontSize = 18.sp)
                    )

                    // Icon width and height are each 0.055 of screenSizeHeight(); for example, a
                    // result of 800 gives 44.0 dp.
                    ReusableComposables.OffersImageCarouselComposable(
                        list as ArrayList<PromotionItem>, Modifier.padding(horizontal = 4.dp),
                        Modifier
                            .width((screenSizeHeight() * 0.055).toFloat().dp)
                            .height((screenSizeHeight() * 0.055).toFloat().dp)
                    ) { }
                    Spacer(modifier = Modifier.height(20.dp))
                }
            }
        }
        // Because this is drawn after the column inside the same Surface, the message sits on top
        // of it.
        if (mList == null) {
            ReusableComposables.NoDataComposable(
                text = "No Offers present."
            )
        }
    }
}
