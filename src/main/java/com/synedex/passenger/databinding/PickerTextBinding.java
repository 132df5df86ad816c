/*
 * Binds the picker_text layout, whose root view is itself a PickerView, so getRoot() and
 * pickerView are the same object.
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

public final class PickerTextBinding implements ViewBinding {
  @NonNull
  private final PickerView rootView;

  @NonNull
  public final PickerView pickerView;

  private PickerTextBinding(@NonNull PickerView rootView, @NonNull PickerView pickerView) {
    this.rootView = rootView;
    this.pickerView = pickerView;
  }

  @Override
  @NonNull
  public PickerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached binding, so the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view,
    // so attachment happens only below and only when asked.
    View root = inflater.inflate(R.layout.picker_text, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a PickerView.
    PickerView pickerView = (PickerView) rootView;

    return new PickerTextBinding((PickerView) rootView, pickerView);
  }
}
