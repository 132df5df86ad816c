/*
 * Binds the selector_num layout, a ConstraintLayout root holding a RecyclerView and a TextView.
 * bind requires both children and throws a NullPointerException naming the first one not found.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

public final class SelectorNumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvNum;

  @NonNull
  public final TextView tv1;

  private SelectorNumBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvNum,
      @NonNull TextView tv1) {
    this.rootView = rootView;
    this.rvNum = rvNum;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectorNumBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectorNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.selector_num, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectorNumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rv_num is checked before tv_1, so if both are missing the error names rv_num.
      id = R.id.rv_num;
      RecyclerView rvNum = rootView.findViewById(id);
      if (rvNum == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, and the unchecked cast requires a
      // ConstraintLayout root.
      return new SelectorNumBinding((ConstraintLayout) rootView, rvNum, tv1);
    }
    // A null rootView never reaches here, because it already fails with a NullPointerException at
    // the first findViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
