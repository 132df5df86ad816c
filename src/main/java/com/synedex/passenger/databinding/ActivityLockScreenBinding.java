/*
 * Looks up the two required child views of an activity_lock_screen layout and keeps them with the
 * root. Both inflate overloads end in bind.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.TextureMapView;
import com.synedex.passenger.R;
import com.synedex.passenger.ui.widget.LockScreenView;

/**
 * Binding for R.layout.activity_lock_screen: the order map with a slide-to-unlock view on top.
 */
public final class ActivityLockScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LockScreenView lockView;

  @NonNull
  public final TextureMapView mapView;

  private ActivityLockScreenBinding(@NonNull FrameLayout rootView, @NonNull LockScreenView lockView,
      @NonNull TextureMapView mapView) {
    this.rootView = rootView;
    this.lockView = lockView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params, then adds the view
    // itself when asked. parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_lock_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockScreenBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a missing view breaks out with id still set to that view's id, so the error
    // names the first absent view, checking lock_view before map_view.
    missingId: {
      id = R.id.lock_view;
      LockScreenView lockView = rootView.findViewById(id);
      if (lockView == null) {
        break missingId;
      }

      id = R.id.map_view;
      TextureMapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new ActivityLockScreenBinding((FrameLayout) rootView, lockView, mapView);
    }
    // getResourceName gives the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
