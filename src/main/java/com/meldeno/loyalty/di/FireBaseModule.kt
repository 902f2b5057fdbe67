/*
 * Supplies one shared instance of each sign-in and messaging object to the whole app: a
 * LoggedInUser, the Firebase auth and messaging instances, the Google sign-in options and client,
 * and a Facebook CallbackManager. provideGoogleClient takes the options made by provideGso, so
 * Google sign-in uses the token and email requests configured there.
 */
package com.meldeno.loyalty.di

import android.content.Context
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.meldeno.loyalty.R
import com.meldeno.loyalty.model.LoggedInUser
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class FireBaseModule {

    /**
     * Singleton, so every class that injects LoggedInUser shares the same object.
     */
    @Singleton
    @Provides
    fun provideUserStateManager() = LoggedInUser()

    @Singleton
    @Provides
    fun provideFireBaseAuth(): FirebaseAuth = FirebaseAuth.getInstance()

    @Singleton
    @Provides
    fun provideGso(@ApplicationContext context: Context): GoogleSignInOptions =
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(context.getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

    @Singleton
    @Provides
    fun provideGoogleClient(@ApplicationContext context: Context, gso: GoogleSignInOptions): GoogleSignInClient =
        GoogleSignIn.getClient(context, gso)

    @Singleton
    @Provides
    fun provideFacebookManager(): CallbackManager = CallbackManager.Factory.create()

    @Singleton
    @Provides
    fun provideFireBaseMessage(): FirebaseMessaging = FirebaseMessaging.getInstance()
}
