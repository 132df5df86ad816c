/*
 * Binds the main drawer menu under a LinearLayout root: an order entry frame and eight text rows
 * for auth, feedback, invite, rules, safety, service, setting and wallet. inflate creates the tree
 * and bind resolves the nine ids in order. bind builds the binding only when all are present and
 * otherwise throws NullPointerException with the first missing id's resource name. The class holds
 * references only; it sets no text and no listener.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

/**
 * Binding for R.layout.layout_main_menu, the drawer of the main screen. The header rows (iv_avatar,
 * tv_nick_name, tv_edit) come from the merged header_main and are looked up by id by the caller.
 */
public final class LayoutMainMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only entry here that is not a TextView; bind checks it first.
   */
  @NonNull
  public final FrameLayout flOrder;

  @NonNull
  public final TextView tvAuth;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvRules;

  @NonNull
  public final TextView tvSafety;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvWallet;

  /**
   * Private, so bind is the only path to an instance, and all nine child references are checked
   * before this runs.
   */
  private LayoutMainMenuBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flOrder,
      @NonNull TextView tvAuth, @NonNull TextView tvFeedback, @NonNull TextView tvInvite,
      @NonNull TextView tvRules, @NonNull TextView tvSafety, @NonNull TextView tvService,
      @NonNull TextView tvSetting, @NonNull TextView tvWallet) {
    this.rootView = rootView;
    this.flOrder = flOrder;
    this.tvAuth = tvAuth;
    this.tvFeedback = tvFeedback;
    this.tvInvite = tvInvite;
    this.tvRules = tvRules;
    this.tvSafety = tvSafety;
    this.tvService = tvService;
    this.tvSetting = tvSetting;
    this.tvWallet = tvWallet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same LinearLayout that bind received, returned unchanged.
    return rootView;
  }

  @NonNull
  public static LayoutMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and calling addView below gives the same root to bind whether or not it
    // is attached; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainMenuBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the value after a break is exactly the id that came back null.
    int id;
    missingId: {
      id = R.id.fl_order;
      FrameLayout flOrder = rootView.findViewById(id);
      if (flOrder == null) {
        break missingId;
      }

      id = R.id.tv_auth;
      TextView tvAuth = rootView.findViewById(id);
      if (tvAuth == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = rootView.findViewById(id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      TextView tvInvite = rootView.findViewById(id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tv_rules;
      TextView tvRules = rootView.findViewById(id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.tv_safety;
      TextView tvSafety = rootView.findViewById(id);
      if (tvSafety == null) {
        break missingId;
      }

      id = R.id.tv_service;
      TextView tvService = rootView.findViewById(id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      // Checked last, so its absence is reported only when the other eight views were all found.
      id = R.id.tv_wallet;
      TextView tvWallet = rootView.findViewById(id);
      if (tvWallet == null) {
        break missingId;
      }

      return new LayoutMainMenuBinding((LinearLayout) rootView, flOrder, tvAuth, tvFeedback,
          tvInvite, tvRules, tvSafety, tvService, tvSetting, tvWallet);
    }
    // getResourceName yields a name of the form package:id/entry, for example ending in
    // id/tv_wallet when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
