/*
 * Holds references to the seven widgets of the dialog_setup_account layout under a ScrollView
 * root: the text fields etNewPassword and etNewPhone, the group rgGenderSetup with its three
 * RadioButtons, and the button btnSaveProfile. The inflate overloads build the view tree and pass
 * it to bind, and bind also works alone on a tree built elsewhere. bind resolves every child
 * before it calls the constructor, so a returned instance never has a null field. A layout that
 * lacks any of them raises a NullPointerException naming the first one missing in lookup order.
 */
package com.dordaren.allottflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.dordaren.allottflix.R;

/**
 * Only the view references are kept; the class never reads or writes the text fields, checks a
 * radio button or sets a listener.
 */
public final class DialogSetupAccountBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnSaveProfile;

  @NonNull
  public final TextInputEditText etNewPassword;

  @NonNull
  public final TextInputEditText etNewPhone;

  @NonNull
  public final RadioButton rbFemaleSetup;

  @NonNull
  public final RadioButton rbMaleSetup;

  @NonNull
  public final RadioButton rbOtherSetup;

  @NonNull
  public final RadioGroup rgGenderSetup;

  /**
   * Private, so bind is the only way to obtain an instance.
   */
  private DialogSetupAccountBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnSaveProfile, @NonNull TextInputEditText etNewPassword,
      @NonNull TextInputEditText etNewPhone, @NonNull RadioButton rbFemaleSetup,
      @NonNull RadioButton rbMaleSetup, @NonNull RadioButton rbOtherSetup,
      @NonNull RadioGroup rgGenderSetup) {
    this.rootView = rootView;
    this.btnSaveProfile = btnSaveProfile;
    this.etNewPassword = etNewPassword;
    this.etNewPhone = etNewPhone;
    this.rbFemaleSetup = rbFemaleSetup;
    this.rbMaleSetup = rbMaleSetup;
    this.rbOtherSetup = rbOtherSetup;
    this.rgGenderSetup = rgGenderSetup;
  }

  /**
   * The ScrollView returned here is the root of the whole tree, with every field below it.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetupAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is created detached and without
    // LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetupAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent choose the LayoutParams type for the root while
    // the attach is left to the addView below; that call needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_setup_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetupAccountBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // btnSaveProfile is checked first, so a layout missing both btnSaveProfile and rgGenderSetup
    // reports btnSaveProfile and never rgGenderSetup.
    missingId: {
      id = R.id.btnSaveProfile;
      MaterialButton btnSaveProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveProfile == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      TextInputEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.etNewPhone;
      TextInputEditText etNewPhone = ViewBindings.findChildViewById(rootView, id);
      if (etNewPhone == null) {
        break missingId;
      }

      // Each RadioButton is found by id anywhere under rootView, not through rgGenderSetup, so
      // bind does not check that the buttons sit inside that group.
      id = R.id.rbFemaleSetup;
      RadioButton rbFemaleSetup = ViewBindings.findChildViewById(rootView, id);
      if (rbFemaleSetup == null) {
        break missingId;
      }

      id = R.id.rbMaleSetup;
      RadioButton rbMaleSetup = ViewBindings.findChildViewById(rootView, id);
      if (rbMaleSetup == null) {
        break missingId;
      }

      id = R.id.rbOtherSetup;
      RadioButton rbOtherSetup = ViewBindings.findChildViewById(rootView, id);
      if (rbOtherSetup == null) {
        break missingId;
      }

      id = R.id.rgGenderSetup;
      RadioGroup rgGenderSetup = ViewBindings.findChildViewById(rootView, id);
      if (rgGenderSetup == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ScrollView, even though every child lookup
      // succeeded.
      return new DialogSetupAccountBinding((ScrollView) rootView, btnSaveProfile, etNewPassword,
          etNewPhone, rbFemaleSetup, rbMaleSetup, rbOtherSetup, rgGenderSetup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
