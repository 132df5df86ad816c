/*
 * Binds the base_toolbar layout, whose root is a Toolbar holding an up ImageButton, a menu Button
 * and a title TextView. Other bindings in this document call its bind on the view they find under
 * layout_toolbar, so a toolbar missing any of its three views makes those outer binds fail as
 * well.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

/**
 * Binding for R.layout.base_toolbar. The root Toolbar is the view handed over by an include, so
 * its id is not looked up: an include with an id gives the root that id instead of view_toolbar.
 */
public final class BaseToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * The up button. It is found below the root, never as the root.
   */
  @NonNull
  public final ImageButton btnUp;

  /**
   * Typed as a Button despite the tv prefix; the view with id tv_menu must be a Button or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button tvMenu;

  @NonNull
  public final TextView tvTitle;

  private BaseToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageButton btnUp,
      @NonNull Button tvMenu, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnUp = btnUp;
    this.tvMenu = tvMenu;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means root is the Toolbar itself, which the cast in bind requires.
    View root = inflater.inflate(R.layout.base_toolbar, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn_up, tv_menu, tv_title, and the first one missing is the one reported.
    missingId: {
      id = R.id.btn_up;
      ImageButton btnUp = rootView.findViewById(id);
      if (btnUp == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      Button tvMenu = rootView.findViewById(id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the view handed in is not a Toolbar, e.g. if a caller passes
      // a wrapper around the included toolbar.
      return new BaseToolbarBinding((Toolbar) rootView, btnUp, tvMenu, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
