/*
 * Builds a typed holder for activity_tv_player. Both inflate overloads load the layout and hand
 * the root to bind, which finds the loader and the PlayerView by ID and passes them, with the
 * ConstraintLayout root, to the private constructor. A missing child ends in a
 * NullPointerException naming its ID. The fields are final, so a binding stays tied to one view
 * tree.
 */
package com.dordaren.allottflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordaren.allottflix.R;

/**
 * Binding for activity_tv_player: the full-screen PlayerView and its buffering spinner.
 */
public final class ActivityTvPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar playerLoaderTv;

  @NonNull
  public final PlayerView playerViewTv;

  /**
   * Private, and called only from bind after both null checks.
   */
  private ActivityTvPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar playerLoaderTv, @NonNull PlayerView playerViewTv) {
    this.rootView = rootView;
    this.playerLoaderTv = playerLoaderTv;
    this.playerViewTv = playerViewTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows ViewBinding's View return type to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityTvPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tv_player, parent, false);
    if (attachToParent) {
      // Runs before bind, so a missing child throws with the root already in parent; a null parent
      // here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The loader is looked up first, so when both views are missing, the message names
      // playerLoaderTv.
      id = R.id.playerLoaderTv;
      ProgressBar playerLoaderTv = ViewBindings.findChildViewById(rootView, id);
      if (playerLoaderTv == null) {
        break missingId;
      }

      id = R.id.playerViewTv;
      // A view with this id that is not a media3 PlayerView fails the cast here.
      PlayerView playerViewTv = ViewBindings.findChildViewById(rootView, id);
      if (playerViewTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityTvPlayerBinding((ConstraintLayout) rootView, playerLoaderTv,
          playerViewTv);
    }
    // Only reached by a break; the message names the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
