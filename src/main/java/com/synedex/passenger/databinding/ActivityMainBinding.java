/*
 * Holds typed references to the views of the activity_main layout: a DrawerLayout root, a
 * TextureMapView, a ViewPager2 with its MagicIndicator, several image buttons and an included menu
 * layout. There are two ways in. The inflate methods build the view tree and then hand it to bind,
 * or a caller passes an existing tree straight to bind. bind looks each required view up once, and
 * the binding keeps those references for as long as it lives. If any required view is absent, bind
 * throws instead of returning a partial binding.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.amap.api.maps.TextureMapView;
import com.synedex.passenger.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for R.layout.activity_main. The root is the drawer; menu is the included drawer content.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as drawerLayout; getRoot hands it out to satisfy the ViewBinding contract.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageButton btnLanguage;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final ImageButton btnMessage;

  /**
   * Not found by id: bind casts the root itself, so this field and getRoot always refer to the
   * same DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final LinearLayout llCallPhone;

  @NonNull
  public final TextureMapView mapView;

  /**
   * Nested binding made from the view with id menu; the menu's own children are reached through
   * it, not through fields of this class.
   */
  @NonNull
  public final LayoutMainMenuBinding menu;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final TextView tvPendingOrders;

  @NonNull
  public final ViewPager2 vpContainer;

  /**
   * Private so that instances come only from bind, which has already found every argument.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull ImageButton btnLanguage,
      @NonNull ImageButton btnMenu, @NonNull ImageButton btnMessage,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageView ivPhone,
      @NonNull LinearLayout llCallPhone, @NonNull TextureMapView mapView,
      @NonNull LayoutMainMenuBinding menu, @NonNull MagicIndicator tabLayout,
      @NonNull TextView tvPendingOrders, @NonNull ViewPager2 vpContainer) {
    this.rootView = rootView;
    this.btnLanguage = btnLanguage;
    this.btnMenu = btnMenu;
    this.btnMessage = btnMessage;
    this.drawerLayout = drawerLayout;
    this.ivPhone = ivPhone;
    this.llCallPhone = llCallPhone;
    this.mapView = mapView;
    this.menu = menu;
    this.tabLayout = tabLayout;
    this.tvPendingOrders = tvPendingOrders;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no LayoutParams from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout itself. With true the inflater would return
    // parent, and bind would search the wrong view. parent is still passed so that root gets
    // LayoutParams suited to it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names the view that was
    // not found.
    int id;
    // A failed lookup breaks out of this block to the throw below; reaching the return means every
    // required view was found. Lookups run in the order written, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.btn_language;
      ImageButton btnLanguage = rootView.findViewById(id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      ImageButton btnMenu = rootView.findViewById(id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btn_message;
      ImageButton btnMessage = rootView.findViewById(id);
      if (btnMessage == null) {
        break missingId;
      }

      // The root is cast rather than searched. A root of another type throws ClassCastException
      // here, before the later lookups run.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.iv_phone;
      ImageView ivPhone = rootView.findViewById(id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.ll_call_phone;
      LinearLayout llCallPhone = rootView.findViewById(id);
      if (llCallPhone == null) {
        break missingId;
      }

      id = R.id.map_view;
      TextureMapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.menu;
      View menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }
      // Exceptions thrown by the menu's bind are not caught and pass straight out of this bind.
      LayoutMainMenuBinding binding_menu = LayoutMainMenuBinding.bind(menu);

      id = R.id.tab_layout;
      MagicIndicator tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_pending_orders;
      TextView tvPendingOrders = rootView.findViewById(id);
      if (tvPendingOrders == null) {
        break missingId;
      }

      id = R.id.vp_container;
      ViewPager2 vpContainer = rootView.findViewById(id);
      if (vpContainer == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, btnLanguage, btnMenu, btnMessage,
          drawerLayout, ivPhone, llCallPhone, mapView, binding_menu, tabLayout, tvPendingOrders,
          vpContainer);
    }
    // Turns the numeric id into its resource name of the form package:id/entry, e.g. ending in
    // id/map_view, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
