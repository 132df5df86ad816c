/*
 * Binds the activity_hitch layout, a LinearLayout root holding one required FragmentContainerView.
 * bind checks that container's ID before building the binding.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

public final class ActivityHitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with R.id.nav_host_fragment must be a FragmentContainerView, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityHitchBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned. Requesting attachment with a null parent
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_hitch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHitchBinding bind(@NonNull View rootView) {
    int id;
    // The single required lookup: if it is null, control skips the constructor and reaches the
    // exception that names nav_host_fragment.
    missingId: {
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = rootView.findViewById(id);
      if (navHostFragment == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast.
      return new ActivityHitchBinding((LinearLayout) rootView, navHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
