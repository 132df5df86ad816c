/*
 * Binds the picker_seat layout, which exposes no child views, so the binding holds only its root.
 * Unlike the other inflate methods here, inflate always adds the layout's views into the given
 * parent and returns a binding whose root is that parent.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;

import java.util.Objects;

public final class PickerSeatBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    private PickerSeatBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PickerSeatBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches to parent, so its return value is ignored and parent
        // itself is bound.
        inflater.inflate(R.layout.picker_seat, parent);
        return bind(parent);
    }

    @NonNull
    public static PickerSeatBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new PickerSeatBinding(rootView);
    }
}
