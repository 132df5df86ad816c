/*
 * Binds the activity_order layout: a LinearLayout root holding an included toolbar, two
 * RecyclerViews and two TextViews. inflate creates the tree and passes it to bind. bind finds the
 * toolbar first and wraps it in a BaseToolbarBinding, then finds the four remaining views in a
 * fixed order. A missing view stops bind with a NullPointerException that names it.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

/**
 * Binding for R.layout.activity_order: the unfinished and finished order lists under the toolbar.
 */
public final class ActivityOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the view with id layout_toolbar; the toolbar's up button, menu button and title are
   * reached through this field.
   */
  @NonNull
  public final BaseToolbarBinding layoutToolbar;

  @NonNull
  public final RecyclerView rvFinishedOrders;

  @NonNull
  public final RecyclerView rvUnfinishedOrders;

  @NonNull
  public final TextView tvFinished;

  @NonNull
  public final TextView tvUnfinished;

  /**
   * Only bind calls this, after each lookup has succeeded.
   */
  private ActivityOrderBinding(@NonNull LinearLayout rootView,
      @NonNull BaseToolbarBinding layoutToolbar, @NonNull RecyclerView rvFinishedOrders,
      @NonNull RecyclerView rvUnfinishedOrders, @NonNull TextView tvFinished,
      @NonNull TextView tvUnfinished) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
    this.rvFinishedOrders = rvFinishedOrders;
    this.rvUnfinishedOrders = rvUnfinishedOrders;
    this.tvFinished = tvFinished;
    this.tvUnfinished = tvUnfinished;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view is not attached by the inflater, so root stays the layout itself and bind
    // searches it, not parent.
    View root = inflater.inflate(R.layout.activity_order, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup jumps to the throw with id still set to that view's id.
    missingId: {
      id = R.id.layout_toolbar;
      View layoutToolbar = rootView.findViewById(id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // BaseToolbarBinding.bind throws its own NullPointerException if the toolbar lacks btn_up,
      // tv_menu or tv_title, so a broken toolbar stops this bind before the list lookups.
      BaseToolbarBinding binding_layoutToolbar = BaseToolbarBinding.bind(layoutToolbar);

      id = R.id.rv_finished_orders;
      RecyclerView rvFinishedOrders = rootView.findViewById(id);
      if (rvFinishedOrders == null) {
        break missingId;
      }

      id = R.id.rv_unfinished_orders;
      RecyclerView rvUnfinishedOrders = rootView.findViewById(id);
      if (rvUnfinishedOrders == null) {
        break missingId;
      }

      id = R.id.tv_finished;
      TextView tvFinished = rootView.findViewById(id);
      if (tvFinished == null) {
        break missingId;
      }

      id = R.id.tv_unfinished;
      TextView tvUnfinished = rootView.findViewById(id);
      if (tvUnfinished == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityOrderBinding((LinearLayout) rootView, binding_layoutToolbar,
          rvFinishedOrders, rvUnfinishedOrders, tvFinished, tvUnfinished);
    }
    // For example, if rv_unfinished_orders is missing, id still holds that value here and the
    // message names rv_unfinished_orders.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
