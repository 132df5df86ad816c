/*
 * Gives typed access to the activity_certification layout under a RelativeLayout root. inflate
 * builds the tree and hands it to bind. bind resolves eight required children in a fixed order,
 * including the toolbar include, which becomes a nested BaseToolbarBinding. All fields are final
 * and assigned once in the private constructor.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

public final class ActivityCertificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etNo;

  @NonNull
  public final ImageView ivCard;

  /**
   * A nested binding rather than a View, built from the include's root found by
   * R.id.layout_toolbar.
   */
  @NonNull
  public final BaseToolbarBinding layoutToolbar;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout llRealOk;

  @NonNull
  public final TextView tvTips;

  private ActivityCertificationBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSubmit, @NonNull EditText etName, @NonNull EditText etNo,
      @NonNull ImageView ivCard, @NonNull BaseToolbarBinding layoutToolbar,
      @NonNull LinearLayout ll1, @NonNull LinearLayout ll2, @NonNull LinearLayout llRealOk,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etName = etName;
    this.etNo = etNo;
    this.ivCard = ivCard;
    this.layoutToolbar = layoutToolbar;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.llRealOk = llRealOk;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCertificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCertificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root, not the parent. If attachToParent is
    // true, the root is added here, and a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_certification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCertificationBinding bind(@NonNull View rootView) {
    // Always holds the ID being looked up, so the exception after the block names the view that
    // failed.
    int id;
    // A null lookup breaks to the exception and no binding is built. The checks run in field
    // order, so if both et_no and tv_tips are absent, et_no is the one reported.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_no;
      EditText etNo = rootView.findViewById(id);
      if (etNo == null) {
        break missingId;
      }

      id = R.id.iv_card;
      ImageView ivCard = rootView.findViewById(id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      View layoutToolbar = rootView.findViewById(id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the toolbar binding is always built from a found
      // view.
      BaseToolbarBinding binding_layoutToolbar = BaseToolbarBinding.bind(layoutToolbar);

      id = R.id.ll_1;
      LinearLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_2;
      LinearLayout ll2 = rootView.findViewById(id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll_real_ok;
      LinearLayout llRealOk = rootView.findViewById(id);
      if (llRealOk == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a RelativeLayout.
      return new ActivityCertificationBinding((RelativeLayout) rootView, btnSubmit, etName, etNo,
          ivCard, binding_layoutToolbar, ll1, ll2, llRealOk, tvTips);
    }
    // getResourceName turns the integer ID into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
