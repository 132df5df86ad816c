/*
 * Binds fragment_express: it keeps references to the back and location buttons, the iv_center
 * image, a plain placeholder view and the ExpressCreator widget, all found under the
 * ConstraintLayout root. Both inflate forms end in bind, which resolves the five ids in order and
 * throws with the first absent id's resource name.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;
import com.synedex.passenger.ui.widget.ExpressCreator;

/**
 * Binding for R.layout.fragment_express. placeHolder is the see-through area over the map above the
 * booking panel expressCreator.
 */
public final class FragmentExpressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnLocation;

  /**
   * A widget class from this app's ui.widget package; the layout element with id express_creator
   * must be an ExpressCreator or bind fails with ClassCastException.
   */
  @NonNull
  public final ExpressCreator expressCreator;

  @NonNull
  public final ImageView ivCenter;

  /**
   * Typed as plain View, so any element with id place_holder satisfies bind regardless of its
   * class.
   */
  @NonNull
  public final View placeHolder;

  private FragmentExpressBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnLocation, @NonNull ExpressCreator expressCreator,
      @NonNull ImageView ivCenter, @NonNull View placeHolder) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLocation = btnLocation;
    this.expressCreator = expressCreator;
    this.ivCenter = ivCenter;
    this.placeHolder = placeHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExpressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExpressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is done by addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_express, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExpressBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup; if, say, iv_center is absent, the three earlier views are
    // found, id stays R.id.iv_center and the message names it.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_location;
      ImageButton btnLocation = rootView.findViewById(id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.express_creator;
      ExpressCreator expressCreator = rootView.findViewById(id);
      if (expressCreator == null) {
        break missingId;
      }

      id = R.id.iv_center;
      ImageView ivCenter = rootView.findViewById(id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.place_holder;
      View placeHolder = rootView.findViewById(id);
      if (placeHolder == null) {
        break missingId;
      }

      // Cast fails with ClassCastException if bind is given a view other than a ConstraintLayout
      // root.
      return new FragmentExpressBinding((ConstraintLayout) rootView, btnBack, btnLocation,
          expressCreator, ivCenter, placeHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
