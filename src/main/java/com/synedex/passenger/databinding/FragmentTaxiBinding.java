/*
 * Gives typed access to the taxi booking screen: back and location buttons, a center image, the
 * placeHolder view and the TaxiCreator panel, all under a ConstraintLayout root. bind checks five
 * ids in order and constructs the binding only when every one resolves, so callers never see a
 * null field.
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
import com.synedex.passenger.ui.widget.TaxiCreator;

/**
 * Binding for R.layout.fragment_taxi. placeHolder is the see-through area over the map above the
 * booking panel taxiCreator.
 */
public final class FragmentTaxiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnLocation;

  @NonNull
  public final ImageView ivCenter;

  /**
   * Held as a plain View, so a view of any class under place_holder passes the lookup.
   */
  @NonNull
  public final View placeHolder;

  @NonNull
  public final TaxiCreator taxiCreator;

  private FragmentTaxiBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnLocation, @NonNull ImageView ivCenter, @NonNull View placeHolder,
      @NonNull TaxiCreator taxiCreator) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLocation = btnLocation;
    this.ivCenter = ivCenter;
    this.placeHolder = placeHolder;
    this.taxiCreator = taxiCreator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returned as ConstraintLayout, matching the cast in bind.
    return rootView;
  }

  @NonNull
  public static FragmentTaxiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaxiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here. Attaching happens in the next step if requested, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_taxi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaxiBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.taxi_creator;
      // The lookup returns the view already cast to TaxiCreator; a view of another class under
      // taxi_creator throws ClassCastException at this assignment instead of reaching the
      // missing-view message.
      TaxiCreator taxiCreator = rootView.findViewById(id);
      if (taxiCreator == null) {
        break missingId;
      }

      return new FragmentTaxiBinding((ConstraintLayout) rootView, btnBack, btnLocation, ivCenter,
          placeHolder, taxiCreator);
    }
    // id is the last of the five constants tried, and its resource name is appended to the fixed
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
