/*
 * Holds the application-wide dependency component and injects the application's own members at
 * start-up. componentManager keeps the singleton component, built from the supplier below with an
 * ApplicationContextModule that wraps this application. generatedComponent reaches that component,
 * and onCreate injects before the platform's onCreate runs.
 */
package com.meldeno.loyalty;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of VivaApplication, as Hilt generates it: owns the singleton component and injects the
 * application before its onCreate runs.
 */
public abstract class Hilt_VivaApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * Guards hiltInternalInject so the members are injected at most once, even if onCreate or the
   * method itself runs again.
   */
  private boolean injected = false;

  /**
   * The lambda passes Hilt_VivaApplication.this so that the application context the graph hands
   * out is this application object.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      () -> DaggerVivaApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_VivaApplication.this))
          .build());

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes first so that subclass code placed after its super.onCreate() call finds its
    // injected fields already set.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((VivaApplication_GeneratedInjector) generatedComponent()).injectVivaApplication(UnsafeCasts.<VivaApplication>unsafeCast(this));
    }
  }
}
