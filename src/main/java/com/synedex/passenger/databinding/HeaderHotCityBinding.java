/*
 * Binds the header_hot_city layout, a LinearLayout root holding one RecyclerView, to a typed
 * field. inflate produces the tree and passes it to bind. bind returns a binding only if the
 * rv_hotcity view exists, and otherwise throws with its resource name.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

public final class HeaderHotCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvHotcity;

  private HeaderHotCityBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvHotcity) {
    this.rootView = rootView;
    this.rvHotcity = rvHotcity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderHotCityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without parent-resolved layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderHotCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters only. Attaching is done by addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.header_hot_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderHotCityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_hotcity;
      RecyclerView rvHotcity = rootView.findViewById(id);
      if (rvHotcity == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new HeaderHotCityBinding((LinearLayout) rootView, rvHotcity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
