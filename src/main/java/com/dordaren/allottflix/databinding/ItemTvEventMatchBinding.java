/*
 * Binds the item_tv_event_match layout to typed fields for a card, a poster image and four text
 * views, under a FrameLayout root. Callers either inflate a new item, optionally adding it to a
 * parent, or call bind on a view they already have; both paths end in bind. bind returns an
 * instance only when all six children are found; otherwise it throws, naming the first id it could
 * not find. Each instance only holds references to views inside the tree it was built from.
 */
package com.dordaren.allottflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordaren.allottflix.R;

public final class ItemTvEventMatchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardTvEvent;

  @NonNull
  public final ImageView ivTvMatchPoster;

  @NonNull
  public final TextView tvTvMatchEvent;

  @NonNull
  public final TextView tvTvMatchStatus;

  @NonNull
  public final TextView tvTvMatchTitle;

  @NonNull
  public final TextView tvTvStartTime;

  private ItemTvEventMatchBinding(@NonNull FrameLayout rootView, @NonNull CardView cardTvEvent,
      @NonNull ImageView ivTvMatchPoster, @NonNull TextView tvTvMatchEvent,
      @NonNull TextView tvTvMatchStatus, @NonNull TextView tvTvMatchTitle,
      @NonNull TextView tvTvStartTime) {
    this.rootView = rootView;
    this.cardTvEvent = cardTvEvent;
    this.ivTvMatchPoster = ivTvMatchPoster;
    this.tvTvMatchEvent = tvTvMatchEvent;
    this.tvTvMatchStatus = tvTvMatchStatus;
    this.tvTvMatchTitle = tvTvMatchTitle;
    this.tvTvStartTime = tvTvStartTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTvEventMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTvEventMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the item root; if attaching is
    // requested, it is done on the next lines by addView.
    View root = inflater.inflate(R.layout.item_tv_event_match, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent causes a NullPointerException here before any
      // binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTvEventMatchBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Checks run cardTvEvent, ivTvMatchPoster, tvTvMatchEvent, tvTvMatchStatus, tvTvMatchTitle,
    // tvTvStartTime in that order. For example, a layout without tvTvMatchStatus fails at the
    // fourth check, and the two later ids are never looked up.
    missingId: {
      id = R.id.cardTvEvent;
      CardView cardTvEvent = ViewBindings.findChildViewById(rootView, id);
      if (cardTvEvent == null) {
        break missingId;
      }

      id = R.id.ivTvMatchPoster;
      ImageView ivTvMatchPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivTvMatchPoster == null) {
        break missingId;
      }

      id = R.id.tvTvMatchEvent;
      TextView tvTvMatchEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvTvMatchEvent == null) {
        break missingId;
      }

      id = R.id.tvTvMatchStatus;
      TextView tvTvMatchStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTvMatchStatus == null) {
        break missingId;
      }

      id = R.id.tvTvMatchTitle;
      TextView tvTvMatchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTvMatchTitle == null) {
        break missingId;
      }

      id = R.id.tvTvStartTime;
      TextView tvTvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTvStartTime == null) {
        break missingId;
      }

      // The root must actually be a FrameLayout; if the layout file changes its root type, this
      // cast throws ClassCastException instead of reporting a missing id.
      return new ItemTvEventMatchBinding((FrameLayout) rootView, cardTvEvent, ivTvMatchPoster,
          tvTvMatchEvent, tvTvMatchStatus, tvTvMatchTitle, tvTvStartTime);
    }
    // Reached only through a break, so id holds the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
