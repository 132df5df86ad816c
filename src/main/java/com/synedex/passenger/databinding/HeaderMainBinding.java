/*
 * Binds the header_main layout, whose children are inflated straight into a caller-supplied
 * parent. There is no parentless inflate here: inflate attaches the content to parent and then
 * binds against parent itself. The returned binding's root is therefore the parent rather than a
 * view the layout created. bind finds the three child IDs anywhere under the view it is given and
 * throws, naming the first ID it cannot find.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

public final class HeaderMainBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * 头像
   */
  @NonNull
  public final ImageView ivAvatar;

  /**
   * 编辑
   */
  @NonNull
  public final TextView tvEdit;

  /**
   * 昵称
   */
  @NonNull
  public final TextView tvNickName;

  private HeaderMainBinding(@NonNull View rootView, @NonNull ImageView ivAvatar,
      @NonNull TextView tvEdit, @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvEdit = tvEdit;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit guard despite the @NonNull annotation. A null parent fails here with the message
    // "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. bind therefore searches
    // parent, and parent becomes the binding's root.
    inflater.inflate(R.layout.header_main, parent);
    return bind(parent);
  }

  @NonNull
  public static HeaderMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      // Reached only when all three views exist under rootView.
      return new HeaderMainBinding(rootView, ivAvatar, tvEdit, tvNickName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
