/*
 * Binds the view_no_order layout, a LinearLayout root whose single required child is the TextView
 * tv_hint. Either inflate method produces the view and passes it to bind, which throws a
 * NullPointerException naming tv_hint when it is missing.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

public final class ViewNoOrderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvHint;

    private ViewNoOrderBinding(@NonNull LinearLayout rootView,
                               @NonNull TextView tvHint) {
        this.rootView = rootView;
        this.tvHint = tvHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNoOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached root, so the caller is responsible for adding it to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewNoOrderBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_no_order, parent, false);
        if (attachToParent) {
            // Runs only when asked, and a null parent here throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNoOrderBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block is the sole path to the missing-ID error.
        missingId:
        {
            id = R.id.tv_hint;
            TextView tvHint = rootView.findViewById(id);
            if (tvHint == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
            return new ViewNoOrderBinding((LinearLayout) rootView, tvHint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
