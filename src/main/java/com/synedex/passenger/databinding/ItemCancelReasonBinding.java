/*
 * Binds the item_cancel_reason layout, whose root is itself the AppCompatCheckedTextView, so the
 * layout has no child lookups. bind casts the root and stores that single object as both the
 * private root and the public tvReason field. inflate creates the view and always ends in bind.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

public final class ItemCancelReasonBinding implements ViewBinding {
  @NonNull
  private final AppCompatCheckedTextView rootView;

  /**
   * 原因
   */
  @NonNull
  public final AppCompatCheckedTextView tvReason;

  private ItemCancelReasonBinding(@NonNull AppCompatCheckedTextView rootView,
      @NonNull AppCompatCheckedTextView tvReason) {
    this.rootView = rootView;
    this.tvReason = tvReason;
  }

  @Override
  @NonNull
  public AppCompatCheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCancelReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCancelReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView handles attachment and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_cancel_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCancelReasonBinding bind(@NonNull View rootView) {
    // A null rootView fails here with the message "rootView". There is no missing-ID path, because
    // no lookup is made.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the reason text view itself. A root of any other class throws
    // ClassCastException here.
    AppCompatCheckedTextView tvReason = (AppCompatCheckedTextView) rootView;

    return new ItemCancelReasonBinding((AppCompatCheckedTextView) rootView, tvReason);
  }
}
