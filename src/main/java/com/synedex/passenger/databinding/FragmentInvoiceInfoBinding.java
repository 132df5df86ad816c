/*
 * Wraps the inflated invoice form so callers reach its submit button, three text fields, the radio
 * group with its two choices and the amount label through typed fields instead of repeated
 * lookups. Either inflate overload builds the view tree and hands it to bind. bind finds each
 * child by id in a fixed order and only then constructs the object, so an instance never exists
 * with a missing view. A caller that already holds an inflated tree can call bind directly.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

/**
 * Binding for R.layout.fragment_invoice_info: the invoice form for the checked trips.
 */
public final class FragmentInvoiceInfoBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the layout's top view to LinearLayout, so the layout's
   * top element must be one or the cast throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etTaxNo;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final RadioButton rbCompany;

  @NonNull
  public final RadioButton rbPersonal;

  /**
   * rbCompany and rbPersonal are held apart from the group, so a caller can check either button
   * directly or ask rgType for its checked id.
   */
  @NonNull
  public final RadioGroup rgType;

  @NonNull
  public final TextView tvAmount;

  private FragmentInvoiceInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText etEmail, @NonNull EditText etTaxNo, @NonNull EditText etTitle,
      @NonNull RadioButton rbCompany, @NonNull RadioButton rbPersonal, @NonNull RadioGroup rgType,
      @NonNull TextView tvAmount) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etEmail = etEmail;
    this.etTaxNo = etTaxNo;
    this.etTitle = etTitle;
    this.rbCompany = rbCompany;
    this.rbPersonal = rbPersonal;
    this.rgType = rgType;
    this.tvAmount = tvAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInvoiceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvoiceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed while attachToParent is always false here, so the inflater can build layout
    // params from parent's type without adding the view. Adding happens below only on request, and
    // bind runs on the detached root either way.
    View root = inflater.inflate(R.layout.fragment_invoice_info, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInvoiceInfoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the id whose
    // lookup came back null.
    int id;
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_tax_no;
      EditText etTaxNo = rootView.findViewById(id);
      if (etTaxNo == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = rootView.findViewById(id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.rb_company;
      RadioButton rbCompany = rootView.findViewById(id);
      if (rbCompany == null) {
        break missingId;
      }

      id = R.id.rb_personal;
      RadioButton rbPersonal = rootView.findViewById(id);
      if (rbPersonal == null) {
        break missingId;
      }

      id = R.id.rg_type;
      RadioGroup rgType = rootView.findViewById(id);
      if (rgType == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      return new FragmentInvoiceInfoBinding((LinearLayout) rootView, btnSubmit, etEmail, etTaxNo,
          etTitle, rbCompany, rbPersonal, rgType, tvAmount);
    }
    // Worked case: if btn_submit is found but et_email is not, the break leaves id at
    // R.id.et_email, so getResourceName gives a name of the form package:id/et_email and the
    // message names that view. Only the first missing view in the lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
