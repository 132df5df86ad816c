/*
 * Binds the fragment_bind layout: a LinearLayout root with a back ImageButton, a next Button, a
 * CountryCodePicker named ccp and a phone EditText. inflate creates the tree and bind collects the
 * four views. A caller reads the text in etPhone and the picker in ccp, which are separate views
 * with no link between them in this binding. bind throws a NullPointerException naming the first
 * of the four ids it cannot find.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hbb20.CountryCodePicker;
import com.synedex.passenger.R;

/**
 * Binding for R.layout.fragment_bind: the phone number that a WeChat account is bound to.
 */
public final class FragmentBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnNext;

  /**
   * A CountryCodePicker from the com.hbb20 library, found by the id ccp.
   */
  @NonNull
  public final CountryCodePicker ccp;

  /**
   * Holds the number as typed. The country code comes separately from ccp.
   */
  @NonNull
  public final EditText etPhone;

  /**
   * Private; bind calls it only after every view is found.
   */
  private FragmentBindBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull Button btnNext, @NonNull CountryCodePicker ccp, @NonNull EditText etPhone) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.ccp = ccp;
    this.etPhone = etPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the fragment layout, which bind searches.
    View root = inflater.inflate(R.layout.fragment_bind, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindBinding bind(@NonNull View rootView) {
    int id;
    // Order is btn_back, btn_next, ccp, et_phone; e.g. if ccp and et_phone are both missing, the
    // message names ccp.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ccp;
      CountryCodePicker ccp = rootView.findViewById(id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentBindBinding((LinearLayout) rootView, btnBack, btnNext, ccp, etPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
