/*
 * Holds typed references to the twelve views of fragment_delivery, including a MagicIndicator tab
 * strip from the magicindicator library alongside ordinary framework widgets. inflate creates the
 * tree and passes it to bind, which resolves each id in turn and reports the first one absent by
 * its resource name; only when all resolve does the private constructor run.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for R.layout.fragment_delivery, the errand booking panel.
 */
public final class FragmentDeliveryBinding implements ViewBinding {
  /**
   * Cast from the root handed to bind, so the layout must start with a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final CheckBox cbLabor;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final LinearLayout llMaterial;

  /**
   * Named tabLayout but typed MagicIndicator; the layout element under id tab_layout has to be
   * that class or a subclass, otherwise bind throws ClassCastException when assigning it.
   */
  @NonNull
  public final MagicIndicator tabLayout;

  /**
   * Its resource id is the camelCase R.id.tvEndAdd, as is R.id.tvStartAdd, while the other ids use
   * underscores; bind must look up the exact id spelled in the layout.
   */
  @NonNull
  public final TextView tvEndAdd;

  @NonNull
  public final TextView tvMaterial;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStartAdd;

  @NonNull
  public final TextView tvStartCity;

  @NonNull
  public final TextView tvTime;

  /**
   * Reached only from bind once all twelve views are found, so every public field is non-null.
   */
  private FragmentDeliveryBinding(@NonNull FrameLayout rootView, @NonNull Button btnConfirm,
      @NonNull CheckBox cbLabor, @NonNull ImageView ivCar, @NonNull LinearLayout llMaterial,
      @NonNull MagicIndicator tabLayout, @NonNull TextView tvEndAdd, @NonNull TextView tvMaterial,
      @NonNull TextView tvName, @NonNull TextView tvPrice, @NonNull TextView tvStartAdd,
      @NonNull TextView tvStartCity, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cbLabor = cbLabor;
    this.ivCar = ivCar;
    this.llMaterial = llMaterial;
    this.tabLayout = tabLayout;
    this.tvEndAdd = tvEndAdd;
    this.tvMaterial = tvMaterial;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvStartAdd = tvStartAdd;
    this.tvStartCity = tvStartCity;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left to addView below; a true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each findViewById so a break leaves it on the failed id; e.g. with
    // cb_labor absent, only btn_confirm has been found and the message names cb_labor.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cb_labor;
      CheckBox cbLabor = rootView.findViewById(id);
      if (cbLabor == null) {
        break missingId;
      }

      id = R.id.iv_car;
      ImageView ivCar = rootView.findViewById(id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.ll_material;
      LinearLayout llMaterial = rootView.findViewById(id);
      if (llMaterial == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      MagicIndicator tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvEndAdd;
      TextView tvEndAdd = rootView.findViewById(id);
      if (tvEndAdd == null) {
        break missingId;
      }

      id = R.id.tv_material;
      TextView tvMaterial = rootView.findViewById(id);
      if (tvMaterial == null) {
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

      id = R.id.tvStartAdd;
      TextView tvStartAdd = rootView.findViewById(id);
      if (tvStartAdd == null) {
        break missingId;
      }

      id = R.id.tv_start_city;
      TextView tvStartCity = rootView.findViewById(id);
      if (tvStartCity == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // ClassCastException here means bind got a view that is not a FrameLayout, such as an inner
      // view instead of the layout root.
      return new FragmentDeliveryBinding((FrameLayout) rootView, btnConfirm, cbLabor, ivCar,
          llMaterial, tabLayout, tvEndAdd, tvMaterial, tvName, tvPrice, tvStartAdd, tvStartCity,
          tvTime);
    }
    // Converts the int id left from the failed lookup into its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
