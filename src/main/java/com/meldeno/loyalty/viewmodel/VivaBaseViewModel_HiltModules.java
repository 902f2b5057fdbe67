/*
 * Registers VivaBaseViewModel with Dagger multibindings. BindsModule adds it to a map of ViewModel
 * bindings under its fully qualified class name, and KeyModule adds the same name to a string set.
 * The two literals must stay identical so the set entry finds the map binding.
 */
package com.meldeno.loyalty.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VivaBaseViewModel_HiltModules {
  private VivaBaseViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.meldeno.loyalty.viewmodel.VivaBaseViewModel")
    public abstract ViewModel binds(VivaBaseViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.meldeno.loyalty.viewmodel.VivaBaseViewModel";
    }
  }
}
