// Stand-in for Firebase Auth (com.google.firebase.auth): the library is not served here and needs Google's
// servers. Users live in memory for the process; FirebaseAuth.getInstance() is the one shared instance.
// System properties: none here (PhoneAuthProvider.verifyPhoneNumber reads stubs.auth.smsCode).
// Tasks come back already complete (Tasks.forResult / forException); their listeners run on the main looper.
// ID token (contract with the backend API replacement): unsigned JWT base64url('{"alg":"none","typ":"JWT"}') + "." +
// base64url(payload) + ".", payload {"user_id","sub","phone_number"?,"email"?,"name"?,
// "firebase":{"sign_in_provider"},"iat","exp"}; uid = first 28 hex chars of SHA-256("<provider id>:<identifier>").
// Credentials: Google = the Google stand-in's unsigned JWT id token (email, name);
// Facebook = "fb:" + base64url(JSON {id, name, email?}), as the Facebook stand-in's AccessToken.token.
package com.google.firebase.auth

import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import java.security.MessageDigest
import java.util.UUID
import org.json.JSONObject

class FirebaseAuth private constructor() {
    private val users = mutableListOf<FirebaseUser>()
    private val verifications = mutableMapOf<String, Pair<String, String>>()

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    @Synchronized
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = attempt {
        val id = identify(credential)
        val user = users.firstOrNull { it.providers[id.provider] == id.key } ?: run {
            if (id.email != null && users.any { u -> u.email == id.email && u.providers.keys.any { it != id.provider && it != PhoneAuthProvider.PROVIDER_ID } })
                throw FirebaseAuthUserCollisionException("ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL",
                    "An account already exists with the same email address but different sign-in credentials.")
            FirebaseUser(sha256("${id.provider}:${id.key}").take(28)).also { users += it }.apply { add(id) }
        }
        user.signInProvider = id.provider
        currentUser = user
        AuthResult(user)
    }

    @Synchronized
    fun fetchSignInMethodsForEmail(email: String): Task<SignInMethodQueryResult> = Tasks.forResult(
        SignInMethodQueryResult(users.filter { it.email == email }.flatMap { it.providers.keys }.distinct())
    )

    fun signOut() {
        currentUser = null
    }

    /** Adds the credential's identity to [user]; fails if another user already holds it. */
    @Synchronized
    internal fun link(user: FirebaseUser, credential: AuthCredential) {
        val id = identify(credential)
        if (users.any { it !== user && it.providers[id.provider] == id.key })
            throw FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                "This credential is already associated with a different user account.")
        user.add(id)
    }

    @Synchronized
    internal fun startVerification(phoneNumber: String, code: String): String =
        UUID.randomUUID().toString().also { verifications[it] = phoneNumber to code }

    private fun identify(credential: AuthCredential): Identity = when (credential) {
        is PhoneAuthCredential -> {
            val (phone, code) = verifications[credential.verificationId] ?: throw FirebaseAuthInvalidCredentialsException(
                "ERROR_INVALID_VERIFICATION_ID", "The verification ID used to create the phone auth credential is invalid.")
            if (credential.smsCode != code) throw FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                "The sms verification code used to create the phone auth credential is invalid.")
            Identity(PhoneAuthProvider.PROVIDER_ID, phone, null, null, phone)
        }
        is SocialCredential -> {
            val google = credential.provider == GoogleAuthProvider.PROVIDER_ID
            val token = credential.token.orEmpty()
            val json = runCatching { decode(if (google) token.split('.')[1] else token.substringAfter("fb:", "")) }.getOrNull()
            val email = json?.optString("email")?.ifEmpty { null }
            val key = (if (google) email else email ?: json?.optString("id")?.ifEmpty { null })
                ?: throw FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired.")
            Identity(credential.provider, key, email, json?.optString("name")?.ifEmpty { null }, null)
        }
        else -> throw FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "Unsupported credential.")
    }

    internal class Identity(val provider: String, val key: String, val email: String?, val name: String?, val phone: String?)

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance

        internal fun <T> attempt(block: () -> T): Task<T> =
            try { Tasks.forResult(block()) } catch (e: FirebaseException) { Tasks.forException(e) }

        internal fun encode(json: JSONObject): String =
            Base64.encodeToString(json.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        private fun decode(part: String) = JSONObject(String(Base64.decode(part, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)))

        private fun sha256(s: String) = MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}

class FirebaseUser internal constructor(val uid: String) {
    internal val providers = LinkedHashMap<String, String>()
    internal var signInProvider = ""
    var displayName: String? = null
        private set
    var email: String? = null
        private set
    var phoneNumber: String? = null
        private set

    internal fun add(id: FirebaseAuth.Identity) {
        providers[id.provider] = id.key
        if (email == null) email = id.email
        if (displayName == null) displayName = id.name
        if (id.phone != null) phoneNumber = id.phone
    }

    /** Always a fresh token (no cache), so a newly linked phone shows at once. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> {
        val now = System.currentTimeMillis() / 1000
        val payload = JSONObject().put("user_id", uid).put("sub", uid).put("phone_number", phoneNumber).put("email", email)
            .put("name", displayName).put("firebase", JSONObject().put("sign_in_provider", signInProvider))
            .put("iat", now).put("exp", now + 3600)
        val header = JSONObject().put("alg", "none").put("typ", "JWT")
        return Tasks.forResult(GetTokenResult(FirebaseAuth.encode(header) + "." + FirebaseAuth.encode(payload) + "."))
    }

    fun linkWithCredential(credential: AuthCredential): Task<AuthResult> =
        FirebaseAuth.attempt { FirebaseAuth.getInstance().link(this, credential); AuthResult(this) }

    @Suppress("UNCHECKED_CAST")
    fun updatePhoneNumber(credential: PhoneAuthCredential): Task<Void> =
        FirebaseAuth.attempt<Void?> { FirebaseAuth.getInstance().link(this, credential); null } as Task<Void>

    fun updateEmail(email: String): Task<Void> {
        this.email = email
        return Tasks.forResult(null)
    }
}

class AuthResult internal constructor(val user: FirebaseUser?)

class GetTokenResult internal constructor(val token: String?)

class SignInMethodQueryResult internal constructor(val signInMethods: List<String>?)
