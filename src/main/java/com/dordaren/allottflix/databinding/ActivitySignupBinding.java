/*
 * Gives the sign-up screen typed access to its root ScrollView, the sign-up button, six text
 * inputs with their six input layouts, a gender radio group with three buttons, and three text
 * labels. Either inflate overload creates the view tree and passes its root to bind. bind looks up
 * each of the twenty children in a fixed order and either builds the binding or throws on the
 * first one it cannot find. Fields are final and set once in the constructor, so a binding always
 * refers to the views of the single tree it was bound from.
 */
package com.dordaren.allottflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dordaren.allottflix.R;

/**
 * 회원가입 화면 레이아웃
 */
public final class ActivitySignupBinding implements ViewBinding {
    /**
     * Returned by getRoot as a ScrollView, so callers can use scrolling methods without a cast.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final MaterialButton btnSignUp;
    @NonNull
    public final TextInputEditText etEmail;
    @NonNull
    public final TextInputEditText etFirstName;
    @NonNull
    public final TextInputEditText etLastName;
    @NonNull
    public final TextInputEditText etPassword;
    @NonNull
    public final TextInputEditText etPhone;
    @NonNull
    public final TextInputEditText etUsername;
    /**
     * The three radio buttons and their group are separate fields, each found by its own id. A
     * layout that nests the buttons inside the group still needs all four ids to be present.
     */
    @NonNull
    public final RadioButton rbFemale;
    @NonNull
    public final RadioButton rbMale;
    @NonNull
    public final RadioButton rbOther;
    @NonNull
    public final RadioGroup rgGender;
    @NonNull
    public final TextInputLayout tilEmail;
    @NonNull
    public final TextInputLayout tilFirstName;
    @NonNull
    public final TextInputLayout tilLastName;
    @NonNull
    public final TextInputLayout tilPassword;
    @NonNull
    public final TextInputLayout tilPhone;
    @NonNull
    public final TextInputLayout tilUsername;
    @NonNull
    public final TextView tvGenderLabel;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final TextView tvSignUpTitle;

    /**
     * The parameters are taken by position, and many of them share a type (six TextInputEditText
     * and six TextInputLayout). Two swapped arguments in bind would still compile but would wire
     * the wrong view to a field, so the argument order there must match this list.
     */
    private ActivitySignupBinding(
            @NonNull ScrollView rootView,
            @NonNull MaterialButton btnSignUp,
            @NonNull TextInputEditText etEmail,
            @NonNull TextInputEditText etFirstName,
            @NonNull TextInputEditText etLastName,
            @NonNull TextInputEditText etPassword,
            @NonNull TextInputEditText etPhone,
            @NonNull TextInputEditText etUsername,
            @NonNull RadioButton rbFemale,
            @NonNull RadioButton rbMale,
            @NonNull RadioButton rbOther,
            @NonNull RadioGroup rgGender,
            @NonNull TextInputLayout tilEmail,
            @NonNull TextInputLayout tilFirstName,
            @NonNull TextInputLayout tilLastName,
            @NonNull TextInputLayout tilPassword,
            @NonNull TextInputLayout tilPhone,
            @NonNull TextInputLayout tilUsername,
            @NonNull TextView tvGenderLabel,
            @NonNull TextView tvLogin,
            @NonNull TextView tvSignUpTitle) {
        this.rootView = rootView;
        this.btnSignUp = btnSignUp;
        this.etEmail = etEmail;
        this.etFirstName = etFirstName;
        this.etLastName = etLastName;
        this.etPassword = etPassword;
        this.etPhone = etPhone;
        this.etUsername = etUsername;
        this.rbFemale = rbFemale;
        this.rbMale = rbMale;
        this.rbOther = rbOther;
        this.rgGender = rgGender;
        this.tilEmail = tilEmail;
        this.tilFirstName = tilFirstName;
        this.tilLastName = tilLastName;
        this.tilPassword = tilPassword;
        this.tilPhone = tilPhone;
        this.tilUsername = tilUsername;
        this.tvGenderLabel = tvGenderLabel;
        this.tvLogin = tvLogin;
        this.tvSignUpTitle = tvSignUpTitle;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false gives a detached root with no parent-derived
        // layout params, as for a screen's content view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives the parent only to build layout params and is never asked to
        // attach the view. Attaching happens in the next step, where parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_signup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySignupBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup writes its id into id before searching, so a break leaves id naming the
        // view that was not found. Views found earlier are simply dropped.
        missingId: {
            // Lookups run in alphabetical id order, and this decides which view is reported. If
            // both etPhone and tvLogin are missing, the search stops at etPhone and tvLogin is
            // never checked.
            id = R.id.btnSignUp;
            MaterialButton btnSignUp = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSignUp == null) {
                break missingId;
            }

            id = R.id.etEmail;
            TextInputEditText etEmail = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.etFirstName;
            TextInputEditText etFirstName = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (etFirstName == null) {
                break missingId;
            }

            id = R.id.etLastName;
            TextInputEditText etLastName = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (etLastName == null) {
                break missingId;
            }

            id = R.id.etPassword;
            TextInputEditText etPassword = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.etPhone;
            TextInputEditText etPhone = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.etUsername;
            TextInputEditText etUsername = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (etUsername == null) {
                break missingId;
            }

            id = R.id.rbFemale;
            RadioButton rbFemale = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbFemale == null) {
                break missingId;
            }

            id = R.id.rbMale;
            RadioButton rbMale = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbMale == null) {
                break missingId;
            }

            id = R.id.rbOther;
            RadioButton rbOther = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbOther == null) {
                break missingId;
            }

            // The group is checked only after all three buttons. A layout missing both rbOther and
            // rgGender is therefore reported as missing rbOther.
            id = R.id.rgGender;
            RadioGroup rgGender = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (rgGender == null) {
                break missingId;
            }

            id = R.id.tilEmail;
            TextInputLayout tilEmail = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (tilEmail == null) {
                break missingId;
            }

            id = R.id.tilFirstName;
            TextInputLayout tilFirstName = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (tilFirstName == null) {
                break missingId;
            }

            id = R.id.tilLastName;
            TextInputLayout tilLastName = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (tilLastName == null) {
                break missingId;
            }

            id = R.id.tilPassword;
            TextInputLayout tilPassword = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (tilPassword == null) {
                break missingId;
            }

            id = R.id.tilPhone;
            TextInputLayout tilPhone = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (tilPhone == null) {
                break missingId;
            }

            id = R.id.tilUsername;
            TextInputLayout tilUsername = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (tilUsername == null) {
                break missingId;
            }

            id = R.id.tvGenderLabel;
            TextView tvGenderLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGenderLabel == null) {
                break missingId;
            }

            id = R.id.tvLogin;
            TextView tvLogin = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tvSignUpTitle;
            TextView tvSignUpTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSignUpTitle == null) {
                break missingId;
            }

            // Reaching this return means all twenty lookups returned non-null views. The cast
            // fails with a ClassCastException unless the layout's root element is a ScrollView.
            return new ActivitySignupBinding((ScrollView) rootView, btnSignUp, etEmail, etFirstName,
                    etLastName, etPassword, etPhone, etUsername, rbFemale, rbMale, rbOther, rgGender,
                    tilEmail, tilFirstName, tilLastName, tilPassword, tilPhone, tilUsername,
                    tvGenderLabel, tvLogin, tvSignUpTitle);
        }
        // Reached only through a break. For example, when tilPhone is absent, id equals
        // R.id.tilPhone, and the message ends with the resource name in package:id/tilPhone form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
