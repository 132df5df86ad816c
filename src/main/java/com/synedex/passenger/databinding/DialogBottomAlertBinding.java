/*
 * Binds the dialog_bottom_alert layout: a LinearLayout root with a close ImageButton, a confirm
 * Button and two TextViews for title and message. A caller inflates it, often without a parent,
 * and uses getRoot as the dialog's content. bind finds the four views in a fixed order and throws
 * a NullPointerException naming the first one that is absent.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

/**
 * Binding for R.layout.dialog_bottom_alert: title, message, close and confirm buttons.
 */
public final class DialogBottomAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageButton, unlike btnConfirm, which is a plain Button.
   */
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; reached only from bind once all four views are found.
   */
  private DialogBottomAlertBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClose,
      @NonNull Button btnConfirm, @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ size attributes get no container LayoutParams, which
    // suits content that is later set on a dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so root is the dialog layout itself and not parent.
    View root = inflater.inflate(R.layout.dialog_bottom_alert, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomAlertBinding bind(@NonNull View rootView) {
    int id;
    // A break here means that lookup returned null; id names that view for the message.
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // tv_title is checked last, so a layout missing both tv_message and tv_title reports
      // tv_message.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogBottomAlertBinding((LinearLayout) rootView, btnClose, btnConfirm, tvMessage,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
