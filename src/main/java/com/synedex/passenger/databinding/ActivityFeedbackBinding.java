/*
 * Gives typed access to the activity_feedback layout under a LinearLayout root: three text fields,
 * an image, a submit button and the toolbar include. bind checks each required ID in order,
 * converts the toolbar include into a BaseToolbarBinding, and only then calls the private
 * constructor.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivPhoto;

  /**
   * A nested binding built from the view found at R.id.layout_toolbar, not the raw include view.
   */
  @NonNull
  public final BaseToolbarBinding layoutToolbar;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText etContent, @NonNull EditText etEmail, @NonNull EditText etPhone,
      @NonNull ImageView ivPhoto, @NonNull BaseToolbarBinding layoutToolbar) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etContent = etContent;
    this.etEmail = etEmail;
    this.etPhone = etPhone;
    this.ivPhoto = ivPhoto;
    this.layoutToolbar = layoutToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so this returns it directly. With attachToParent true the
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup, so the exception after the block reports the one that
    // was null.
    int id;
    // The first absent view breaks to the exception. For example, if et_email is absent, et_phone
    // and later IDs are never looked up.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      View layoutToolbar = rootView.findViewById(id);
      if (layoutToolbar == null) {
        break missingId;
      }
      BaseToolbarBinding binding_layoutToolbar = BaseToolbarBinding.bind(layoutToolbar);

      // Throws ClassCastException if bind is given a view that is not a LinearLayout.
      return new ActivityFeedbackBinding((LinearLayout) rootView, btnSubmit, etContent, etEmail,
          etPhone, ivPhoto, binding_layoutToolbar);
    }
    // Reports the resource name, not the integer ID, of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
