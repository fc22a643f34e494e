/*
 * Binds the exit-confirmation dialog layout, whose root is a CardView holding two MaterialButtons.
 * inflate builds the layout and passes its root to bind. bind finds the cancel button first and
 * the confirm button second, and throws naming the first one that is absent. getRoot returns the
 * CardView, the view to place in a dialog or container.
 */
package com.dordaren.allottflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dordaren.allottflix.R;

public final class DialogExitAppBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btnCancelExit;

  @NonNull
  public final MaterialButton btnConfirmExit;

  private DialogExitAppBinding(@NonNull CardView rootView, @NonNull MaterialButton btnCancelExit,
      @NonNull MaterialButton btnConfirmExit) {
    this.rootView = rootView;
    this.btnCancelExit = btnCancelExit;
    this.btnConfirmExit = btnConfirmExit;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the card takes its layout params only from the layout file and is
   * not attached anywhere.
   */
  @NonNull
  public static DialogExitAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflater the layout params to build, and attach is kept false so that
    // the attaching is done only in the branch below.
    View root = inflater.inflate(R.layout.dialog_exit_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitAppBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID goes into the error below.
    int id;
    missingId: {
      id = R.id.btnCancelExit;
      MaterialButton btnCancelExit = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelExit == null) {
        break missingId;
      }

      id = R.id.btnConfirmExit;
      MaterialButton btnConfirmExit = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmExit == null) {
        break missingId;
      }

      // The root must be a CardView; any other root type throws ClassCastException here, after
      // both buttons were found.
      return new DialogExitAppBinding((CardView) rootView, btnCancelExit, btnConfirmExit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
