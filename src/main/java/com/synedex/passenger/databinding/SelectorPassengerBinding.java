/*
 * Binds the selector_passenger layout, a LinearLayout root with a TextView field btnClearHistory,
 * a Button, a CountryCodePicker, name and phone EditTexts and a RecyclerView. bind fetches the six
 * children one after another by ID and constructs the binding only when every lookup is non-null.
 * The first absent ID stops the search and is reported by name in a NullPointerException.
 */
package com.synedex.passenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.synedex.passenger.R;
import com.hbb20.CountryCodePicker;

public final class SelectorPassengerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as a TextView, not a Button, so only TextView members are available on it.
     */
    @NonNull
    public final TextView btnClearHistory;

    @NonNull
    public final Button btnContact;

    /**
     * Country code picker from the com.hbb20 library, resolved by the ID ccp.
     */
    @NonNull
    public final CountryCodePicker ccp;

    @NonNull
    public final EditText etName;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final RecyclerView rvHistory;

    private SelectorPassengerBinding(@NonNull LinearLayout rootView,
                                     @NonNull TextView btnClearHistory, @NonNull Button btnContact,
                                     @NonNull CountryCodePicker ccp, @NonNull EditText etName,
                                     @NonNull EditText etPhone, @NonNull RecyclerView rvHistory) {
        this.rootView = rootView;
        this.btnClearHistory = btnClearHistory;
        this.btnContact = btnContact;
        this.ccp = ccp;
        this.etName = etName;
        this.etPhone = etPhone;
        this.rvHistory = rvHistory;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectorPassengerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectorPassengerBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only provides layout params here, and attachment is decided by
        // attachToParent below.
        View root = inflater.inflate(R.layout.selector_passenger, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectorPassengerBinding bind(@NonNull View rootView) {
        // Set before every lookup so the error path can report exactly which ID failed.
        int id;
        missingId:
        {
            id = R.id.btn_clear_history;
            TextView btnClearHistory = rootView.findViewById(id);
            if (btnClearHistory == null) {
                break missingId;
            }

            id = R.id.btn_contact;
            Button btnContact = rootView.findViewById(id);
            if (btnContact == null) {
                break missingId;
            }

            // Because lookups stop at the first failure, a missing ccp is reported even if
            // et_name, et_phone or rv_history are also missing.
            id = R.id.ccp;
            CountryCodePicker ccp = rootView.findViewById(id);
            if (ccp == null) {
                break missingId;
            }

            id = R.id.et_name;
            EditText etName = rootView.findViewById(id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.et_phone;
            EditText etPhone = rootView.findViewById(id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.rv_history;
            RecyclerView rvHistory = rootView.findViewById(id);
            if (rvHistory == null) {
                break missingId;
            }

            // Casts the root to LinearLayout, so any other root type throws ClassCastException
            // here instead of the missing-view error.
            return new SelectorPassengerBinding((LinearLayout) rootView, btnClearHistory, btnContact,
                    ccp, etName, etPhone, rvHistory);
        }
        // For example, a missing rv_history yields a message ending in id/rv_history.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
