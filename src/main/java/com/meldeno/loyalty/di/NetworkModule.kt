/*
 * Builds the HTTP stack for the API. A plain OkHttpClient and a Gson instance feed a Retrofit
 * whose base URL comes from provideBaseUrl, and provideApiService turns that Retrofit into the
 * ApiService implementation. Every binding except the base URL is a singleton. The URL is
 * therefore read when Retrofit is first built, and changing the property afterwards does not
 * affect the existing Retrofit.
 */
package com.meldeno.loyalty.di

import android.content.Context
import com.google.gson.Gson
import com.meldeno.loyalty.manager.ConnectivityManager
import com.meldeno.loyalty.network.ApiService
import com.meldeno.loyalty.network.NetworkConstants
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {

    @Singleton
    @Provides
    fun provideUserStateManager(@ApplicationContext context: Context) = ConnectivityManager(context)

    @Singleton
    @Provides
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder().build()

    @Singleton
    @Provides
    fun provideGsonBuilder(): Gson = Gson()

    @Singleton
    @Provides
    fun provideRetrofit(okHttpClient: OkHttpClient, gsons: Gson, BASE_URL: String): Retrofit =
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gsons))
            .build()

    // The setting viva.api.baseUrl (a system property) points the app at another server, such as the
    // local API replacement in stubs/; unset, the production URL is used.
    @Provides
    fun provideBaseUrl(): String = System.getProperty("viva.api.baseUrl") ?: NetworkConstants.BASE_URL

    @Singleton
    @Provides
    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)
}
