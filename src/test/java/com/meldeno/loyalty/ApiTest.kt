package com.meldeno.loyalty

import android.content.Context
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.meldeno.loyalty.di.NetworkModule
import com.meldeno.loyalty.model.LoggedInUser
import com.meldeno.loyalty.model.Status
import com.meldeno.loyalty.network.response.CouponDetailResponse
import com.meldeno.loyalty.network.response.Customer
import com.meldeno.loyalty.network.response.PointHistoryResponse
import com.meldeno.loyalty.network.response.StoreInfo
import com.meldeno.loyalty.repository.AuthRepository
import com.meldeno.loyalty.repository.StoreLocationRepository
import com.meldeno.loyalty.repository.UserPointsRepository
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.apiserver.ApiServer

// The app's repositories against the API replacement, through the real Retrofit ApiService
@RunWith(RobolectricTestRunner::class)
class ApiTest {
    private val server = ApiServer.start(0, File("stubs/api-server/data.json"))
    private val api = NetworkModule().run { provideApiService(provideRetrofit(provideOkHttpClient(), provideGsonBuilder(), server.baseUrl)) }
    private val user = LoggedInUser()
    private val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("test", Context.MODE_PRIVATE)
    private val auth = AuthRepository(FirebaseAuth.getInstance(), api, user, prefs)

    @After
    fun stop() = server.stop()

    // An ID token as the Firebase Auth stand-in issues it
    private fun idToken(uid: String, phone: String): String {
        fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        return part("""{"alg":"none","typ":"JWT"}""") + "." + part("""{"user_id":"$uid","sub":"$uid","phone_number":"$phone"}""") + "."
    }

    @Test
    fun aRegisteredCustomerGetsDetailsPointsStoresAndCoupons() = runBlocking {
        user.firebase_token_id = idToken("uid1", "+971501234567")
        assertEquals(Status.SUCCESS, auth.registerVivaCustomer(Customer(first_name = "Anna", last_name = "Lee", email = "anna@example.com", phone = "+971501234567")).first().status)
        assertEquals(user.token_id, prefs.getString("VIVA_TOKEN_PREF", null))

        user.firstName = ""
        assertEquals(Status.SUCCESS, auth.fetchVivaCustomerDetails(user.token_id!!).first().status)
        assertEquals("Anna", user.firstName)
        val points = UserPointsRepository(api, user)
        assertEquals(762, (points.fetchPointHistory().first().data as PointHistoryResponse).balance_points)
        assertEquals("AED 50 shopping voucher", (points.fetchCouponDetail("COUPONS-2").first().data as CouponDetailResponse).first().coupon_title)
        val stores = StoreLocationRepository(api, user).fetchStoresForLocation("sharjah").first().data as List<*>
        assertEquals(listOf("Sharjah", "Sharjah"), stores.map { (it as StoreInfo).emirates })
    }

    @Test
    fun aBadTokenIsRefusedAndAnUnknownUserMustRegister() = runBlocking {
        assertEquals("Invalid Token", auth.fetchVivaCustomerDetails("bad").first().message)
        assertEquals(com.meldeno.loyalty.model.LoggedInState.REGISTER_USER, auth.fetchVivaUserDetails(idToken("uid2", "+971500000000"), "").first().data)
    }
}
