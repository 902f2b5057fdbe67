/*
 * Registers StoreInfoViewModel with Dagger multibindings. BindsModule places it in a map of
 * ViewModel bindings keyed by its fully qualified class name, and KeyModule contributes the same
 * name to a string set. The two literals have to stay equal so the name maps back to its binding.
 */
package com.meldeno.loyalty.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class StoreInfoViewModel_HiltModules {
  private StoreInfoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.meldeno.loyalty.viewmodel.StoreInfoViewModel")
    public abstract ViewModel binds(StoreInfoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.meldeno.loyalty.viewmodel.StoreInfoViewModel";
    }
  }
}
