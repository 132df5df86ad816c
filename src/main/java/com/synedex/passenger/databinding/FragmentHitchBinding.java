/*
 * Holds typed references to the views of the fragment_hitch layout so callers avoid repeated
 * lookups. Callers get an instance through inflate, which inflates the layout and then hands its
 * root to bind, or through bind directly on a tree that is already inflated. bind looks up the 16
 * child views by id in a fixed order, stops at the first one it cannot find and throws, and
 * otherwise passes all of them with the root to the private constructor. Each field is assigned
 * once there and never changes, so the references stay tied to the view tree they came from.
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

/**
 * A view binding class for the file fragment_hitch.xml.
 */
public final class FragmentHitchBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the passed view to FrameLayout, so a root of another
   * type fails with a ClassCastException before construction.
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
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * Typed as a LinearLayout, the type bind assigns it as, so the layout must declare a
   * LinearLayout (or subclass) under this id.
   */
  @NonNull
  public final LinearLayout rlHotContainer;

  @NonNull
  public final RelativeLayout rlOptionsContainer;

  @NonNull
  public final DiscreteScrollView rvCar;

  @NonNull
  public final RecyclerView rvHotcity;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvEndAdd;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvStartAdd;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null;
   * the constructor only stores the references.
   */
  private FragmentHitchBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout addressContainer,
      @NonNull Button btnConfirm, @NonNull View divider, @NonNull View divider2,
      @NonNull View divider3, @NonNull LinearLayout rlHotContainer,
      @NonNull RelativeLayout rlOptionsContainer, @NonNull DiscreteScrollView rvCar,
      @NonNull RecyclerView rvHotcity, @NonNull TextView tv2, @NonNull TextView tv3,
      @NonNull TextView tvEndAdd, @NonNull TextView tvNum, @NonNull TextView tvRemark,
      @NonNull TextView tvStartAdd, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.btnConfirm = btnConfirm;
    this.divider = divider;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.rlHotContainer = rlHotContainer;
    this.rlOptionsContainer = rlOptionsContainer;
    this.rvCar = rvCar;
    this.rvHotcity = rvHotcity;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvEndAdd = tvEndAdd;
    this.tvNum = tvNum;
    this.tvRemark = tvRemark;
    this.tvStartAdd = tvStartAdd;
    this.tvTime = tvTime;
  }

  /**
   * Returns the FrameLayout passed to bind, the top of the tree that every other field sits under.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): with no parent the root gets no layout params
   * from a container and is left detached.
   */
  @NonNull
  public static FragmentHitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params for the root from it, but with
    // attachToRoot false, so the inflater itself never adds the root and returns the layout root
    // rather than parent.
    View root = inflater.inflate(R.layout.fragment_hitch, parent, false);
    // Attachment is done by hand instead; with attachToParent true and a null parent, addView is
    // called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing view still throws even when the root was
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHitchBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks out to the throw below, while the success path
    // returns from inside it, so the code after the block runs only on a missing view.
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that was not
      // found; e.g. if only tv_time is absent, the first 15 lookups pass and id ends as
      // R.id.tv_time.
      id = R.id.address_container;
      // findViewById searches rootView and its descendants; the result is cast to the declared
      // type on assignment, so a view of an unrelated class under this id fails with
      // ClassCastException rather than the missing-view error.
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

      // Reached only when all 16 lookups succeeded; rootView is cast to FrameLayout here.
      return new FragmentHitchBinding((FrameLayout) rootView, addressContainer, btnConfirm,
          divider, divider2, divider3, rlHotContainer, rlOptionsContainer, rvCar, rvHotcity, tv2,
          tv3, tvEndAdd, tvNum, tvRemark, tvStartAdd, tvTime);
    }
    // getResourceName turns the int id into its full "package:type/entry" name, so the tv_time
    // case gives a message ending in ":id/tv_time"; it throws Resources.NotFoundException if the
    // id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
