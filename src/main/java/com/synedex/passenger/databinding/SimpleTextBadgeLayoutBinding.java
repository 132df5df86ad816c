/*
 * Binds the simple_text_badge_layout layout, whose root is a single TextView, so tvMark and
 * getRoot() return that same view.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

public final class SimpleTextBadgeLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvMark;

  private SimpleTextBadgeLayoutBinding(@NonNull TextView rootView, @NonNull TextView tvMark) {
    this.rootView = rootView;
    this.tvMark = tvMark;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTextBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached binding, so getRoot() must be added to a parent before it can be
    // shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTextBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_text_badge_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTextBadgeLayoutBinding bind(@NonNull View rootView) {
    // The explicit check is needed because no findViewById call here would fail first on a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the badge text view, and a non-TextView root throws ClassCastException.
    TextView tvMark = (TextView) rootView;

    return new SimpleTextBadgeLayoutBinding((TextView) rootView, tvMark);
  }
}
