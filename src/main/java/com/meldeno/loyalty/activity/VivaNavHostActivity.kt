/*
 * Hosts the signed-in app. VivaNavHostActivity sets up app-update listening, push-notification
 * routing, logout and the PDF download, then renders VivaNavHostContent. VivaApp and homeGraph
 * build the scaffold and the navigation graph. VivaApp derives the current Screen from the back
 * stack and hands it to TopBar, the bottom bar and the drawer, whose clicks go through
 * drawerItemClick. Coupons open in CouponDetailsActivity via launchCouponActivity and a launcher
 * created in onCreate's composition. Receipts open by a route carrying the receipt id.
 */
package com.meldeno.loyalty.activity

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomNavigation
import androidx.compose.material.DrawerValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberDrawerState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.auth.FirebaseAuth
import com.meldeno.loyalty.R
import com.meldeno.loyalty.manager.ConnectivityManager
import com.meldeno.loyalty.manager.NetworkState
import com.meldeno.loyalty.model.LoggedInUser
import com.meldeno.loyalty.navigation.NavigationDrawer
import com.meldeno.loyalty.navigation.Screen
import com.meldeno.loyalty.navigation.listComposable
import com.meldeno.loyalty.service.Events
import com.meldeno.loyalty.ui.accountsettings.AccountSettings
import com.meldeno.loyalty.ui.coupons.CouponHistoryComposable
import com.meldeno.loyalty.ui.coupons.CouponsListComposable
import com.meldeno.loyalty.ui.digitalreceipt.DigitalReceiptDetail
import com.meldeno.loyalty.ui.digitalreceipt.DigitalReceiptListComposable
import com.meldeno.loyalty.ui.offers.OffersComposable
import com.meldeno.loyalty.ui.points.PointsComposable
import com.meldeno.loyalty.ui.profile.EditProfileComposable
import com.meldeno.loyalty.ui.reusable.ReusableComposables
import com.meldeno.loyalty.ui.termsandconditions.TermsAndConditionsComposable
import com.meldeno.loyalty.ui.theme.MeldeNoTheme
import com.meldeno.loyalty.ui.theme.primaryColor
import com.meldeno.loyalty.util.customNavigation
import com.meldeno.loyalty.util.mapIntentToScreen
import com.meldeno.loyalty.viewmodel.CouponReceiptViewModel
import com.meldeno.loyalty.viewmodel.VivaBaseViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Renders nothing
internal val navHostEmptyContent: @Composable () -> Unit = {
}

// Destination without content
internal val emptyDestinationContent1: @Composable (NavBackStackEntry) -> Unit = {
}

// Destination without content
internal val emptyDestinationContent2: @Composable (NavBackStackEntry) -> Unit = {
}

/**
 * Destination content that ignores its back-stack entry.
 */
internal val termsAndConditionsDestination: @Composable (NavBackStackEntry) -> Unit = {
    TermsAndConditionsComposable()
}

/**
 * digitalId comes from the receipt-detail route pattern registered in homeGraph, and a missing
 * arguments bundle passes null. hiltViewModel scopes the view model to this back-stack entry.
 */
internal val digitalReceiptDestination: @Composable (NavBackStackEntry) -> Unit = { entry ->
    DigitalReceiptDetail(entry.arguments?.getString("digitalId"), hiltViewModel<CouponReceiptViewModel>())
}

// Destination without content
internal val emptyDestinationContent3: @Composable (NavBackStackEntry) -> Unit = {
}

/**
 * Builds the whole signed-in scaffold. It recomposes on each navigation, so the title, the bars
 * and the drawer follow the current destination.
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
    // The drawer starts closed; the back handler and drawer clicks read and change this state.
    val scaffoldState = rememberScaffoldState(drawerState = rememberDrawerState(DrawerValue.Closed))
    val screenState = remember {
        mutableStateOf<Screen>(Screen.Home)
    }
    // currentBackStackEntryAsState makes VivaApp recompose whenever the destination changes.
    val backStackEntry = navController.currentBackStackEntryAsState()
    val currentDestination = backStackEntry.value?.destination

    // Routes with arguments are matched by their first path segment
    val currentScreen =
        listComposable.find { it.route == currentDestination?.route } ?: (if ((currentDestination?.route?.split(
                "/"
            )?.get(0) ?: "") == Screen.DigitalReceiptDetail.route
        ) Screen.DigitalReceiptDetail else Screen.Home)
    // The lookup compares route patterns, not filled paths. Receipt detail is registered as its
    // route followed by /digitalId={digitalId}/route={route}, and splitting on / leaves
    // Screen.DigitalReceiptDetail.route as the first segment. Any other unmatched or null route
    // falls back to Home. The remembered state is overwritten on every recomposition, so it always
    // mirrors the back stack.
    screenState.value = currentScreen



    // The handler exists only while the drawer is open, so Back closes the drawer instead of
    // leaving the screen.
    if (scaffoldState.drawerState.isOpen) {
        ReusableComposables.BackPressHandler {
            coroutineScope.launch {
                CloseDrawerAction(scaffoldState)()
            }
        }
    }

    // Corners are given in top-start, top-end, bottom-end, bottom-start order, so only the
    // drawer's outer edge is rounded.
    val fabShape = RoundedCornerShape(0.dp, 15.dp, 15.dp, 0.dp)

    Scaffold(
        scaffoldState = scaffoldState, topBar = {
            TopBar(
                navController, screenState.value, progressState, coroutineScope, scaffoldState, loggedInUser.firstName,
                iconClick = {
                    NavRouteClickHandler(
                        coroutineScope,
                        fetchFileFromDownload,
                        navController
                    )(it)
                })
        }, bottomBar = {
            val shouldShow = listComposable.take(4).associateBy { it.route }.containsKey(currentDestination?.route)
            if(shouldShow){
                // Reached only when the current route is one of the first four entries of
                // listComposable; every other destination hides the bottom bar.
                BottomNavigation() {
                    VivaBottomNavContent(currentDestination, progressState, navController)(this)
                }
            }
        }, drawerContent = {
            NavigationDrawer(
                scope = coroutineScope,
                firstName = loggedInUser.firstName,
                lastName = loggedInUser.lastName,
                userEmail = loggedInUser.email,
                points = loggedInUser.balance_point,
                scaffoldState = scaffoldState,
                navigation = {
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
                // startDestination is the literal "home", so it must equal the Screen.Home.route
                // that homeGraph registers for the graph to start.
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



/**
 * The extras match what CouponDetailsActivity reads: couponId as a String, billDate possibly null,
 * and showDialog as a Boolean that opens its congratulations sheet only when true. Starting
 * through the launcher lets that activity's RESULT_OK come back to the launcher's callback.
 */
internal fun launchCouponActivity(
    context: Context, couponId: String, billDate: String? = null, showDialog: Boolean = false, launcher: ActivityResultLauncher<Intent>
) {
    val intent = Intent(context, CouponDetailsActivity::class.java).apply {
        putExtra("couponId", couponId)
        putExtra(
            "billDate", billDate
        )
        putExtra("showDialog", showDialog)
    }
    launcher.launch(intent)
}


/**
 * Walks the ContextWrapper chain through baseContext until it finds an Activity. A context that is
 * neither yields null, which drawerItemClick passes on to customNavigation.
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

        // On Home the title greets the user by first name; every other screen shows its
        // toolBarTitle.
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
                    TopBarIconAction(progressState, scope, screenState, scaffoldState, navController)()
                }) {
                    // The navigation icon depends on the current screen, and TopBarIconAction gets
                    // the same screen, so the icon and its action stay in step.
                    TopBarIconContent(screenState)()
                }
            },
            actions = {
                Row(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Screens without a menuBarIcon show no action icon.
                    screenState.menuBarIcon?.let { res ->
                        Icon(
                            painterResource(id = res),
                            contentDescription = null,
                            modifier = Modifier.clickable(
                                onClick = remember(progressState, iconClick, screenState) {
                                    // Keyed remember rebuilds the click handler only when the
                                    // progress flag, the callback or the screen changes.
                                    TopBarItemClick(progressState, iconClick, screenState)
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

/**
 * Home: the promotion banners and categories, then the balance and the trending coupons.
 */
@Composable
private fun HomeContent(
    loggedInUser: LoggedInUser,
    vivaBaseViewModel: VivaBaseViewModel,
    navController: NavHostController,
    context: Context,
    launcher: ActivityResultLauncher<Intent>,
    networkState: NetworkState
) {
    // Both lists start empty until the view model posts them, so the carousels render with no
    // items at first.
    val banners by vivaBaseViewModel.promotionBannerList.observeAsState(arrayListOf())
    val categories by vivaBaseViewModel.promotionCategoryList.observeAsState(arrayListOf())
    Column {
        // A banner tap opens Promotions, and a category tap in the next carousel opens Offers.
        ReusableComposables.ImageCarouselComposable(banners, Modifier.padding(start = 14.dp, top = 14.dp),
            Modifier.size(280.dp, 120.dp)) { navController.customNavigation(Screen.Promotions, false) }
        ReusableComposables.ImageCarouselComposable(categories, Modifier.padding(start = 14.dp, top = 14.dp),
            Modifier.size(120.dp, 80.dp)) { navController.customNavigation(Screen.Offers, false) }
        // The balance link opens Points; a coupon tap starts CouponDetailsActivity with no bill
        // date and showDialog false.
        CouponsListComposable(context, loggedInUser.balance_point, vivaBaseViewModel, networkState,
            { navController.customNavigation(Screen.Points, false) },
            { launchCouponActivity(context, it, launcher = launcher) })
    }
}

/**
 * The destinations the drawer, the bars and the code navigate to, each showing its screen.
 */
@ExperimentalAnimationApi
@ExperimentalComposeUiApi
fun NavGraphBuilder.homeGraph(
    loggedInUser: LoggedInUser,
    vivaBaseViewModel: VivaBaseViewModel,
    navController: NavHostController,
    context: Context,
    launcher: ActivityResultLauncher<Intent>,
    connectivityManager: ConnectivityManager,
    coroutineScope: CoroutineScope,
    progressState: Boolean
) {
    // Fills the detail pattern registered below. For id 42, the path is the receipt-detail route,
    // then /digitalId=42/route=, then the receipts route, so the detail always gets
    // DigitalReceipts as its route argument.
    val openReceipt: (String) -> Unit = {
        navController.navigate("${Screen.DigitalReceiptDetail.route}/digitalId=$it/route=${Screen.DigitalReceipts.route}")
    }
    composable(Screen.Home.route) {
        // UNINITIALIZED is the value until the connectivity manager first emits.
        val networkState by connectivityManager.observeAsState(NetworkState.UNINITIALIZED)
        HomeContent(loggedInUser, vivaBaseViewModel, navController, context, launcher, networkState)
    }
    composable(Screen.Coupons.route) {
        val networkState by connectivityManager.observeAsState(NetworkState.UNINITIALIZED)
        CouponsListComposable(context, loggedInUser.balance_point, vivaBaseViewModel, networkState,
            { navController.customNavigation(Screen.Points, false) },
            { launchCouponActivity(context, it, launcher = launcher) })
    }
    composable(Screen.CouponsHistory.route) {
        // No initial value is given, so the history gets null until the first emission.
        CouponHistoryComposable(connectivityManager.observeAsState().value) { couponId, billDate ->
            launchCouponActivity(context, couponId, billDate, launcher = launcher)
        }
    }
    // Offers and Promotions register separate routes that show the same content.
    for (screen in listOf(Screen.Offers, Screen.Promotions)) composable(screen.route) {
        OffersComposable(coroutineScope, connectivityManager.observeAsState().value, vivaBaseViewModel)
    }
    // Profile and EditProfile likewise share one content.
    for (screen in listOf(Screen.Profile, Screen.EditProfile)) composable(screen.route) {
        EditProfileComposable(coroutineScope, vivaBaseViewModel)
    }
    composable(Screen.Points.route) {
        // A receipt id wins over a coupon id, and with both null the tap does nothing. Both ids
        // are turned into strings whatever their type.
        PointsComposable(coroutineScope, connectivityManager.observeAsState().value, vivaBaseViewModel) { receiptId, couponId, date ->
            if (receiptId != null) openReceipt(receiptId.toString())
            else if (couponId != null) launchCouponActivity(context, couponId.toString(), date, launcher = launcher)
        }
    }
    composable(Screen.DigitalReceipts.route) {
        DigitalReceiptListComposable(hiltViewModel(), connectivityManager.observeAsState().value, openReceipt)
    }
    // The argument names must match digitalReceiptDestination's getString key and the path that
    // openReceipt builds.
    composable("${Screen.DigitalReceiptDetail.route}/digitalId={digitalId}/route={route}") { digitalReceiptDestination(it) }
    composable(Screen.Settings.route) {
        // Account deletion runs in the activity-level scope, not in this destination's
        // composition.
        AccountSettings { coroutineScope.launch { vivaBaseViewModel.deleteUserAccount() } }
    }
    composable(Screen.TermsAndConditions.route) { termsAndConditionsDestination(it) }
}

/**
 * A drawer entry: screens of the graph are navigated to, the store finder opens its activity,
 * contact us opens its sheet and log out asks first.
 */
@ExperimentalMaterialApi
fun drawerItemClick(
    vivaBaseViewModel: VivaBaseViewModel,
    context: Context,
    scope: CoroutineScope,
    sheetScope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    navController: NavHostController,
    screen: Screen
) {
    // ContactUs raises the request flag, then opens the sheet in sheetScope. LogOut only raises
    // its flag; the actual sign-out happens when onSuccessfullLogoff later reports true. Every
    // other screen is navigated to with the host activity.
    when (screen) {
        Screen.ContactUs -> {
            vivaBaseViewModel.contactUsRequest.value = true
            sheetScope.launch { sheetState.show() }
        }
        Screen.LogOut -> vivaBaseViewModel.logoutRequest.value = true
        else -> scope.launch { customNavigation(navController, screen, activity = context.getActivity()) }
    }
}

@ExperimentalAnimationApi
@ExperimentalComposeUiApi
@ExperimentalMaterialApi
@AndroidEntryPoint
class VivaNavHostActivity : Hilt_VivaNavHostActivity() {

    @Inject
    lateinit var firebaseAuth: FirebaseAuth

    @Inject
    lateinit var loggedInUser: LoggedInUser

    @Inject
    lateinit var connectivityManager: ConnectivityManager

    val vivaBaseViewModel: VivaBaseViewModel by viewModels()

    lateinit var appUpdateManager: AppUpdateManager

    /**
     * Holds this activity; it is registered in onCreate and unregistered in onDestroy.
     */
    private val installStateListener = VivaNavHostActivityInstallStateListener(this)

    /**
     * A denied permission does nothing, so no download starts.
     */
    val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) fetchAndDownloadFile()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // appUpdateManager is lateinit and is assigned here; onDestroy's unregister depends on
        // this having run.
        appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager.registerListener(installStateListener)

        // A tapped push opens this screen with its fields under "fcmBundle".
        if (intent.hasExtra("fcmBundle")) Events.serviceEvent.value = intent.mapIntentToScreen()

        // finishAffinity closes this activity and those below it in the task with the same
        // affinity, so Back cannot return into the app after logout.
        vivaBaseViewModel.onSuccessfullLogoff.observe(this) { loggedOff ->
            if (loggedOff) {
                firebaseAuth.signOut()
                startActivity(Intent(this, MainActivity::class.java))
                finishAffinity()
            }
        }
        lifecycleScope.launch { observeTokenId() }

        setContent {
            MeldeNoTheme {
                val navController = rememberNavController()
                val context = LocalContext.current
                // Every coupon launch in the graph uses this launcher, so its results reach
                // EditProfileResultCallback together with the nav controller.
                val launcher = rememberLauncherForActivityResult(
                    ActivityResultContracts.StartActivityForResult(), EditProfileResultCallback(this, navController)
                )
                // The LaunchedEffect below is keyed on the notification object, so it reruns only
                // when a different one is posted; a notification with no route is ignored.
                val notification = vivaBaseViewModel.navigationState.observeAsState()
                notification.value?.let { fcmNotification ->
                    LaunchedEffect(fcmNotification) {
                        fcmNotification.route?.let {
                            handleNotificationScreens(it, context, fcmNotification, launcher, navController)
                        }
                    }
                }
                // VivaNavHostContent returns a composable, and the trailing () invokes it in this
                // composition.
                VivaNavHostContent(
                    this,
                    navController,
                    rememberModalBottomSheetState(ModalBottomSheetValue.Hidden),
                    rememberCoroutineScope(),
                    launcher,
                    vivaBaseViewModel.isProgressVisible.observeAsState(false),
                    context,
                    vivaBaseViewModel.isNotificationReceived.observeAsState(false),
                    notification,
                    vivaBaseViewModel.contactUsRequest.observeAsState(false),
                    vivaBaseViewModel.supportMessage.observeAsState(""),
                    vivaBaseViewModel.contactUsResponse.observeAsState(),
                    vivaBaseViewModel.logoutRequest.observeAsState(false),
                    vivaBaseViewModel.showSnackbar.observeAsState(""),
                    vivaBaseViewModel.downloadedFileUri.observeAsState("")
                )()
            }
        }
    }

    override fun onDestroy() {
        // The listener is removed before super.onDestroy, while appUpdateManager is still in use.
        appUpdateManager.unregisterListener(installStateListener)
        super.onDestroy()
    }

    @Deprecated("The storage permission is also asked with request code 123")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked; an empty array, as from a cancelled request,
        // gives null and starts no download.
        if (requestCode == 123 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) fetchAndDownloadFile()
    }

    fun closeAlertDialogAndNavigateToHomeScreen(navController: NavHostController) {
        // Both contact-us fields are reset before going home, so their observed states read as no
        // response and no request.
        vivaBaseViewModel.contactUsResponse.value = null
        vivaBaseViewModel.contactUsRequest.value = false
        navController.customNavigation(Screen.Home, true)
    }

    // Opens the saved promotions PDF, or the downloads list when no file is known
    fun navigateToDownload(uri: String) {
        // An empty uri opens the system downloads list. Otherwise the PDF opens with read
        // permission granted on the URI, so the chosen viewer can read it.
        val intent = if (uri.isEmpty()) Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
        else Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(uri), "application/pdf")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, getString(R.string.view_details)))
    }

    // Downloads the promotions PDF named by the home data and saves it
    fun fetchAndDownloadFile() {
        lifecycleScope.launch {
            // Progress turns on first. If fetchPdfFromUrl returns null, it turns off again;
            // otherwise each emitted item is passed to saveDownloadedBody.
            vivaBaseViewModel.isProgressVisible.value = true
            val download = vivaBaseViewModel.fetchPdfFromUrl()
            if (download == null) vivaBaseViewModel.isProgressVisible.value = false
            download?.collect { saveDownloadedBody(it, vivaBaseViewModel) }
        }
    }
}
