/*
 * Gives the whole app one SharedPreferences file named viva_preferences. It is opened through the
 * application context in MODE_PRIVATE, which limits access to this app.
 */
package com.meldeno.loyalty.di

import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class SharedPreferencesModule {

    @Singleton
    @Provides
    fun provideSharedPreference(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences("viva_preferences", Context.MODE_PRIVATE)
}
