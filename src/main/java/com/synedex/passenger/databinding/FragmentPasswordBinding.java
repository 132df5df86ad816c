/*
 * Collects the password screen's views under a LinearLayout root: the login button, the password
 * field and its container, a back button and three text labels. Both inflate overloads route into
 * bind, which looks up seven ids one after another. It stops at the first id that is absent and
 * throws NullPointerException with that id's resource name. Because the constructor is private and
 * only reached after every lookup succeeds, each public field is non-null for the life of the
 * object.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.synedex.passenger.R;

/**
 * Binding for R.layout.fragment_password. etPassword sits inside layoutPassword.
 */
public final class FragmentPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  /**
   * A TextInputEditText, so text is read from this field while hint and error display belong to
   * the TextInputLayout held in layoutPassword.
   */
  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final TextInputLayout layoutPassword;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvSendTo;

  private FragmentPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull TextInputEditText etPassword, @NonNull ImageButton ibBack,
      @NonNull TextInputLayout layoutPassword, @NonNull TextView tv1,
      @NonNull TextView tvForgetPassword, @NonNull TextView tvSendTo) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etPassword = etPassword;
    this.ibBack = ibBack;
    this.layoutPassword = layoutPassword;
    this.tv1 = tv1;
    this.tvForgetPassword = tvForgetPassword;
    this.tvSendTo = tvSendTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding by hand keeps the root unattached when attachToParent is
    // false, yet still lets parent shape its layout params.
    View root = inflater.inflate(R.layout.fragment_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      // Found through the root, not through layoutPassword. findViewById searches the whole
      // subtree, so nesting inside the text input layout does not matter.
      id = R.id.et_password;
      TextInputEditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ib_back;
      ImageButton ibBack = rootView.findViewById(id);
      if (ibBack == null) {
        break missingId;
      }

      // Looked up after etPassword although it contains it; the order only decides which id is
      // named when several are missing.
      id = R.id.layout_password;
      TextInputLayout layoutPassword = rootView.findViewById(id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = rootView.findViewById(id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tv_send_to;
      TextView tvSendTo = rootView.findViewById(id);
      if (tvSendTo == null) {
        break missingId;
      }

      return new FragmentPasswordBinding((LinearLayout) rootView, btnLogin, etPassword, ibBack,
          layoutPassword, tv1, tvForgetPassword, tvSendTo);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, which is
    // appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
