/*
 * Gives typed access to the 18 views of the fragment_hitch_order layout under a ConstraintLayout
 * root. inflate creates the tree from the layout, attaches it to a parent only when asked, and
 * passes the root to bind. bind resolves each id in declaration order and throws on the first one
 * absent, so a returned instance has every field set. The fields are final and public, so callers
 * read views straight from them, while the root is reached only through getRoot.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

/**
 * A view binding class for the file fragment_hitch_order.xml.
 */
public final class FragmentHitchOrderBinding implements ViewBinding {
  /**
   * Root handed to bind and cast to ConstraintLayout there; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnCall;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  /**
   * The divider, tv_num, tv_remark and tv_time ids also appear in other layouts here; R.id values
   * are shared across the app, but bind searches only within the given root, so views from those
   * layouts are never picked up.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCar;

  /**
   * Layer is a ConstraintHelper and so itself a View, which is why findViewById returns it like
   * any other child and a layout without layer_driver fails bind.
   */
  @NonNull
  public final Layer layerDriver;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvP;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvSeat;

  @NonNull
  public final TextView tvStar;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTo;

  /**
   * Private; only bind calls it, after every lookup has passed.
   */
  private FragmentHitchOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnCall, @NonNull Button button1, @NonNull Button button2,
      @NonNull View divider, @NonNull ImageView ivAvatar, @NonNull ImageView ivCar,
      @NonNull Layer layerDriver, @NonNull TextView tvFrom, @NonNull TextView tvHint,
      @NonNull TextView tvName, @NonNull TextView tvNum, @NonNull TextView tvP,
      @NonNull TextView tvPrice, @NonNull TextView tvRemark, @NonNull TextView tvSeat,
      @NonNull TextView tvStar, @NonNull TextView tvTime, @NonNull TextView tvTo) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.button1 = button1;
    this.button2 = button2;
    this.divider = divider;
    this.ivAvatar = ivAvatar;
    this.ivCar = ivCar;
    this.layerDriver = layerDriver;
    this.tvFrom = tvFrom;
    this.tvHint = tvHint;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvP = tvP;
    this.tvPrice = tvPrice;
    this.tvRemark = tvRemark;
    this.tvSeat = tvSeat;
    this.tvStar = tvStar;
    this.tvTime = tvTime;
    this.tvTo = tvTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHitchOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHitchOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of the flag, so the inflater returns the layout root
    // itself; parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_hitch_order, parent, false);
    // Adding by hand needs a non-null parent; true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHitchOrderBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves the block and falls through to the throw; the success path returns inside
    // it.
    missingId: {
      // id is updated before every lookup so the throw can name the first missing view; e.g. with
      // tv_hint and tv_to both absent, bind stops at tv_hint, the ninth lookup, and tv_to is never
      // checked.
      id = R.id.btn_call;
      // Assigning to ImageButton casts the found view, so a view of another class with this id
      // gives ClassCastException, not the missing-view message.
      ImageButton btnCall = rootView.findViewById(id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_car;
      ImageView ivCar = rootView.findViewById(id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.layer_driver;
      Layer layerDriver = rootView.findViewById(id);
      if (layerDriver == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = rootView.findViewById(id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_p;
      TextView tvP = rootView.findViewById(id);
      if (tvP == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_seat;
      TextView tvSeat = rootView.findViewById(id);
      if (tvSeat == null) {
        break missingId;
      }

      id = R.id.tv_star;
      TextView tvStar = rootView.findViewById(id);
      if (tvStar == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = rootView.findViewById(id);
      if (tvTo == null) {
        break missingId;
      }

      // Reached only after all 18 lookups succeed.
      return new FragmentHitchOrderBinding((ConstraintLayout) rootView, btnCall, button1, button2,
          divider, ivAvatar, ivCar, layerDriver, tvFrom, tvHint, tvName, tvNum, tvP, tvPrice,
          tvRemark, tvSeat, tvStar, tvTime, tvTo);
    }
    // Converts the failing id to its "package:type/entry" resource name, ending in ":id/tv_hint"
    // in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
