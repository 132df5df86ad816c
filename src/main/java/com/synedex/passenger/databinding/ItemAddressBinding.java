/*
 * Binds the four views of the item_address layout under a ConstraintLayout root to public final
 * fields. The inflate overloads create the tree and pass it to bind. bind resolves the IDs in
 * declaration order and constructs the binding only if all four exist. The IDs mix camel case and
 * underscore forms, so each must match the layout exactly.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

public final class ItemAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFlag;

  /**
   * 地址描述
   */
  @NonNull
  public final TextView tvAddress;

  /**
   * 距离
   */
  @NonNull
  public final TextView tvDistance;

  /**
   * 地址
   */
  @NonNull
  public final TextView tvTitle;

  private ItemAddressBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFlag,
      @NonNull TextView tvAddress, @NonNull TextView tvDistance, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivFlag = ivFlag;
    this.tvAddress = tvAddress;
    this.tvDistance = tvDistance;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, giving a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, addView below attaches the view and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before searching, so breaking out leaves id naming the first absent
    // view.
    missingId: {
      id = R.id.ivFlag;
      ImageView ivFlag = rootView.findViewById(id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      // Unlike the IDs around it, this one uses the underscore form tv_distance.
      id = R.id.tv_distance;
      TextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemAddressBinding((ConstraintLayout) rootView, ivFlag, tvAddress, tvDistance,
          tvTitle);
    }
    // Example: if ivFlag and tvAddress resolve but tv_distance does not, the message names
    // R.id.tv_distance and tvTitle is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
