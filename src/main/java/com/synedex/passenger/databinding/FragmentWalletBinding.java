/*
 * Binds the seven views of the fragment_wallet layout, whose root is a LinearLayout, to public
 * final fields. The inflate overloads create the tree and end in bind. bind resolves the IDs in
 * the order fields are declared and builds the binding only when all are present.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

public final class FragmentWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so any view type under the backgroud ID is accepted without a class
   * check.
   */
  @NonNull
  public final View backgroud;

  /**
   * Typed as TextView, so the view under et_name may be a TextView or any subclass of it.
   */
  @NonNull
  public final TextView etName;

  @NonNull
  public final RelativeLayout rlBalance;

  @NonNull
  public final RelativeLayout rlCoupon;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvNum;

  private FragmentWalletBinding(@NonNull LinearLayout rootView, @NonNull View backgroud,
      @NonNull TextView etName, @NonNull RelativeLayout rlBalance,
      @NonNull RelativeLayout rlCoupon, @NonNull TextView tv1, @NonNull TextView tvBalance,
      @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.backgroud = backgroud;
    this.etName = etName;
    this.rlBalance = rlBalance;
    this.rlCoupon = rlCoupon;
    this.tv1 = tv1;
    this.tvBalance = tvBalance;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. When attachToParent is true, parent must be
    // non-null for addView below.
    View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so leaving this block by break means id identifies the first
    // of the seven IDs that was not found.
    missingId: {
      id = R.id.backgroud;
      View backgroud = rootView.findViewById(id);
      if (backgroud == null) {
        break missingId;
      }

      id = R.id.et_name;
      TextView etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.rl_balance;
      RelativeLayout rlBalance = rootView.findViewById(id);
      if (rlBalance == null) {
        break missingId;
      }

      // This ID is referenced as rlCoupon, not in the underscore form used by the neighbouring
      // IDs. The layout must declare it with exactly that spelling.
      id = R.id.rlCoupon;
      RelativeLayout rlCoupon = rootView.findViewById(id);
      if (rlCoupon == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = rootView.findViewById(id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      return new FragmentWalletBinding((LinearLayout) rootView, backgroud, etName, rlBalance,
          rlCoupon, tv1, tvBalance, tvNum);
    }
    // Example: if backgroud, et_name and rl_balance resolve but rlCoupon does not, the message
    // names the resource R.id.rlCoupon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
