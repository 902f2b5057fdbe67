// Stand-in for Firebase Auth's exceptions (com.google.firebase.auth; not served here). Error codes are those
// Firebase uses (ERROR_INVALID_VERIFICATION_CODE, ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL, ...).
// System properties: none.
package com.google.firebase.auth

import com.google.firebase.FirebaseException

open class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)

class FirebaseAuthInvalidCredentialsException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)

class FirebaseAuthUserCollisionException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)
