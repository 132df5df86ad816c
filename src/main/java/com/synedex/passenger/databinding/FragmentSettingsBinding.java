/*
 * Binds the settings screen: a logout button, four rows for about, clear cache, language and
 * version update, and three labels for cache size, language and version. inflate builds the tree
 * from R.layout.fragment_settings, and bind resolves eight ids in order. bind builds the object
 * only when all of them exist. The binding sets no listener and no text; it only holds the
 * references.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

/**
 * Binding for R.layout.fragment_settings. Each rl* row is clickable.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final RelativeLayout rlAbout;

  @NonNull
  public final RelativeLayout rlClearCache;

  @NonNull
  public final RelativeLayout rlLanguage;

  @NonNull
  public final RelativeLayout rlVersionUpdate;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvVersion;

  /**
   * Arguments arrive in the same order bind looks them up. The constructor is private, so bind is
   * the only way to get an instance with these fields set.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogout,
      @NonNull RelativeLayout rlAbout, @NonNull RelativeLayout rlClearCache,
      @NonNull RelativeLayout rlLanguage, @NonNull RelativeLayout rlVersionUpdate,
      @NonNull TextView tvCacheSize, @NonNull TextView tvLanguage, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.rlAbout = rlAbout;
    this.rlClearCache = rlClearCache;
    this.rlLanguage = rlLanguage;
    this.rlVersionUpdate = rlVersionUpdate;
    this.tvCacheSize = tvCacheSize;
    this.tvLanguage = tvLanguage;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so layout params can be built from it. Inflating with attach false and
    // adding below keeps one path for both cases, with bind always receiving the layout's own
    // root.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Holds the current lookup's id. The labeled block below is left by break on the first null,
    // carrying this value to the error message.
    int id;
    missingId: {
      id = R.id.btn_logout;
      Button btnLogout = rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.rl_about;
      RelativeLayout rlAbout = rootView.findViewById(id);
      if (rlAbout == null) {
        break missingId;
      }

      id = R.id.rl_clear_cache;
      RelativeLayout rlClearCache = rootView.findViewById(id);
      if (rlClearCache == null) {
        break missingId;
      }

      id = R.id.rl_language;
      RelativeLayout rlLanguage = rootView.findViewById(id);
      if (rlLanguage == null) {
        break missingId;
      }

      id = R.id.rl_version_update;
      RelativeLayout rlVersionUpdate = rootView.findViewById(id);
      if (rlVersionUpdate == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = rootView.findViewById(id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = rootView.findViewById(id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views. The cast to LinearLayout assumes the
      // layout's top element is one.
      return new FragmentSettingsBinding((LinearLayout) rootView, btnLogout, rlAbout, rlClearCache,
          rlLanguage, rlVersionUpdate, tvCacheSize, tvLanguage, tvVersion);
    }
    // If, say, rl_clear_cache is missing, the message names it even when later ids such as
    // tv_version are also absent, since lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
