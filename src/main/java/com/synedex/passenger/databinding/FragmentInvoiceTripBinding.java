/*
 * Binds the trip list screen, whose only required child is the rv_orders RecyclerView inside a
 * FrameLayout root. Either inflate overload ends in bind, which throws NullPointerException with
 * the id's resource name if that single view is absent.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

/**
 * Binding for R.layout.fragment_invoice_trip.
 */
public final class FragmentInvoiceTripBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvOrders;

  private FragmentInvoiceTripBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvOrders) {
    this.rootView = rootView;
    this.rvOrders = rvOrders;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returned as FrameLayout, the type bind casts the root to; a layout whose top view is another
    // type fails that cast.
    return rootView;
  }

  @NonNull
  public static FragmentInvoiceTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvoiceTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_invoice_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInvoiceTripBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById checks the root itself and then its descendants, so the list may sit at any
      // depth in the tree.
      id = R.id.rv_orders;
      RecyclerView rvOrders = rootView.findViewById(id);
      if (rvOrders == null) {
        break missingId;
      }

      return new FragmentInvoiceTripBinding((FrameLayout) rootView, rvOrders);
    }
    // Only one lookup precedes this, so a failure here always names rv_orders.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
