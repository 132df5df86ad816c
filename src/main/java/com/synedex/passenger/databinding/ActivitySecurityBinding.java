/*
 * Binds the activity_security layout: a LinearLayout root with an app bar, a Button, an
 * ImageButton, a TextView and a second LinearLayout group. bind looks these five up by id in a
 * fixed order and either returns a complete binding or throws a NullPointerException that names
 * the first id it could not find.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

/**
 * Binding for R.layout.activity_security, the safety centre. driverGroup holds the driver block
 * that only the police type shows.
 */
public final class ActivitySecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain LinearLayout in this layout, not a Toolbar, and not wrapped in a BaseToolbarBinding.
   */
  @NonNull
  public final LinearLayout appBar;

  @NonNull
  public final Button btnPolice;

  @NonNull
  public final ImageButton btnUp;

  @NonNull
  public final TextView ctv6;

  @NonNull
  public final LinearLayout driverGroup;

  /**
   * Private; bind is the only caller, and it passes views that have all been found.
   */
  private ActivitySecurityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout appBar,
      @NonNull Button btnPolice, @NonNull ImageButton btnUp, @NonNull TextView ctv6,
      @NonNull LinearLayout driverGroup) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnPolice = btnPolice;
    this.btnUp = btnUp;
    this.ctv6 = ctv6;
    this.driverGroup = driverGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the inflated view; it is added to parent by hand
    // below.
    View root = inflater.inflate(R.layout.activity_security, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityBinding bind(@NonNull View rootView) {
    int id;
    // Reaching the return means every lookup in this block succeeded.
    missingId: {
      id = R.id.app_bar;
      LinearLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_police;
      Button btnPolice = rootView.findViewById(id);
      if (btnPolice == null) {
        break missingId;
      }

      // Found directly in this layout, unlike the activities that reach btnUp through a
      // BaseToolbarBinding.
      id = R.id.btn_up;
      ImageButton btnUp = rootView.findViewById(id);
      if (btnUp == null) {
        break missingId;
      }

      id = R.id.ctv_6;
      TextView ctv6 = rootView.findViewById(id);
      if (ctv6 == null) {
        break missingId;
      }

      id = R.id.driver_group;
      LinearLayout driverGroup = rootView.findViewById(id);
      if (driverGroup == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivitySecurityBinding((LinearLayout) rootView, appBar, btnPolice, btnUp, ctv6,
          driverGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the first view that was missing, e.g. id/ctv_6.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
