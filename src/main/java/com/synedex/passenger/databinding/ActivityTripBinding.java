/*
 * Binds the activity_trip layout, whose FrameLayout root is also exposed as container; nothing is
 * looked up by id, so bind cannot report a missing view.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

/**
 * Binding for R.layout.activity_trip. The root is the container the trip pages are placed in.
 */
public final class ActivityTripBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same FrameLayout as rootView; this binding holds no separate child.
   */
  @NonNull
  public final FrameLayout container;

  private ActivityTripBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root stays the inflated FrameLayout because the inflater does not attach it.
    View root = inflater.inflate(R.layout.activity_trip, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTripBinding bind(@NonNull View rootView) {
    // A null root is the only case that is checked; here it throws with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    FrameLayout container = (FrameLayout) rootView;

    return new ActivityTripBinding((FrameLayout) rootView, container);
  }
}
