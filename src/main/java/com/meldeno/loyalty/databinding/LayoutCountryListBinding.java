/*
 * Wraps a layout whose root view is itself a CountryCodePicker, so bind does no child lookups. It
 * checks the root for null, casts it and stores the same object twice, as rootView and as
 * ccpCountry. inflate builds layout_country_list and hands it to bind; getRoot returns the picker.
 */
package com.meldeno.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hbb20.CountryCodePicker;
import com.meldeno.loyalty.R;

public final class LayoutCountryListBinding implements ViewBinding {
  @NonNull
  private final CountryCodePicker rootView;

  @NonNull
  public final CountryCodePicker ccpCountry;

  private LayoutCountryListBinding(@NonNull CountryCodePicker rootView,
      @NonNull CountryCodePicker ccpCountry) {
    this.rootView = rootView;
    this.ccpCountry = ccpCountry;
  }

  @Override
  @NonNull
  public CountryCodePicker getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCountryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCountryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_country_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCountryListBinding bind(@NonNull View rootView) {
    // A null root must be stopped here, because casting null succeeds and would otherwise produce
    // a binding whose fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    CountryCodePicker ccpCountry = (CountryCodePicker) rootView;

    return new LayoutCountryListBinding((CountryCodePicker) rootView, ccpCountry);
  }
}
