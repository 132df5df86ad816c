/*
 * Wraps the fragment_invoice_history layout, a FrameLayout root holding one RecyclerView. inflate
 * builds the tree, adds it to a parent only when asked, and passes the root to bind, which either
 * finds rv_history and returns the binding or throws naming the missing id.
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
 * A view binding class for the file fragment_invoice_history.xml.
 */
public final class FragmentInvoiceHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Non-null whenever an instance exists, because bind throws before construction if rv_history is
   * absent.
   */
  @NonNull
  public final RecyclerView rvHistory;

  private FragmentInvoiceHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvHistory) {
    this.rootView = rootView;
    this.rvHistory = rvHistory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInvoiceHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvoiceHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_invoice_history, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInvoiceHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_history;
      RecyclerView rvHistory = rootView.findViewById(id);
      if (rvHistory == null) {
        break missingId;
      }

      // Fails with ClassCastException if the bound root is not a FrameLayout.
      return new FragmentInvoiceHistoryBinding((FrameLayout) rootView, rvHistory);
    }
    // Only reached when rv_history was not found, so id still holds R.id.rv_history and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
