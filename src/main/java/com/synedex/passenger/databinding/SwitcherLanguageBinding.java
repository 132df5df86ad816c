/*
 * Binds the switcher_language layout, whose root is a PickerView that is also exposed as
 * pickerView, so both references point at one object.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

import top.defaults.view.PickerView;

public final class SwitcherLanguageBinding implements ViewBinding {
  @NonNull
  private final PickerView rootView;

  @NonNull
  public final PickerView pickerView;

  private SwitcherLanguageBinding(@NonNull PickerView rootView, @NonNull PickerView pickerView) {
    this.rootView = rootView;
    this.pickerView = pickerView;
  }

  @Override
  @NonNull
  public PickerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitcherLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitcherLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the view is added only once, by
    // addView below.
    View root = inflater.inflate(R.layout.switcher_language, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitcherLanguageBinding bind(@NonNull View rootView) {
    // Null is rejected up front because the casts below would otherwise pass null through into the
    // binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the inflated root is some other view type.
    PickerView pickerView = (PickerView) rootView;

    return new SwitcherLanguageBinding((PickerView) rootView, pickerView);
  }
}
