package com.meldeno.loyalty.activity

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomNavigation
import androidx.compose.material.DrawerValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberDrawerState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import com.meldeno.loyalty.R
import com.meldeno.loyalty.manager.ConnectivityManager
import com.meldeno.loyalty.model.LoggedInUser
import com.meldeno.loyalty.navigation.NavigationDrawer
import com.meldeno.loyalty.navigation.Screen
import com.meldeno.loyalty.navigation.listComposable
import com.meldeno.loyalty.ui.reusable.ReusableComposables
import com.meldeno.loyalty.ui.theme.primaryColor
import com.meldeno.loyalty.viewmodel.VivaBaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Hosts the app scaffold: top bar, drawer, conditional bottom bar and the NavHost. Drawer and icon
 * clicks are forwarded to top-level handlers together with the shared coroutineScope and
 * navController.
 */
@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
fun VivaApp(
    navController: NavHostController,
    connectivityManager: ConnectivityManager,
    vivaBaseViewModel: VivaBaseViewModel,
    sheetState: ModalBottomSheetState,
    coroutineScope: CoroutineScope,
    progressState: Boolean,
    loggedInUser: LoggedInUser,
    launcher: ActivityResultLauncher<Intent>,
    fetchFileFromDownload: () -> Unit,
    requestPermissionLauncher: ActivityResultLauncher<String>
) {
    val context = LocalContext.current
    // The drawer starts closed. Its state is remembered so it survives recomposition.
    val scaffoldState = rememberScaffoldState(drawerState = rememberDrawerState(DrawerValue.Closed))
    val screenState = remember {
        mutableStateOf<Screen>(Screen.Home)
    }
    val backStackEntry = navController.currentBackStackEntryAsState()
    val currentDestination = backStackEntry.value?.destination

    // Routes with arguments are matched by their first path segment
    val currentScreen =
        listComposable.find { it.route == currentDestination?.route } ?: (if ((currentDestination?.route?.split(
                "/"
            )?.get(0) ?: "") == Screen.DigitalReceiptDetail.route
        ) Screen.DigitalReceiptDetail else Screen.Home)
    // Assigned on every recomposition, so the top bar always follows the back stack. A route with
    // no exact match in listComposable whose text before the first "/" equals
    // Screen.DigitalReceiptDetail.route maps to that screen, and any other unmatched or null route
    // falls back to Screen.Home.
    screenState.value = currentScreen



    // The back-press handler is only composed while the drawer is open, so back closes the drawer
    // first. Once the drawer is closed the handler leaves composition and back falls through to
    // normal navigation.
    if (scaffoldState.drawerState.isOpen) {
        ReusableComposables.BackPressHandler {
            coroutineScope.launch {
                scaffoldState.closeDrawer()
            }
        }
    }

    // Only the right-hand corners are rounded, matching a drawer that slides in from the start
    // edge.
    val fabShape = RoundedCornerShape(0.dp, 15.dp, 15.dp, 0.dp)

    Scaffold(
        scaffoldState = scaffoldState, topBar = {
            TopBar(
                navController, screenState.value, progressState, coroutineScope, scaffoldState, loggedInUser.firstName,
                iconClick = {
                    onIconClick(
                        coroutineScope,
                        fetchFileFromDownload,
                        navController,
                        it
                    )
                })
        }, bottomBar = {
            val shouldShow = listComposable.take(4).associateBy { it.route }.containsKey(currentDestination?.route)
            if(shouldShow){
                // Shown only when the current route is one of the first four entries of
                // listComposable, so the order of that list decides which screens get bottom
                // navigation.
                BottomNavigation() {
                    bottomNavItems(currentDestination, progressState, navController)
                }
            }
        }, drawerContent = {
            NavigationDrawer(
                scope = coroutineScope,
                firstName = loggedInUser.firstName,
                lastName = loggedInUser.lastName,
                email = loggedInUser.email,
                balance_point = loggedInUser.balance_point,
                scaffoldState = scaffoldState,
                drawerItemClick = {
                    drawerItemClick(
                        vivaBaseViewModel,
                        context,
                        coroutineScope,
                        coroutineScope,
                        sheetState,
                        navController,
                        it
                    )
                },
            )
        },
        drawerShape = fabShape,
        content = {
            NavHost(
                navController = navController, startDestination = "home"
            ) {
                // startDestination "home" has to match a route registered inside homeGraph,
                // otherwise NavHost cannot resolve the start destination.
                homeGraph(
                    loggedInUser,
                    vivaBaseViewModel,
                    navController,
                    context,
                    launcher,
                    connectivityManager,
                    coroutineScope,
                    progressState,
                )
            }
        })
}



private fun launchCouponActivity(
    context: Context, couponId: String, billDate: String? = null, showDialog: Boolean = false, launcher: ActivityResultLauncher<Intent>
) {
    // Every extra is always put. billDate may be null, and showDialog defaults to false when the
    // caller leaves it out.
    val intent = Intent(context, CouponDetailsActivity::class.java).apply {
        putExtra("couponId", couponId)
        putExtra(
            "billDate", billDate
        )
        putExtra("showDialog", showDialog)
    }
    // Started through the result launcher, so the caller receives the coupon screen's result.
    launcher.launch(intent)
}


/**
 * Walks the ContextWrapper chain until it reaches an Activity, because a Compose context can be a
 * wrapper around the activity rather than the activity itself. Returns null when the chain ends in
 * a non-wrapper that is not an Activity.
 */
fun Context.getActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> null
}

@ExperimentalAnimationApi
@ExperimentalMaterialApi
@Composable
fun TopBar(
    navController: NavHostController,
    screenState: Screen,
    progressState: Boolean,
    scope: CoroutineScope,
    scaffoldState: ScaffoldState,
    firstName:String,
    iconClick: (String) -> Unit
) {

    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {

        TopAppBar(
            title = {
                val title = if (screenState.route == Screen.Home.route) "Hello $firstName"else screenState.toolBarTitle

                Text(
                    title,
                    fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_medium)),
                    fontSize = 20.sp
                )
            },
            navigationIcon = {
                IconButton(onClick = {
                    topBarIconClick(progressState, scope, screenState, scaffoldState, navController)
                }) {
                    // The navigation icon depends on the current screen, and topBarIconClick gets
                    // the same screen, so the icon and its action stay in step.
                    topBarNavIcon(screenState)
                }
            },
            actions = {
                Row(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The action icon is drawn only when the screen defines menuBarIcon. The click
                    // lambda is remembered by its three inputs, so it is rebuilt only when one of
                    // them changes.
                    screenState.menuBarIcon?.let { res ->
                        Icon(
                            painterResource(id = res),
                            contentDescription = null,
                            modifier = Modifier.clickable(
                                onClick = remember(progressState, iconClick, screenState) {
                                    { menuClick(progressState, iconClick, screenState) }
                                },
                            )
                        )
                    }
                }


            },
            backgroundColor = primaryColor,
            contentColor = Color.White,
            elevation = 0.dp
        )

    }

}
