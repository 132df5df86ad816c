/*
 * Gives typed access to the 21 views of the fragment_intercity layout beneath a FrameLayout root.
 * Its fields cover the same ids and types as FragmentHitchBinding, plus divider_1, ll_passenger,
 * tab_layout, tv_1 and tv_passenger, with the same lookup and error handling. inflate builds the
 * tree from the layout and, only on request, adds it to a parent before handing the root to bind.
 * bind resolves the ids one by one, stops at the first missing one and throws, so a returned
 * binding has every field non-null and never reassigns them.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * A view binding class for the file fragment_intercity.xml.
 */
public final class FragmentIntercityBinding implements ViewBinding {
  /**
   * Root given to bind and cast to FrameLayout in its final step.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final LinearLayout llPassenger;

  @NonNull
  public final LinearLayout rlHotContainer;

  @NonNull
  public final RelativeLayout rlOptionsContainer;

  @NonNull
  public final DiscreteScrollView rvCar;

  @NonNull
  public final RecyclerView rvHotcity;

  /**
   * bind casts the found view to MagicIndicator, so the layout must declare that class (or a
   * subclass) for tab_layout.
   */
  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvEndAdd;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPassenger;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvStartAdd;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so the only way in is bind, which checks each argument first.
   */
  private FragmentIntercityBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout addressContainer, @NonNull Button btnConfirm, @NonNull View divider,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull LinearLayout llPassenger, @NonNull LinearLayout rlHotContainer,
      @NonNull RelativeLayout rlOptionsContainer, @NonNull DiscreteScrollView rvCar,
      @NonNull RecyclerView rvHotcity, @NonNull MagicIndicator tabLayout, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tvEndAdd,
      @NonNull TextView tvNum, @NonNull TextView tvPassenger, @NonNull TextView tvRemark,
      @NonNull TextView tvStartAdd, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.btnConfirm = btnConfirm;
    this.divider = divider;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.llPassenger = llPassenger;
    this.rlHotContainer = rlHotContainer;
    this.rlOptionsContainer = rlOptionsContainer;
    this.rvCar = rvCar;
    this.rvHotcity = rvHotcity;
    this.tabLayout = tabLayout;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvEndAdd = tvEndAdd;
    this.tvNum = tvNum;
    this.tvPassenger = tvPassenger;
    this.tvRemark = tvRemark;
    this.tvStartAdd = tvStartAdd;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntercityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntercityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false whatever the flag, so the return value is the layout's own
    // root; parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_intercity, parent, false);
    // Manual attach: a true flag with a null parent reaches addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing view throws even though the root may already sit in
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentIntercityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block separates the two paths: each break exits to the throw below, and the only
    // return is at its end.
    missingId: {
      // id is reassigned before each lookup so that, after a break, it names the first absent
      // view; e.g. if ll_passenger is missing, the six lookups before it pass, id is
      // R.id.ll_passenger, and the 14 after it are skipped.
      id = R.id.address_container;
      // findViewById searches rootView and its children; the implicit cast to the declared type
      // throws ClassCastException for a view of the wrong class under this id.
      LinearLayout addressContainer = rootView.findViewById(id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider_3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.ll_passenger;
      LinearLayout llPassenger = rootView.findViewById(id);
      if (llPassenger == null) {
        break missingId;
      }

      id = R.id.rl_hot_container;
      LinearLayout rlHotContainer = rootView.findViewById(id);
      if (rlHotContainer == null) {
        break missingId;
      }

      id = R.id.rl_options_container;
      RelativeLayout rlOptionsContainer = rootView.findViewById(id);
      if (rlOptionsContainer == null) {
        break missingId;
      }

      id = R.id.rv_car;
      DiscreteScrollView rvCar = rootView.findViewById(id);
      if (rvCar == null) {
        break missingId;
      }

      id = R.id.rv_hotcity;
      RecyclerView rvHotcity = rootView.findViewById(id);
      if (rvHotcity == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      MagicIndicator tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tvEndAdd;
      TextView tvEndAdd = rootView.findViewById(id);
      if (tvEndAdd == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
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

      id = R.id.tvStartAdd;
      TextView tvStartAdd = rootView.findViewById(id);
      if (tvStartAdd == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only if all 21 lookups found a view.
      return new FragmentIntercityBinding((FrameLayout) rootView, addressContainer, btnConfirm,
          divider, divider1, divider2, divider3, llPassenger, rlHotContainer, rlOptionsContainer,
          rvCar, rvHotcity, tabLayout, tv1, tv2, tv3, tvEndAdd, tvNum, tvPassenger, tvRemark,
          tvStartAdd, tvTime);
    }
    // Turns the int id into its "package:type/entry" name, ending in ":id/ll_passenger" in the
    // case above; an id with no resource makes this throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException carrying the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
