/*
 * Shows a scrollable list of stores from a view model, with a loading overlay, and reports which
 * store the user taps. AllVivaStoresComposable starts the store fetch when the network is
 * connected, then observes the view model's LiveData for the store list and the progress flag. It
 * draws one SingleRow per store, or a no-data message when the list is empty. SingleRow sends the
 * store's id and emirates to the caller's callback, and its direction icon hands the store and
 * context to navIconClick.
 */
package com.meldeno.loyalty.ui.store

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import com.meldeno.loyalty.R
import com.meldeno.loyalty.manager.NetworkState
import com.meldeno.loyalty.network.response.StoreInfo
import com.meldeno.loyalty.ui.reusable.ReusableComposables
import com.meldeno.loyalty.ui.theme.greyBackground
import com.meldeno.loyalty.viewmodel.StoreInfoViewModel

@Composable
fun AllVivaStoresComposable(
    context: Context, location_slug: String, state: NetworkState?,
    storeInfoViewModel: StoreInfoViewModel, onStoreClick: (id: Int, emirates: String) -> Unit
) {

    // The fetch is started only when the network state is CONNECTED; with any other state or null,
    // nothing is requested and the screen shows whatever the LiveData already holds.
    if (state == NetworkState.CONNECTED) {
        val coroutineScope = rememberCoroutineScope()
        // The remembered coroutine scope stays the same across recompositions, so this effect runs
        // once while the composable stays in composition rather than on every recomposition.
        LaunchedEffect(key1 = coroutineScope) {
            storeInfoViewModel.fetchStoresForLocation("")
        }
    }


    // Until the LiveData emits, the list starts empty and progress starts true, so the overlay is
    // shown over the no-data message on first frame.
    val allVivaStoresList by storeInfoViewModel.allStores.observeAsState(arrayListOf())
    val progressState by storeInfoViewModel.isProgressVisible.observeAsState(true)
    // The Surface places the progress overlay and the content column in the same container, so the
    // overlay is drawn over the list while progressState is true.
    Surface(modifier = Modifier.fillMaxHeight(), color = greyBackground) {

        ReusableComposables.OverlayProgressBar(
            showProgress = progressState,
            backGroundColor = Color.White
        )
        Column(
            modifier = Modifier.height(IntrinsicSize.Max),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A list with zero entries goes to the elvis branch and shows the no-stores message
            // instead of an empty scroll area.
            allVivaStoresList.takeIf { it.size > 0 }?.let {

                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // A divider is drawn after every store row, including the last one.
                    it.forEach { storeInfo ->

                        SingleRow(context = context, storeInfo = storeInfo, onStoreClick)
                        Divider(thickness = 1.dp)
                    }
                }
            } ?: ReusableComposables.NoDataComposable(stringResource(id = R.string.no_stores_found))
        }
    }
}

@Composable
fun SingleRow(
    context: Context, storeInfo: StoreInfo, onStoreClick: (id: Int, emirates: String) -> Unit
) {

    // A tap is forwarded only when both id and emirates are non-null; if either is null, the tap
    // does nothing.
    Row(modifier = Modifier.clickable {
        storeInfo.id?.run {
            storeInfo.emirates?.let { onStoreClick(this, it) }
        }
    }, horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {

        // The name is pinned to the start and the icon to the end, and each is linked to both top
        // and bottom so it is centred vertically.
        ConstraintLayout(ConstraintSet {
            val storeName = createRefFor("storeName")
            val navIcon = createRefFor("navIcon")
            constrain(storeName) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
            constrain(navIcon) {
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        }, modifier = Modifier.fillMaxWidth()) {
            // Because the name goes through a string template, a null store_name is shown as the
            // text "null".
            Text(
                text = "${storeInfo.store_name}",
                modifier = Modifier.layoutId("storeName"),
                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_medium)),
                style = MaterialTheme.typography.h6
            )
            // The icon has its own click handler, separate from the row's. Padding comes after
            // clickable, so the touch area includes the 16dp padding.
            Icon(
                painterResource(R.drawable.ic_outline_directions_24px),
                contentDescription = null,
                modifier = Modifier
                    .layoutId("navIcon")
                    .clickable { navIconClick(storeInfo, context) }
                    .padding(16.dp)
            )
        }
        Divider(modifier = Modifier.padding(vertical = 4.dp), thickness = 1.dp)

    }

}
