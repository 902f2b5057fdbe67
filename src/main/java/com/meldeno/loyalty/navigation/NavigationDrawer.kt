/*
 * Builds a Compose navigation drawer as one LazyColumn with four sections: a profile header, a
 * balance row, a rewards notification block and a list of screen entries. Each tappable element
 * runs the same sequence. It logs a navigation event through GoogleAnalyticsEvents with a Bundle
 * holding EventConstant.EVENT_VALUE, calls the navigation callback with a Screen, then launches a
 * coroutine on the supplied scope to close the scaffold's drawer. The caller owns both navigation
 * and the drawer state, and this code only reports which Screen was chosen. DrawerItem and
 * ProfileCard are the row and header pieces that NavigationDrawer assembles.
 */
package com.meldeno.loyalty.navigation

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meldeno.loyalty.R
import com.meldeno.loyalty.model.VivaUser
import com.meldeno.loyalty.util.EventConstant
import com.meldeno.loyalty.util.GoogleAnalyticsEvents
import com.meldeno.loyalty.util.appendPoints
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Stateless drawer content: names, email and points come in as arguments, and tap results leave
 * through navigation and scaffoldState rather than being kept here.
 */
@Composable
fun NavigationDrawer(
    modifier: Modifier = Modifier,
    scope: CoroutineScope,
    firstName: String,
    lastName: String,
    userEmail: String,
    points: Int? = 0,
    scaffoldState: ScaffoldState,
    navigation: (Screen) -> Unit
) {
    // Display order of the entry list below; the eight screens render top to bottom in this order,
    // so reordering here reorders the drawer and the labels it logs.
    val items = listOf(
        Screen.EditProfile,
        Screen.DigitalReceipts,
        Screen.Promotions,
        Screen.StoreFinder,
        Screen.Settings,
        Screen.ContactUs,
        Screen.TermsAndConditions,
        Screen.LogOut
    )

    // The LazyColumn gets five item blocks, and the drawer entries share one of them, so they
    // compose together rather than lazily one at a time.
    LazyColumn {
        item {
            ProfileCard(user = VivaUser(firstName, lastName, userEmail))
        }
        item {
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp), 
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The Button and the points row both open Screen.Points but log different
                // EVENT_VALUE constants, so analytics can tell which of the two was tapped.
                Button(
                    onClick = {
                        val params = Bundle()
                        params.putString(EventConstant.EVENT_VALUE, EventConstant.EVENT_CLICK_NAVIGATION_MY_BALANCE)
                        GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_NAME_NAVIGATION, params)
                        navigation.invoke(Screen.Points)
                        scope.launch {
                            // close() is a suspend call that animates the drawer shut, so it must
                            // run inside a coroutine; launching on the caller's scope lets the
                            // click handler return at once, after navigation has already been
                            // invoked.
                            scaffoldState.drawerState.close()
                        }
                    },
                    modifier = Modifier
                        .height(38.dp)
                        .clip(CircleShape)
                ) {
                    Text(
                        text = "My Balance",
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        fontSize = 14.sp
                    )
                }
                // The clickable covers the points text, the spacer and the chevron together, so a
                // tap anywhere in this row takes the same path.
                Row(
                    modifier = Modifier.clickable {
                        val params = Bundle()
                        params.putString(EventConstant.EVENT_VALUE, EventConstant.EVENT_CLICK_POINTS)
                        GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_NAME_NAVIGATION, params)
                        navigation.invoke(Screen.Points)
                        scope.launch {
                            scaffoldState.drawerState.close()}},
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically) {
                    // For points = 250 the string "250" is passed to appendPoints, and the default
                    // of 0 passes "0"; for null both safe calls short-circuit and the elvis yields
                    // "", so only the spacer and chevron show.
                    Text(
                        text = points?.toString()?.appendPoints() ?: "",
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold))
                    )
                    // This uses the caller's modifier rather than a fresh Modifier, so anything
                    // passed to NavigationDrawer is also applied to this spacer and to the outer
                    // row.
                    Spacer(modifier = modifier.width(20.dp))
                    // Navigation Icon
                    Image(
                        painter = painterResource(id = R.drawable.ic_right_chevron),
                        contentDescription = null
                    )
                }


            }
        }


        item { Spacer(modifier = modifier.padding(top = 20.dp)) }

        item {
            // Container for rewards notifications
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(start = 20.dp)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_email),
                        contentDescription = null,
                        modifier = Modifier.size(30.dp)
                    )

                    Spacer(modifier = Modifier.width(20.dp))

                    Text(
                        text = "Rewards Notifications",
                        fontSize = 16.sp,
                        color = Color.Black,
                        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book))
                    )


                }

                Column(
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.padding(horizontal = 8.dp)
                ) {

                    // Rewards notification message
                    Text(
                        text = "You just earned 100 points",
                        fontSize = 16.sp,
                        color = Color.Black,
                        modifier = Modifier.padding(start = 25.dp),
                        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book))
                    )

                    // Timestamp
                    Text(
                        text = "May 28, 2024",
                        fontSize = 12.sp,
                        color = Color.Black,
                        modifier = Modifier.padding(start = 25.dp),
                        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book))

                    )
                }
            }
        }

        // Drawer items section
        item {
            // Each Screen becomes a DrawerItem followed by a Divider, so the last entry, LogOut,
            // also gets a divider beneath it.
            items.forEach {
                // The visible title comes from the screen's string resource, while the analytics
                // value below uses toolBarTitle, so the two can differ.
                DrawerItem(title = stringResource(it.resourceId)){
                    val params = Bundle()
                    // The event value is the screen's toolBarTitle with " clicked" appended; a
                    // toolBarTitle of X gives "X clicked".
                    params.putString(EventConstant.EVENT_VALUE, "${it.toolBarTitle} clicked")
                    GoogleAnalyticsEvents.pushEvent(EventConstant.EVENT_NAME_NAVIGATION, params)
                    // This keeps the same analytics, navigate, close order as the header controls;
                    // LogOut goes through this same path, so any sign-out handling happens
                    // wherever the navigation callback handles that Screen.
                    navigation.invoke(it)
                    scope.launch {
                        scaffoldState.drawerState.close()
                    }
                }
                Divider(thickness = 0.3.dp) // Divider for separation
            }
        }
    }

}

/**
 * A full-width row 50dp high whose whole area is the tap target, so taps on blank space right of
 * the title also fire onClick.
 */
@Composable
fun DrawerItem(title: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book)),
            style = MaterialTheme.typography.h6,
            modifier = Modifier.padding(horizontal = 24.dp)
        )
    }
}

/**
 * A header showing a fixed profile image beside the user's name and email; only firstName,
 * lastName and userEmail of VivaUser are read.
 */
@Composable
fun ProfileCard(modifier: Modifier = Modifier, user: VivaUser) {

    // Bottom alignment keeps the name and email column level with the lower edge of the 60dp
    // image.
    Row(
        modifier = modifier.padding(horizontal = 24.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {

        Image(
            painter = painterResource(id = R.drawable.profile_pic), contentDescription = null,
            modifier = modifier
                .height(60.dp)
                .width(60.dp),
        )

        Column(
            modifier = modifier.padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // First and last name are joined with one space, so an empty lastName leaves a
            // trailing space.
            Text(
                text = user.firstName + " " + user.lastName,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_semibold))
            )
            Text(
                text = user.userEmail,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book))
            )
        }
    }
}
