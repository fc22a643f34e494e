/*
 * Binds the item_channel layout: a ConstraintLayout root containing a CardView cardChannel, an
 * ImageView ivChannelLogo and three TextViews, tvChannelName, tvLiveIndicator and tvVipBadge. Both
 * inflate overloads end in bind, which looks up each child in turn and builds the binding only
 * when all five are found. The badge and indicator views are required views like the rest, so a
 * layout that leaves either out fails binding with a NullPointerException instead of yielding a
 * null field.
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
 * The class holds no data of its own; showing the logo, name or badges is up to whoever uses these
 * references.
 */
public final class ItemChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardChannel;

  @NonNull
  public final ImageView ivChannelLogo;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvLiveIndicator;

  @NonNull
  public final TextView tvVipBadge;

  private ItemChannelBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardChannel,
      @NonNull ImageView ivChannelLogo, @NonNull TextView tvChannelName,
      @NonNull TextView tvLiveIndicator, @NonNull TextView tvVipBadge) {
    this.rootView = rootView;
    this.cardChannel = cardChannel;
    this.ivChannelLogo = ivChannelLogo;
    this.tvChannelName = tvChannelName;
    this.tvLiveIndicator = tvLiveIndicator;
    this.tvVipBadge = tvVipBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent inflates the tree detached, so the root's layout_ attributes are not
   * applied until it is added somewhere.
   */
  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only serves to build LayoutParams here; the attach, if requested, is the manual
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // cardChannel is looked up on its own rather than via the root's direct children, so
    // ivChannelLogo and the TextViews are found whether or not they sit inside the card.
    missingId: {
      // Lookup order is cardChannel, ivChannelLogo, tvChannelName, tvLiveIndicator, tvVipBadge; if
      // tvChannelName and tvVipBadge are both absent, only tvChannelName is named.
      id = R.id.cardChannel;
      CardView cardChannel = ViewBindings.findChildViewById(rootView, id);
      if (cardChannel == null) {
        break missingId;
      }

      id = R.id.ivChannelLogo;
      ImageView ivChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelLogo == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tvLiveIndicator;
      TextView tvLiveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveIndicator == null) {
        break missingId;
      }

      id = R.id.tvVipBadge;
      TextView tvVipBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvVipBadge == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ItemChannelBinding((ConstraintLayout) rootView, cardChannel, ivChannelLogo,
          tvChannelName, tvLiveIndicator, tvVipBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
