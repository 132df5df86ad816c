/*
 * Binds the five views of the fragment_verify layout to public final fields. inflate builds the
 * tree and forwards it to bind. bind looks up each ID in turn and returns a binding only when all
 * five are present. Otherwise it throws, naming the first absent ID.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;
import com.synedex.passenger.ui.widget.VerificationCodeInputView;

public final class FragmentVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvRequestCode;

  @NonNull
  public final TextView tvSendTo;

  @NonNull
  public final VerificationCodeInputView verifyCode;

  private FragmentVerifyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton ibBack,
      @NonNull TextView tv1, @NonNull TextView tvRequestCode, @NonNull TextView tvSendTo,
      @NonNull VerificationCodeInputView verifyCode) {
    this.rootView = rootView;
    this.ibBack = ibBack;
    this.tv1 = tv1;
    this.tvRequestCode = tvRequestCode;
    this.tvSendTo = tvSendTo;
    this.verifyCode = verifyCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. Attachment, if requested, happens through addView on the
    // next lines, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. Because id is assigned before each search, a break out of this
    // block leaves id naming the view that was missing.
    missingId: {
      id = R.id.ib_back;
      ImageButton ibBack = rootView.findViewById(id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_request_code;
      TextView tvRequestCode = rootView.findViewById(id);
      if (tvRequestCode == null) {
        break missingId;
      }

      id = R.id.tv_send_to;
      TextView tvSendTo = rootView.findViewById(id);
      if (tvSendTo == null) {
        break missingId;
      }

      id = R.id.verify_code;
      // A view registered under verify_code that is not a VerificationCodeInputView makes this
      // assignment throw ClassCastException instead of breaking out.
      VerificationCodeInputView verifyCode = rootView.findViewById(id);
      if (verifyCode == null) {
        break missingId;
      }

      // The root cast is checked only here, so a layout whose top element is not a
      // ConstraintLayout fails with ClassCastException after every lookup has succeeded.
      return new FragmentVerifyBinding((ConstraintLayout) rootView, ibBack, tv1, tvRequestCode,
          tvSendTo, verifyCode);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message reads,
    // for example, "Missing required view with ID: " followed by a name ending in id/tv_send_to.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
