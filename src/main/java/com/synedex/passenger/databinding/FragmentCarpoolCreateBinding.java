/*
 * Binds the fragment_carpool_create layout: a LinearLayout root with a confirm Button, two
 * LinearLayout groups, a seats RecyclerView and seven TextViews. Callers go through inflate, which
 * creates the tree and calls bind, or through bind on a tree they already have. bind looks up all
 * eleven children in a fixed order, confirm button first and tv_to last, and stops at the first
 * one missing. A binding is returned only when every view is present, so no field needs a null
 * check. Nothing here fills the text views or gives rvSeats an adapter or layout manager; that is
 * left to the caller.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

/**
 * A view binding class for the file fragment_carpool_create.xml.
 */
public final class FragmentCarpoolCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  /**
   * A LinearLayout group bound separately from the seats list; bind does not check what it
   * contains.
   */
  @NonNull
  public final LinearLayout llLegend;

  /**
   * The passenger group. tvPassenger is found by its own id and is not read through this group.
   */
  @NonNull
  public final LinearLayout llPassenger;

  /**
   * The seats list. It has no adapter or layout manager until the caller sets them.
   */
  @NonNull
  public final RecyclerView rvSeats;

  /**
   * tvCar, tvFrom, tvTo, tvTime, tvPrice and tvRemark are plain TextViews. This binding holds no
   * values of its own, so their text is whatever the layout or caller sets.
   */
  @NonNull
  public final TextView tvCar;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvPassenger;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTo;

  /**
   * Private; the argument order must match the field assignments below and the call at the end of
   * bind.
   */
  private FragmentCarpoolCreateBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirm,
      @NonNull LinearLayout llLegend,
      @NonNull LinearLayout llPassenger,
      @NonNull RecyclerView rvSeats,
      @NonNull TextView tvCar,
      @NonNull TextView tvFrom,
      @NonNull TextView tvPassenger,
      @NonNull TextView tvPrice,
      @NonNull TextView tvRemark,
      @NonNull TextView tvTime,
      @NonNull TextView tvTo) {
    // Each field is assigned once here and is final, so a binding always points at the views it
    // was built with.
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.llLegend = llLegend;
    this.llPassenger = llPassenger;
    this.rvSeats = rvSeats;
    this.tvCar = tvCar;
    this.tvFrom = tvFrom;
    this.tvPassenger = tvPassenger;
    this.tvPrice = tvPrice;
    this.tvRemark = tvRemark;
    this.tvTime = tvTime;
    this.tvTo = tvTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarpoolCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container LayoutParams until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarpoolCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the fragment layout rather than parent, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.fragment_carpool_create, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarpoolCreateBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id holding the missing view's id for the
    // message below.
    missingId: {
      // First in the order: if btn_confirm is missing, no other lookup runs.
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ll_legend;
      LinearLayout llLegend = rootView.findViewById(id);
      if (llLegend == null) {
        break missingId;
      }

      id = R.id.ll_passenger;
      LinearLayout llPassenger = rootView.findViewById(id);
      if (llPassenger == null) {
        break missingId;
      }

      // The seats list is looked up after the two groups. A layout missing ll_passenger and
      // rv_seats reports ll_passenger.
      id = R.id.rv_seats;
      RecyclerView rvSeats = rootView.findViewById(id);
      if (rvSeats == null) {
        break missingId;
      }

      id = R.id.tv_car;
      TextView tvCar = rootView.findViewById(id);
      if (tvCar == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = rootView.findViewById(id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_passenger;
      TextView tvPassenger = rootView.findViewById(id);
      if (tvPassenger == null) {
        break missingId;
      }

      // Example of the order: with tv_price and tv_to both missing, the break happens here, and
      // the message names tv_price only.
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

      // tv_to is checked last. The return below is reached only when all eleven lookups have
      // returned non-null.
      id = R.id.tv_to;
      TextView tvTo = rootView.findViewById(id);
      if (tvTo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentCarpoolCreateBinding((LinearLayout) rootView, btnConfirm, llLegend, llPassenger, rvSeats, tvCar, tvFrom, tvPassenger, tvPrice, tvRemark, tvTime, tvTo);
    }
    // getResourceName turns the stored id into a name such as package:id/tv_price, so the message
    // shows which layout entry to add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
