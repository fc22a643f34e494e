package com.dordaren.allottflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordaren.allottflix.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for activity_app_down: the GIF view and the Exit button under a ConstraintLayout root.
 */
public final class ActivityAppDownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnExit;

  @NonNull
  public final ImageView ivDownGif;

  private ActivityAppDownBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnExit, @NonNull ImageView ivDownGif) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.ivDownGif = ivDownGif;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the root is added to parent below only when asked, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_app_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppDownBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.btnExit;
      MaterialButton btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.ivDownGif;
      ImageView ivDownGif = ViewBindings.findChildViewById(rootView, id);
      if (ivDownGif == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityAppDownBinding((ConstraintLayout) rootView, btnExit, ivDownGif);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
