/*
 * Exposes the two buttons of the invoice result screen, btnHistory and btnHome, under a
 * LinearLayout root. bind resolves btn_history before btn_home and builds the object only when
 * both are found. Otherwise it throws NullPointerException naming the first missing id.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

/**
 * Binding for R.layout.fragment_invoice_result.
 */
public final class FragmentInvoiceResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnHistory;

  @NonNull
  public final Button btnHome;

  private FragmentInvoiceResultBinding(@NonNull LinearLayout rootView, @NonNull Button btnHistory,
      @NonNull Button btnHome) {
    this.rootView = rootView;
    this.btnHistory = btnHistory;
    this.btnHome = btnHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInvoiceResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvoiceResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding afterwards keeps the returned root the
    // layout's own top view. When attaching, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_invoice_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInvoiceResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: with neither button
      // present the message names btn_history.
      id = R.id.btn_history;
      Button btnHistory = rootView.findViewById(id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btn_home;
      Button btnHome = rootView.findViewById(id);
      if (btnHome == null) {
        break missingId;
      }

      return new FragmentInvoiceResultBinding((LinearLayout) rootView, btnHistory, btnHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
