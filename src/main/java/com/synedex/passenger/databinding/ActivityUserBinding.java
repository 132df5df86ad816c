/*
 * Binds the activity_user layout: a LinearLayout root with an avatar ImageView, an included
 * toolbar, three RelativeLayout rows and three TextViews. inflate creates the tree, and bind takes
 * the references out of it. bind checks each view in the order avatar, toolbar, rows, then texts,
 * and throws on the first one that is absent, so a returned binding always has every field set.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

/**
 * Binding for R.layout.activity_user. Each rl* row is clickable and holds the matching tv* value.
 */
public final class ActivityUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The avatar image. Loading an image into it is up to the caller.
   */
  @NonNull
  public final ImageView ivAvatar;

  /**
   * Wraps the view with id layout_toolbar; the toolbar's buttons and title come through it.
   */
  @NonNull
  public final BaseToolbarBinding layoutToolbar;

  /**
   * Each rl field is a RelativeLayout row found by its own id; the tv field of the same name is
   * found separately, not through the row.
   */
  @NonNull
  public final RelativeLayout rlAge;

  @NonNull
  public final RelativeLayout rlGender;

  @NonNull
  public final RelativeLayout rlNickname;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvNickname;

  /**
   * Private; the only way in is bind, after every lookup has passed.
   */
  private ActivityUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull BaseToolbarBinding layoutToolbar, @NonNull RelativeLayout rlAge,
      @NonNull RelativeLayout rlGender, @NonNull RelativeLayout rlNickname, @NonNull TextView tvAge,
      @NonNull TextView tvGender, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.layoutToolbar = layoutToolbar;
    this.rlAge = rlAge;
    this.rlGender = rlGender;
    this.rlNickname = rlNickname;
    this.tvAge = tvAge;
    this.tvGender = tvGender;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the layout itself, which bind needs. With true it would
    // return parent instead.
    View root = inflater.inflate(R.layout.activity_user, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the missing view.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The toolbar is checked second. If both iv_avatar and layout_toolbar are missing, only
      // iv_avatar is reported.
      id = R.id.layout_toolbar;
      View layoutToolbar = rootView.findViewById(id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // NullPointerExceptions from the toolbar's bind propagate unchanged and name the missing
      // toolbar child.
      BaseToolbarBinding binding_layoutToolbar = BaseToolbarBinding.bind(layoutToolbar);

      id = R.id.rl_age;
      RelativeLayout rlAge = rootView.findViewById(id);
      if (rlAge == null) {
        break missingId;
      }

      id = R.id.rl_gender;
      RelativeLayout rlGender = rootView.findViewById(id);
      if (rlGender == null) {
        break missingId;
      }

      id = R.id.rl_nickname;
      RelativeLayout rlNickname = rootView.findViewById(id);
      if (rlNickname == null) {
        break missingId;
      }

      // The three TextViews are checked after all three rows. A layout missing rl_gender and
      // tv_age reports rl_gender.
      id = R.id.tv_age;
      TextView tvAge = rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityUserBinding((LinearLayout) rootView, ivAvatar, binding_layoutToolbar,
          rlAge, rlGender, rlNickname, tvAge, tvGender, tvNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
