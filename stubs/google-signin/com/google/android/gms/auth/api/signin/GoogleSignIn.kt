// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin, play-services-auth): it needs Play services.
// Reads the system property stubs.google.account ("email|Display Name") when the sign-in Intent starts: set, the
// sign-in gives that account; unset, it is cancelled.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

class GoogleSignInOptions private constructor(internal val serverClientId: String?) {
    class Builder(options: GoogleSignInOptions) {
        private var serverClientId = options.serverClientId

        fun requestIdToken(serverClientId: String) = apply { this.serverClientId = serverClientId }
        fun requestEmail() = this
        fun build() = GoogleSignInOptions(serverClientId)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null)
    }
}

class GoogleSignInAccount internal constructor(val idToken: String?, val email: String?)

class GoogleSignInClient internal constructor(private val context: Context, private val options: GoogleSignInOptions) {
    val signInIntent: Intent
        get() = Intent(context, GoogleSignInStandInActivity::class.java).putExtra(EXTRA_AUDIENCE, options.serverClientId)
}

object GoogleSignIn {
    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(context, options)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val email = data?.getStringExtra(EXTRA_EMAIL) ?: return Tasks.forException(ApiException(Status(12501)))
        val name = data.getStringExtra(EXTRA_NAME)
        val idToken = data.getStringExtra(EXTRA_AUDIENCE)?.let { aud ->
            val payload = JSONObject().put("iss", "https://accounts.google.com").put("aud", aud).put("email", email).put("name", name)
            encode(JSONObject().put("alg", "none").put("typ", "JWT")) + "." + encode(payload) + "."
        }
        return Tasks.forResult(GoogleSignInAccount(idToken, email))
    }

    private fun encode(json: JSONObject) =
        Base64.encodeToString(json.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}

/** Answers the sign-in Intent at once from the system property stubs.google.account ("email|Display Name"). */
class GoogleSignInStandInActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val account = System.getProperty("stubs.google.account")?.split('|')
        if (account == null || account[0].isBlank()) setResult(RESULT_CANCELED)
        else setResult(RESULT_OK, Intent().putExtra(EXTRA_EMAIL, account[0].trim()).putExtra(EXTRA_NAME, account.getOrNull(1)?.trim())
            .putExtra(EXTRA_AUDIENCE, intent.getStringExtra(EXTRA_AUDIENCE)))
        finish()
    }
}

private const val EXTRA_EMAIL = "stubs.google.email"
private const val EXTRA_NAME = "stubs.google.name"
private const val EXTRA_AUDIENCE = "stubs.google.aud"
