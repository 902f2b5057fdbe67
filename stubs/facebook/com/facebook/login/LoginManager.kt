// Stand-in for Facebook Login (com.facebook.login): the real one needs Facebook's servers.
// System property stubs.facebook.account, read at logInWithReadPermissions: "email|Name|id", or "id|Name" for an
// account without e-mail. Set: the registered callback gets onSuccess(LoginResult) with an AccessToken for that
// account (email kept only if "email" was among the permissions); unset: onCancel; malformed: onError.
// Delivered on the main looper, so no activity result passes through the CallbackManager.
package com.facebook.login

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import org.json.JSONObject

class LoginResult internal constructor(val accessToken: AccessToken)

class LoginManager private constructor() {
    @Volatile
    private var callback: FacebookCallback<LoginResult>? = null

    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>?) {
        this.callback = callback
    }

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>?) {
        val parts = System.getProperty("stubs.facebook.account")?.split('|')?.map { it.trim() }
        Handler(Looper.getMainLooper()).post {
            val callback = callback ?: return@post
            when {
                parts == null || parts[0].isEmpty() -> callback.onCancel()
                parts.size !in 2..3 -> callback.onError(FacebookException("stubs.facebook.account must be email|Name|id or id|Name"))
                else -> {
                    val email = if (parts.size == 3 && permissions?.contains("email") == true) parts[0] else null
                    val account = JSONObject().put("id", parts[if (parts.size == 3) 2 else 0]).put("name", parts[1]).put("email", email)
                    callback.onSuccess(LoginResult(AccessToken.of(account)))
                }
            }
        }
    }

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
