/*
 * Starts the API server on data.json, builds the app's Retrofit ApiService through NetworkModule's
 * own provider chain pointed at that server's baseUrl, and wraps it in an AuthRepository. JUnit
 * creates a fresh instance for each test method, so every test gets its own server, user and
 * prefs. The tests read only the first emission of each returned flow.
 */
package com.meldeno.loyalty

import android.content.Context
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.meldeno.loyalty.di.NetworkModule
import com.meldeno.loyalty.model.LoggedInUser
import com.meldeno.loyalty.repository.AuthRepository
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.apiserver.ApiServer

// AuthRepository's error branches against the API replacement, through the real Retrofit ApiService
@RunWith(RobolectricTestRunner::class)
class ApiTest {
    private val server = ApiServer.start(0, File("stubs/api-server/data.json"))
    private val api = NetworkModule().run { provideApiService(provideRetrofit(provideOkHttpClient(), provideGsonBuilder(), server.baseUrl)) }
    private val user = LoggedInUser()
    private val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("test", Context.MODE_PRIVATE)
    private val auth = AuthRepository(FirebaseAuth.getInstance(), api, user, prefs)

    /**
     * Field initializers start a server for each test instance, so each one is stopped here after
     * its test.
     */
    @After
    fun stop() = server.stop()

    // An ID token as the Firebase Auth stand-in issues it
    private fun idToken(uid: String, phone: String): String {
        // A JWT segment is base64url with no '=' padding and no line breaks, which these three
        // flags produce.
        fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        // An unsigned token: the header says alg none, and the trailing dot leaves the signature
        // segment empty.
        return part("""{"alg":"none","typ":"JWT"}""") + "." + part("""{"user_id":"$uid","sub":"$uid","phone_number":"$phone"}""") + "."
    }

    @Test
    fun aBadTokenIsRefusedAndAnUnknownUserMustRegister() = runBlocking {
        // "bad" has no JWT structure at all, and the first emission must carry the message
        // "Invalid Token".
        assertEquals("Invalid Token", auth.fetchVivaCustomerDetails("bad").first().message)
        // A well-formed token for uid2 must end in REGISTER_USER as the flow's first data value;
        // the second argument is empty.
        assertEquals(com.meldeno.loyalty.model.LoggedInState.REGISTER_USER, auth.fetchVivaUserDetails(idToken("uid2", "+971500000000"), "").first().data)
    }
}
