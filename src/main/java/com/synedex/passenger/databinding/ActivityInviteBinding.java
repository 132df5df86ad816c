/*
 * Binds the activity_invite layout, a LinearLayout root with a FrameLayout container and the
 * toolbar include. bind looks up both IDs in order, wraps the toolbar in a BaseToolbarBinding, and
 * throws if either is absent.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

public final class ActivityInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final BaseToolbarBinding layoutToolbar;

  private ActivityInviteBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull BaseToolbarBinding layoutToolbar) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.layoutToolbar = layoutToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the inflater returns the layout root; attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteBinding bind(@NonNull View rootView) {
    // Holds the ID last looked up, so the message names the absent view.
    int id;
    // fl_container is checked before layout_toolbar, so when both are absent fl_container is
    // reported.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      View layoutToolbar = rootView.findViewById(id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // Reached only when the include root exists, so the toolbar binding gets a non-null view.
      BaseToolbarBinding binding_layoutToolbar = BaseToolbarBinding.bind(layoutToolbar);

      // Throws ClassCastException if the view given to bind is not a LinearLayout.
      return new ActivityInviteBinding((LinearLayout) rootView, flContainer,
          binding_layoutToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
