/*
 * Gives typed access to the order list screen: a next button, a RecyclerView of orders and an
 * accumulated-total label, all under a LinearLayout root. Inflation delegates to bind, which
 * checks the three ids in order and throws on the first one absent, so every field is non-null
 * once an instance exists.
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
 * Binding for R.layout.fragment_invoice_order.
 */
public final class FragmentInvoiceOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  /**
   * The rv_orders id is also used by the trip binding. Each bind searches only its own root, so
   * the two fields refer to different views.
   */
  @NonNull
  public final RecyclerView rvOrders;

  @NonNull
  public final TextView tvAccumulate;

  private FragmentInvoiceOrderBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull RecyclerView rvOrders, @NonNull TextView tvAccumulate) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.rvOrders = rvOrders;
    this.tvAccumulate = tvAccumulate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInvoiceOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvoiceOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent only supplying layout params; the view is added to parent
    // below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_invoice_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInvoiceOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.rv_orders;
      RecyclerView rvOrders = rootView.findViewById(id);
      if (rvOrders == null) {
        break missingId;
      }

      id = R.id.tv_accumulate;
      TextView tvAccumulate = rootView.findViewById(id);
      if (tvAccumulate == null) {
        break missingId;
      }

      return new FragmentInvoiceOrderBinding((LinearLayout) rootView, btnNext, rvOrders,
          tvAccumulate);
    }
    // id still holds the constant of the lookup that failed, which is turned into its resource
    // name for the message; ids after it in the order were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
