/*
 * Binds the item_event_match layout, whose root is a CardView holding an ImageView ivMatchPoster
 * and four TextViews: tvMatchEvent, tvMatchStatus, tvMatchTitle and tvStartTime. inflate creates
 * the tree and passes it to bind, and bind can also take a tree built some other way. bind checks
 * the five children in a fixed order and constructs the binding only if every one is found.
 * Otherwise it throws a NullPointerException naming the first child it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordaren.allottflix.R;

/**
 * Unlike the item layouts with a ConstraintLayout root, here the CardView is itself the root, so
 * getRoot returns the card directly.
 */
public final class ItemEventMatchBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivMatchPoster;

  @NonNull
  public final TextView tvMatchEvent;

  @NonNull
  public final TextView tvMatchStatus;

  @NonNull
  public final TextView tvMatchTitle;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Private; callers reach it only through bind, after all five views have been found.
   */
  private ItemEventMatchBinding(@NonNull CardView rootView, @NonNull ImageView ivMatchPoster,
      @NonNull TextView tvMatchEvent, @NonNull TextView tvMatchStatus,
      @NonNull TextView tvMatchTitle, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.ivMatchPoster = ivMatchPoster;
    this.tvMatchEvent = tvMatchEvent;
    this.tvMatchStatus = tvMatchStatus;
    this.tvMatchTitle = tvMatchTitle;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached view with no parent LayoutParams applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent shapes only the LayoutParams and the view stays
    // detached, the form a container that adds views itself needs; with true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.item_event_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventMatchBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // With tvMatchStatus and tvStartTime both absent, the exception names tvMatchStatus because it
    // is checked earlier.
    missingId: {
      id = R.id.ivMatchPoster;
      // A view with this id that is not an ImageView fails the cast here with ClassCastException,
      // not with the missing-view error.
      ImageView ivMatchPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchPoster == null) {
        break missingId;
      }

      id = R.id.tvMatchEvent;
      TextView tvMatchEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchEvent == null) {
        break missingId;
      }

      id = R.id.tvMatchStatus;
      TextView tvMatchStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchStatus == null) {
        break missingId;
      }

      id = R.id.tvMatchTitle;
      TextView tvMatchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchTitle == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here.
      return new ItemEventMatchBinding((CardView) rootView, ivMatchPoster, tvMatchEvent,
          tvMatchStatus, tvMatchTitle, tvStartTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
