/*
 * Binds the picker_time layout: a ConstraintLayout root holding a close button, a confirm button,
 * a divider, a DateTimePickerView and a title. Both inflate methods funnel into bind, which looks
 * up each child by ID in a fixed order. It builds the binding only if all five are found and
 * otherwise throws naming the first missing ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

import top.defaults.view.DateTimePickerView;

public final class PickerTimeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnClose;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final View divider;

    @NonNull
    public final DateTimePickerView timePicker;

    @NonNull
    public final TextView tvTitle;

    private PickerTimeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnClose,
                              @NonNull Button btnConfirm, @NonNull View divider,
                              @NonNull DateTimePickerView timePicker, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.divider = divider;
        this.timePicker = timePicker;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PickerTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PickerTimeBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.picker_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PickerTimeBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so after a break it names the view that was not
        // found.
        int id;
        // Any break out of this labeled block skips the constructor and falls to the error below.
        missingId:
        {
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

            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.time_picker;
            // Lookups run in field order, so if both divider and time_picker were missing the
            // message would name divider because it is checked first.
            DateTimePickerView timePicker = rootView.findViewById(id);
            if (timePicker == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast without a check, so a layout whose root is not a ConstraintLayout
            // throws ClassCastException.
            return new PickerTimeBinding((ConstraintLayout) rootView, btnClose, btnConfirm, divider,
                    timePicker, tvTitle);
        }
        // getResourceName turns the numeric ID back into a name of the form package:id/entry, for
        // example ending in id/tv_title when the title is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
