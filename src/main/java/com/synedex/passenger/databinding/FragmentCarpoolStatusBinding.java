/*
 * Holds typed references into the fragment_carpool_status view tree so a fragment can fill in its
 * text and wire its buttons without repeated lookups. Both inflate overloads funnel into bind,
 * which resolves all twenty child views by id in a fixed order and only then calls the private
 * constructor. The result owns no state beyond these final references, so one instance stays
 * usable for as long as the inflated tree it was built from.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

/**
 * Binding for R.layout.fragment_carpool_status. toolbar is a direct child of the root
 * ConstraintLayout.
 */
public final class FragmentCarpoolStatusBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the supplied root to exactly that class; getRoot
   * hands it back covariantly so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final ImageButton btnUp;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final LinearLayout llPay;

  @NonNull
  public final RelativeLayout rlPrice;

  @NonNull
  public final RecyclerView rvSeats;

  /**
   * Declared as RelativeLayout, not a toolbar widget; findViewById returns whatever class the
   * layout element has, and a mismatch throws ClassCastException when bind assigns it.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTo;

  @NonNull
  public final TextView tvType;

  /**
   * Private so the only way to obtain an instance is through bind, which has already checked each
   * argument for null.
   */
  private FragmentCarpoolStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnMore, @NonNull Button btnShare, @NonNull ImageButton btnUp,
      @NonNull ImageView ivBackground, @NonNull ImageView ivCar, @NonNull LinearLayout llPay,
      @NonNull RelativeLayout rlPrice, @NonNull RecyclerView rvSeats,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvCountdown, @NonNull TextView tvDesc,
      @NonNull TextView tvDetail, @NonNull TextView tvFrom, @NonNull TextView tvName,
      @NonNull TextView tvPrice, @NonNull TextView tvRemark, @NonNull TextView tvState,
      @NonNull TextView tvTime, @NonNull TextView tvTo, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnShare = btnShare;
    this.btnUp = btnUp;
    this.ivBackground = ivBackground;
    this.ivCar = ivCar;
    this.llPay = llPay;
    this.rlPrice = rlPrice;
    this.rvSeats = rvSeats;
    this.toolbar = toolbar;
    this.tvCountdown = tvCountdown;
    this.tvDesc = tvDesc;
    this.tvDetail = tvDetail;
    this.tvFrom = tvFrom;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvRemark = tvRemark;
    this.tvState = tvState;
    this.tvTime = tvTime;
    this.tvTo = tvTo;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarpoolStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarpoolStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false and handled by hand afterwards; the parent
    // still supplies layout params, and a true flag with a null parent throws when addView is
    // called.
    View root = inflater.inflate(R.layout.fragment_carpool_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarpoolStatusBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a forward jump: any failed lookup breaks out past the constructor call
    // to the error path, while success returns from inside the block.
    missingId: {
      // id is reassigned before every lookup so that, on a break, it still holds the id that came
      // back null; e.g. if only tv_price is absent, fourteen lookups succeed and the message names
      // tv_price.
      id = R.id.btn_more;
      ImageButton btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_share;
      Button btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_up;
      ImageButton btnUp = rootView.findViewById(id);
      if (btnUp == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_car;
      ImageView ivCar = rootView.findViewById(id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.ll_pay;
      LinearLayout llPay = rootView.findViewById(id);
      if (llPay == null) {
        break missingId;
      }

      id = R.id.rl_price;
      RelativeLayout rlPrice = rootView.findViewById(id);
      if (rlPrice == null) {
        break missingId;
      }

      id = R.id.rv_seats;
      RecyclerView rvSeats = rootView.findViewById(id);
      if (rvSeats == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = rootView.findViewById(id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = rootView.findViewById(id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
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

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = rootView.findViewById(id);
      if (tvTo == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the cast throws ClassCastException when bind is
      // given a view that is not a ConstraintLayout, such as a child of the layout rather than its
      // root.
      return new FragmentCarpoolStatusBinding((ConstraintLayout) rootView, btnMore, btnShare, btnUp,
          ivBackground, ivCar, llPay, rlPrice, rvSeats, toolbar, tvCountdown, tvDesc, tvDetail,
          tvFrom, tvName, tvPrice, tvRemark, tvState, tvTime, tvTo, tvType);
    }
    // getResourceName turns the int into a readable package:id/name string, so the exception names
    // the absent view rather than a bare number; this point is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
