/*
 * Binds the activity_wallet layout, exposing its LinearLayout root and the included toolbar as a
 * BaseToolbarBinding; it follows the same inflate-then-bind path as the other layouts here.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

/**
 * Binding for R.layout.activity_wallet. The nav host fragment below the toolbar is not bound.
 */
public final class ActivityWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The toolbar's up button, menu button and title are reached through this field.
   */
  @NonNull
  public final BaseToolbarBinding layoutToolbar;

  private ActivityWalletBinding(@NonNull LinearLayout rootView,
      @NonNull BaseToolbarBinding layoutToolbar) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so root is the wallet layout and not parent.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    int id;
    // The only possible break is for layout_toolbar, the single lookup in this block.
    missingId: {
      id = R.id.layout_toolbar;
      View layoutToolbar = rootView.findViewById(id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // A missing child inside the toolbar surfaces as the NullPointerException thrown by
      // BaseToolbarBinding.bind.
      BaseToolbarBinding binding_layoutToolbar = BaseToolbarBinding.bind(layoutToolbar);

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityWalletBinding((LinearLayout) rootView, binding_layoutToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
