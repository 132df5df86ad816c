/*
 * Binds the activity_city layout, a LinearLayout root with an input row, two RecyclerViews, a
 * FrameLayout and an IndexLayout from the qdx indexbarlayout library. inflate builds the tree and
 * calls bind. bind requires all seven child IDs plus the included toolbar, and throws on the first
 * one absent instead of returning a partial object.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

import qdx.indexbarlayout.IndexLayout;

public final class ActivityCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDel;

  @NonNull
  public final EditText etCity;

  @NonNull
  public final FrameLayout flCityList;

  /**
   * Typed as the library's IndexLayout. The view with this ID must be an IndexLayout, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final IndexLayout indexLayout;

  @NonNull
  public final LinearLayout inputContainer;

  /**
   * The toolbar include wrapped in its own binding instead of being exposed as a View.
   */
  @NonNull
  public final BaseToolbarBinding layoutToolbar;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvSearchResult;

  private ActivityCityBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnDel,
      @NonNull EditText etCity, @NonNull FrameLayout flCityList, @NonNull IndexLayout indexLayout,
      @NonNull LinearLayout inputContainer, @NonNull BaseToolbarBinding layoutToolbar,
      @NonNull RecyclerView rvList, @NonNull RecyclerView rvSearchResult) {
    this.rootView = rootView;
    this.btnDel = btnDel;
    this.etCity = etCity;
    this.flCityList = flCityList;
    this.indexLayout = indexLayout;
    this.inputContainer = inputContainer;
    this.layoutToolbar = layoutToolbar;
    this.rvList = rvList;
    this.rvSearchResult = rvSearchResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach so it returns the layout root. Attachment, if requested,
    // happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCityBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the ID that returned null.
    int id;
    // Lookups run in the order listed, and the first null exits the block. For example, if
    // index_layout and rv_list are both absent, index_layout is named.
    missingId: {
      id = R.id.btn_del;
      ImageButton btnDel = rootView.findViewById(id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.et_city;
      EditText etCity = rootView.findViewById(id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.fl_city_list;
      FrameLayout flCityList = rootView.findViewById(id);
      if (flCityList == null) {
        break missingId;
      }

      id = R.id.index_layout;
      IndexLayout indexLayout = rootView.findViewById(id);
      if (indexLayout == null) {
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
      // The include root is already known to be non-null here, so the nested bind never receives
      // null.
      BaseToolbarBinding binding_layoutToolbar = BaseToolbarBinding.bind(layoutToolbar);

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rv_search_result;
      RecyclerView rvSearchResult = rootView.findViewById(id);
      if (rvSearchResult == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a LinearLayout.
      return new ActivityCityBinding((LinearLayout) rootView, btnDel, etCity, flCityList,
          indexLayout, inputContainer, binding_layoutToolbar, rvList, rvSearchResult);
    }
    // The exception message carries the resource name of the absent view rather than its raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
