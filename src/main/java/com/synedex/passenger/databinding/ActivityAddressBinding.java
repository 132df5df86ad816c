/*
 * Holds typed references to the views of the activity_address layout, whose root is a
 * CoordinatorLayout. Both inflate overloads build the view tree and pass it to bind. bind looks up
 * eleven required children by ID, wraps the included toolbar in its own binding, and calls the
 * private constructor. Every field is final and set exactly once, and bind throws rather than
 * return a partly filled binding.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.TextureMapView;
import com.synedex.passenger.R;

public final class ActivityAddressBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a CoordinatorLayout rather
   * than a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout addressContainer;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageButton btnDel;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final EditText etAdd;

  @NonNull
  public final LinearLayout inputContainer;

  /**
   * This holds the toolbar's own binding, not a raw View: bind finds the include's root by ID and
   * passes it to BaseToolbarBinding.bind.
   */
  @NonNull
  public final BaseToolbarBinding layoutToolbar;

  @NonNull
  public final TextureMapView mapView;

  @NonNull
  public final RecyclerView rvAddress;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvInMap;

  private ActivityAddressBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout addressContainer, @NonNull Button btnConfirm,
      @NonNull ImageButton btnDel, @NonNull FrameLayout contentView, @NonNull EditText etAdd,
      @NonNull LinearLayout inputContainer, @NonNull BaseToolbarBinding layoutToolbar,
      @NonNull TextureMapView mapView, @NonNull RecyclerView rvAddress, @NonNull TextView tvCity,
      @NonNull TextView tvInMap) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.btnConfirm = btnConfirm;
    this.btnDel = btnDel;
    this.contentView = contentView;
    this.etAdd = etAdd;
    this.inputContainer = inputContainer;
    this.layoutToolbar = layoutToolbar;
    this.mapView = mapView;
    this.rvAddress = rvAddress;
    this.tvCity = tvCity;
    this.tvInMap = tvInMap;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from a parent, so the
    // caller must attach it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent, while the parent still supplies layout params. When attachToParent is true the root
    // is added here instead, and a null parent then throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // The first null lookup breaks out of this labeled block and skips the constructor. The order
    // of checks decides what is reported: if both btn_confirm and tv_city are absent, btn_confirm
    // is named.
    missingId: {
      id = R.id.addressContainer;
      RelativeLayout addressContainer = rootView.findViewById(id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_del;
      ImageButton btnDel = rootView.findViewById(id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.contentView;
      FrameLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.etAdd;
      EditText etAdd = rootView.findViewById(id);
      if (etAdd == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      LinearLayout inputContainer = rootView.findViewById(id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      View layoutToolbar = rootView.findViewById(id);
      if (layoutToolbar == null) {
        break missingId;
      }
      BaseToolbarBinding binding_layoutToolbar = BaseToolbarBinding.bind(layoutToolbar);

      id = R.id.map_view;
      TextureMapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.rvAddress;
      RecyclerView rvAddress = rootView.findViewById(id);
      if (rvAddress == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvInMap;
      TextView tvInMap = rootView.findViewById(id);
      if (tvInMap == null) {
        break missingId;
      }

      // Throws ClassCastException if the given view is not a CoordinatorLayout, for example when
      // bind is called on a child instead of the layout root.
      return new ActivityAddressBinding((CoordinatorLayout) rootView, addressContainer, btnConfirm,
          btnDel, contentView, etAdd, inputContainer, binding_layoutToolbar, mapView, rvAddress,
          tvCity, tvInMap);
    }
    // Converts the numeric ID into its package:type/entry resource name, so the message identifies
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
