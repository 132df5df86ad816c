/*
 * Gives typed, final access to the views of the fragment_trip layout, so callers need not look
 * them up one by one. Instances come only from the static methods. Both inflate overloads build
 * the tree and pass it to bind, and bind is the only caller of the private constructor. bind
 * resolves nine child IDs in a fixed order and throws at the first one it cannot find, so every
 * public field of a returned binding points at a view that was found in the tree.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.TextureMapView;
import com.synedex.passenger.R;
import com.synedex.passenger.ui.widget.OrderInfoContainer;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentTripBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final FloatingActionButton btnLocation;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final TextureMapView mapView;

  @NonNull
  public final OrderInfoContainer orderView;

  @NonNull
  public final View placeHolder;

  @NonNull
  public final TextSwitcher tsNotice;

  @NonNull
  public final TextView tvSafety;

  private FragmentTripBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull FloatingActionButton btnLocation, @NonNull Button btnPay,
      @NonNull LinearLayout llNotice, @NonNull TextureMapView mapView,
      @NonNull OrderInfoContainer orderView, @NonNull View placeHolder,
      @NonNull TextSwitcher tsNotice, @NonNull TextView tvSafety) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLocation = btnLocation;
    this.btnPay = btnPay;
    this.llNotice = llNotice;
    this.mapView = mapView;
    this.orderView = orderView;
    this.placeHolder = placeHolder;
    this.tsNotice = tsNotice;
    this.tvSafety = tvSafety;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the root's XML layout parameters are not resolved
   * against any container.
   */
  @NonNull
  public static FragmentTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A non-null parent only supplies layout parameters,
    // and attaching is done by hand below. If attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so breaking out of this block leaves id set to the
    // first ID not found, and the remaining lookups are skipped.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_location;
      FloatingActionButton btnLocation = rootView.findViewById(id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      Button btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.ll_notice;
      LinearLayout llNotice = rootView.findViewById(id);
      if (llNotice == null) {
        break missingId;
      }

      id = R.id.map_view;
      TextureMapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.orderView;
      OrderInfoContainer orderView = rootView.findViewById(id);
      if (orderView == null) {
        break missingId;
      }

      id = R.id.place_holder;
      View placeHolder = rootView.findViewById(id);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.ts_notice;
      TextSwitcher tsNotice = rootView.findViewById(id);
      if (tsNotice == null) {
        break missingId;
      }

      id = R.id.tv_safety;
      TextView tvSafety = rootView.findViewById(id);
      if (tvSafety == null) {
        break missingId;
      }

      return new FragmentTripBinding((ConstraintLayout) rootView, btnBack, btnLocation, btnPay,
          llNotice, mapView, orderView, placeHolder, tsNotice, tvSafety);
    }
    // Example: if btn_back and btn_location are found but btn_pay is not, id holds R.id.btn_pay
    // here. The message then ends with that resource's full name in package:type/entry form,
    // ending in id/btn_pay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
