/*
 * Gives StoreInfoFragment its injected members, a context tied to the fragment's component, and
 * the view-model factory from the graph. onAttach wraps the host context once and then injects.
 * getContext and onGetLayoutInflater hand that wrapped context to callers and to inflated views,
 * so views built inside the fragment can reach the fragment's component. inject and
 * componentManager follow the same lazy, once-only pattern as the activity bases.
 */
package com.meldeno.loyalty.fragment;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of StoreInfoFragment, as Hilt generates it: injects the fragment when it attaches and gives
 * it the Hilt context and view-model factory.
 */
public abstract class Hilt_StoreInfoFragment extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_StoreInfoFragment() {
    super();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper is made on the first attach only, and later attaches reuse the same object.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
    // Runs after super.onAttach, because the fragment component needs the host activity, which
    // exists only once the fragment is attached; the injected flag makes any later attach skip it.
    inject();
  }

  @Override
  public Context getContext() {
    // Returns null while detached, as Fragment.getContext does, so the stored wrapper is never
    // handed out after detach.
    return super.getContext() == null ? null : componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wraps the inflater from the superclass so that every view this fragment inflates sees a
    // context tied to the fragment.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked under componentManagerLock: the lock is taken only while the manager is still
    // null, and at most one manager is ever created.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Set before the injector call, which keeps injection to once per fragment instance across
      // repeated attaches.
      injected = true;
      ((StoreInfoFragment_GeneratedInjector) this.generatedComponent()).injectStoreInfoFragment(UnsafeCasts.<StoreInfoFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Uses the fragment variant of the factory, with Fragment's default factory as the fallback
    // for view models the graph does not provide.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
