/*
 * Binds the forgot-password dialog layout, with a CardView root, three TextInputEditText fields, a
 * MaterialButton and a TextView. inflate builds the layout and passes its root to bind. bind looks
 * up the five children in field order and throws naming the first missing ID. A returned binding
 * therefore has every field set. getRoot returns the card for the caller to place in a dialog.
 */
package com.dordaren.allottflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.dordaren.allottflix.R;

public final class DialogForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The declared type is TextView, not MaterialButton, so only the TextView API can be reached
   * through this field without a cast.
   */
  @NonNull
  public final TextView btnCancelForgot;

  @NonNull
  public final MaterialButton btnResetPassword;

  @NonNull
  public final TextInputEditText etForgotEmail;

  @NonNull
  public final TextInputEditText etForgotNewPassword;

  @NonNull
  public final TextInputEditText etForgotUsername;

  /**
   * Three parameters share the TextInputEditText type. Passing the email, new password and
   * username fields in another order would compile but bind the wrong views.
   */
  private DialogForgotPasswordBinding(@NonNull CardView rootView,
      @NonNull TextView btnCancelForgot, @NonNull MaterialButton btnResetPassword,
      @NonNull TextInputEditText etForgotEmail, @NonNull TextInputEditText etForgotNewPassword,
      @NonNull TextInputEditText etForgotUsername) {
    this.rootView = rootView;
    this.btnCancelForgot = btnCancelForgot;
    this.btnResetPassword = btnResetPassword;
    this.etForgotEmail = etForgotEmail;
    this.etForgotNewPassword = etForgotNewPassword;
    this.etForgotUsername = etForgotUsername;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the card's layout params come only from the
   * layout file.
   */
  @NonNull
  public static DialogForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build suitable layout params,
    // while the attaching waits for the branch below.
    View root = inflater.inflate(R.layout.dialog_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForgotPasswordBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID goes into the error below.
    int id;
    missingId: {
      // The cancel view is looked up first, so if it and others are missing, btnCancelForgot is
      // the ID that gets reported.
      id = R.id.btnCancelForgot;
      TextView btnCancelForgot = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelForgot == null) {
        break missingId;
      }

      id = R.id.btnResetPassword;
      MaterialButton btnResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPassword == null) {
        break missingId;
      }

      id = R.id.etForgotEmail;
      TextInputEditText etForgotEmail = ViewBindings.findChildViewById(rootView, id);
      if (etForgotEmail == null) {
        break missingId;
      }

      id = R.id.etForgotNewPassword;
      TextInputEditText etForgotNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etForgotNewPassword == null) {
        break missingId;
      }

      id = R.id.etForgotUsername;
      TextInputEditText etForgotUsername = ViewBindings.findChildViewById(rootView, id);
      if (etForgotUsername == null) {
        break missingId;
      }

      // The root must be a CardView. Any other root type throws ClassCastException here, after all
      // five lookups succeed.
      return new DialogForgotPasswordBinding((CardView) rootView, btnCancelForgot, btnResetPassword,
          etForgotEmail, etForgotNewPassword, etForgotUsername);
    }
    // getResourceName gives the full name for the int ID held in id, so the error names the exact
    // entry that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
