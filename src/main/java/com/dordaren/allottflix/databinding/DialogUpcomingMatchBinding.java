/*
 * Binds the dialog_upcoming_match layout, a CardView root with a single required MaterialButton,
 * btnCloseDialog. inflate builds the tree and passes it to bind, which throws a
 * NullPointerException naming the button if it is absent.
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

public final class DialogUpcomingMatchBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The only child reference; this class sets no click handling on it, so callers must do that
   * themselves.
   */
  @NonNull
  public final MaterialButton btnCloseDialog;

  private DialogUpcomingMatchBinding(@NonNull CardView rootView,
      @NonNull MaterialButton btnCloseDialog) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpcomingMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpcomingMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next lines so that a given parent only shapes the LayoutParams; a
    // null parent together with attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_upcoming_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpcomingMatchBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // With a single lookup, the error path can only ever report btnCloseDialog.
    missingId: {
      id = R.id.btnCloseDialog;
      MaterialButton btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new DialogUpcomingMatchBinding((CardView) rootView, btnCloseDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
