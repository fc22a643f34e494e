/*
 * Binds the item_movie layout: a ConstraintLayout root containing a CardView cardMovie, an
 * ImageView ivPoster and two TextViews, tvMovieTitle and tvVipBadge. Either inflate overload
 * builds the tree and then calls bind, which looks up the four children in order and constructs
 * the binding only if all of them are found. If one is absent, bind throws a NullPointerException
 * naming the first missing child.
 */
package com.dordaren.allottflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordaren.allottflix.R;

/**
 * Like the channel item binding, this one exposes a tvVipBadge, but the two fields belong to
 * different layouts and resolve to views in separate trees.
 */
public final class ItemMovieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardMovie;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final TextView tvMovieTitle;

  @NonNull
  public final TextView tvVipBadge;

  private ItemMovieBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardMovie,
      @NonNull ImageView ivPoster, @NonNull TextView tvMovieTitle, @NonNull TextView tvVipBadge) {
    this.rootView = rootView;
    this.cardMovie = cardMovie;
    this.ivPoster = ivPoster;
    this.tvMovieTitle = tvMovieTitle;
    this.tvVipBadge = tvVipBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied until the view is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so that a given parent only shapes the LayoutParams; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // The order is cardMovie, ivPoster, tvMovieTitle, tvVipBadge; with ivPoster and tvVipBadge
    // both absent, the message names ivPoster.
    missingId: {
      id = R.id.cardMovie;
      CardView cardMovie = ViewBindings.findChildViewById(rootView, id);
      if (cardMovie == null) {
        break missingId;
      }

      id = R.id.ivPoster;
      ImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.tvMovieTitle;
      TextView tvMovieTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieTitle == null) {
        break missingId;
      }

      id = R.id.tvVipBadge;
      TextView tvVipBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvVipBadge == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all four
      // lookups have passed.
      return new ItemMovieBinding((ConstraintLayout) rootView, cardMovie, ivPoster, tvMovieTitle,
          tvVipBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
