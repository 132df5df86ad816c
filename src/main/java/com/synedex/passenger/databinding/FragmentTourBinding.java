/*
 * Binds the tour screen under a FrameLayout root: a confirm button, a passenger row and seven text
 * labels for start address, car, hours, passenger, price, remark and time. inflate builds the
 * layout and passes it to bind, which walks nine ids in a fixed order. It throws
 * NullPointerException naming the first missing id. Only when all nine are found does it call the
 * private constructor, so every public field is non-null.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

/**
 * A view binding class for the file fragment_tour.xml.
 */
public final class FragmentTourBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnConfirm;

  /**
   * Held as the LinearLayout container, separate from the tvPassenger label.
   */
  @NonNull
  public final LinearLayout llPassenger;

  @NonNull
  public final TextView tvStartAdd;

  @NonNull
  public final TextView tvCar;

  @NonNull
  public final TextView tvHours;

  @NonNull
  public final TextView tvPassenger;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTime;

  /**
   * Parameters follow bind's lookup order; adding or moving a view means changing both this list
   * and the constructor call at the end of bind.
   */
  private FragmentTourBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnConfirm,
      @NonNull LinearLayout llPassenger,
      @NonNull TextView tvStartAdd,
      @NonNull TextView tvCar,
      @NonNull TextView tvHours,
      @NonNull TextView tvPassenger,
      @NonNull TextView tvPrice,
      @NonNull TextView tvRemark,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.llPassenger = llPassenger;
    this.tvStartAdd = tvStartAdd;
    this.tvCar = tvCar;
    this.tvHours = tvHours;
    this.tvPassenger = tvPassenger;
    this.tvPrice = tvPrice;
    this.tvRemark = tvRemark;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTourBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are generated from the root's layout attributes; pass a
    // parent to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attaching, if requested, is a separate addView, so bind always
    // gets the layout's top view.
    View root = inflater.inflate(R.layout.fragment_tour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTourBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ll_passenger;
      LinearLayout llPassenger = rootView.findViewById(id);
      if (llPassenger == null) {
        break missingId;
      }

      // Looked up by R.id.tvStartAdd as spelled; renaming that id in the layout means changing
      // this constant too.
      id = R.id.tvStartAdd;
      TextView tvStartAdd = rootView.findViewById(id);
      if (tvStartAdd == null) {
        break missingId;
      }

      id = R.id.tv_car;
      TextView tvCar = rootView.findViewById(id);
      if (tvCar == null) {
        break missingId;
      }

      id = R.id.tv_hours;
      TextView tvHours = rootView.findViewById(id);
      if (tvHours == null) {
        break missingId;
      }

      id = R.id.tv_passenger;
      TextView tvPassenger = rootView.findViewById(id);
      if (tvPassenger == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast to FrameLayout assumes the layout's top element is one. Another type throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentTourBinding((FrameLayout) rootView, btnConfirm, llPassenger, tvStartAdd, tvCar, tvHours, tvPassenger, tvPrice, tvRemark, tvTime);
    }
    // For instance, if tv_price is absent, the break leaves id at R.id.tv_price and the message
    // ends with its resource name. In that case tv_remark and tv_time are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
