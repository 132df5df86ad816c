/*
 * Binds the two views of the input_box_material layout, an EditText and a TextView under a
 * ConstraintLayout root. The inflate overloads create the tree and call bind. bind resolves
 * et_material and then tv_desc and constructs the binding only when both are found. Otherwise it
 * throws with the name of the missing ID.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

public final class InputBoxMaterialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 输入框
   */
  @NonNull
  public final EditText etMaterial;

  /**
   * 输入框描述
   */
  @NonNull
  public final TextView tvDesc;

  private InputBoxMaterialBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etMaterial,
      @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.etMaterial = etMaterial;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputBoxMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputBoxMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. When attachToParent is true, addView does it, and a
    // null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.input_box_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputBoxMaterialBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each lookup, a break leaves it naming the absent view. If both
    // IDs are missing, et_material is reported because it is checked first.
    missingId: {
      id = R.id.et_material;
      EditText etMaterial = rootView.findViewById(id);
      if (etMaterial == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new InputBoxMaterialBinding((ConstraintLayout) rootView, etMaterial, tvDesc);
    }
    // The numeric ID is converted to its package:type/entry name for the message, for example a
    // name ending in id/tv_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
