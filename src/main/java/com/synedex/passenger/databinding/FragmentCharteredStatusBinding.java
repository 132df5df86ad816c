/*
 * Binds fragment_chartered_status, collecting typed references to the cancel and pay buttons, the
 * toolbar with its up button, and eleven text views. inflate creates the tree and delegates to
 * bind; bind looks up each of the fifteen child views by id in field order, stops at the first
 * absent one, and otherwise builds the binding through the private constructor. Fields are final
 * and public, so callers read views directly off the instance.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

/**
 * Binding for R.layout.fragment_chartered_status.
 */
public final class FragmentCharteredStatusBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind, so the layout's root element must be a LinearLayout;
   * returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final ImageButton btnUp;

  /**
   * Typed RelativeLayout; if the layout element with id toolbar is some other class, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvHours;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvPackage;

  @NonNull
  public final TextView tvPassenger;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvSeat;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUnit;

  /**
   * Only bind calls this, after every view has been found, so none of the fields is ever null.
   */
  private FragmentCharteredStatusBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnPay, @NonNull ImageButton btnUp, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvHours, @NonNull TextView tvMoney, @NonNull TextView tvPackage,
      @NonNull TextView tvPassenger, @NonNull TextView tvRemark, @NonNull TextView tvSeat,
      @NonNull TextView tvStart, @NonNull TextView tvTime, @NonNull TextView tvTotal,
      @NonNull TextView tvType, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPay = btnPay;
    this.btnUp = btnUp;
    this.toolbar = toolbar;
    this.tvHours = tvHours;
    this.tvMoney = tvMoney;
    this.tvPackage = tvPackage;
    this.tvPassenger = tvPassenger;
    this.tvRemark = tvRemark;
    this.tvSeat = tvSeat;
    this.tvStart = tvStart;
    this.tvTime = tvTime;
    this.tvTotal = tvTotal;
    this.tvType = tvType;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCharteredStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to borrow layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCharteredStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build proper layout params, while attach is forced
    // false here and done by addView below; attachToParent true therefore requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_chartered_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCharteredStatusBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the error path; otherwise the block ends in the
    // return and the throw below is never reached.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      Button btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btn_up;
      ImageButton btnUp = rootView.findViewById(id);
      if (btnUp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_hours;
      TextView tvHours = rootView.findViewById(id);
      if (tvHours == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_package;
      TextView tvPackage = rootView.findViewById(id);
      if (tvPackage == null) {
        break missingId;
      }

      id = R.id.tv_passenger;
      TextView tvPassenger = rootView.findViewById(id);
      if (tvPassenger == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      // Worked case: if tv_seat alone is absent, the nine earlier lookups succeed, id is now
      // R.id.tv_seat, the break skips the constructor and the exception message names tv_seat.
      id = R.id.tv_seat;
      TextView tvSeat = rootView.findViewById(id);
      if (tvSeat == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = rootView.findViewById(id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind receives a view that is not a LinearLayout, for
      // example an inner view of this layout instead of its root.
      return new FragmentCharteredStatusBinding((LinearLayout) rootView, btnCancel, btnPay, btnUp,
          toolbar, tvHours, tvMoney, tvPackage, tvPassenger, tvRemark, tvSeat, tvStart, tvTime,
          tvTotal, tvType, tvUnit);
    }
    // id still holds the value from the failed lookup, and getResourceName converts it to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
