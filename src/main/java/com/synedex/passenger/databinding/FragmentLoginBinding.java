/*
 * Holds the login screen's views: a close button, a code button, the btnWechatLogin button, the
 * country code picker, the phone field and the terms check box. inflate builds the tree and calls
 * bind. bind finds the six children in a fixed order and constructs the binding only after all are
 * present, so callers can use every field without null checks.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hbb20.CountryCodePicker;
import com.synedex.passenger.R;

/**
 * Binding for R.layout.fragment_login: phone entry with country code, terms check box and the two
 * login buttons.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnCode;

  @NonNull
  public final Button btnWechatLogin;

  /**
   * Typed as the CountryCodePicker widget from the com.hbb20 library, so the lookup returns it
   * without a cast at the call site.
   */
  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final EditText etPhone;

  /**
   * A CheckBox despite the tv prefix, so its checked state, not just its text, is open to callers.
   */
  @NonNull
  public final CheckBox tv3;

  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClose,
      @NonNull Button btnCode, @NonNull Button btnWechatLogin, @NonNull CountryCodePicker ccp,
      @NonNull EditText etPhone, @NonNull CheckBox tv3) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnCode = btnCode;
    this.btnWechatLogin = btnWechatLogin;
    this.ccp = ccp;
    this.etPhone = etPhone;
    this.tv3 = tv3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are not turned into layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_code;
      Button btnCode = rootView.findViewById(id);
      if (btnCode == null) {
        break missingId;
      }

      id = R.id.btn_wechat_login;
      Button btnWechatLogin = rootView.findViewById(id);
      if (btnWechatLogin == null) {
        break missingId;
      }

      id = R.id.ccp;
      // Lookup with the declared type: if the view under ccp is some other class, the assignment
      // throws ClassCastException rather than yielding null.
      CountryCodePicker ccp = rootView.findViewById(id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.tv_3;
      CheckBox tv3 = rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      return new FragmentLoginBinding((LinearLayout) rootView, btnClose, btnCode, btnWechatLogin,
          ccp, etPhone, tv3);
    }
    // Reports only the id whose lookup came back null; views later in the order are not checked
    // once one is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
