// Stand-in for the Facebook SDK core (com.facebook): the real one needs Facebook's servers.
// System properties: none here (LoginManager reads stubs.facebook.account).
// AccessToken.token = "fb:" + base64url(JSON {"id","name","email"?}) (no padding): the account the login gave.
// GraphRequest.newMeRequest answers from that token with the requested fields (default id,name); email only if
// the account has one. Callbacks are posted to the main looper.
package com.facebook

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import org.json.JSONObject

/** Nothing to set up or log: the stand-in talks to no server. */
object FacebookSdk {
    @JvmStatic
    fun sdkInitialize(context: Context) {}

    @JvmStatic
    fun setIsDebugEnabled(enabled: Boolean) {}
}

open class FacebookException(message: String?) : RuntimeException(message)

interface FacebookCallback<in RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}

/** The login stand-in answers directly, so no activity result is ever pending here. */
interface CallbackManager {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {
        @JvmStatic
        fun create(): CallbackManager = object : CallbackManager {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = false
        }
    }
}

class AccessToken(val token: String) {
    internal fun account(): JSONObject? = runCatching {
        JSONObject(String(Base64.decode(token.substringAfter("fb:", ""), FLAGS)))
    }.getOrNull()

    internal companion object {
        private const val FLAGS = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP

        fun of(account: JSONObject) = AccessToken("fb:" + Base64.encodeToString(account.toString().toByteArray(), FLAGS))
    }
}

class GraphResponse internal constructor()

class GraphRequest private constructor(private val accessToken: AccessToken?, private val callback: GraphJSONObjectCallback?) {
    var parameters = Bundle()

    fun interface GraphJSONObjectCallback {
        fun onCompleted(obj: JSONObject?, response: GraphResponse?)
    }

    fun executeAsync() {
        val fields = (parameters.getString("fields") ?: "id,name").split(',').map { it.trim() }
        val me = accessToken?.account()?.let { account ->
            JSONObject().apply { fields.forEach { if (account.has(it)) put(it, account.get(it)) } }
        }
        Handler(Looper.getMainLooper()).post { callback?.onCompleted(me, GraphResponse()) }
    }

    companion object {
        @JvmStatic
        fun newMeRequest(accessToken: AccessToken?, callback: GraphJSONObjectCallback?) = GraphRequest(accessToken, callback)
    }
}
