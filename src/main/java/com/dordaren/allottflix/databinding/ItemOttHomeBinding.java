/*
 * Binds the item_ott_home layout to typed fields for its card, logo image and three text views,
 * plus the ConstraintLayout root. Both inflate overloads build the view tree and then hand it to
 * bind, which looks up each child by id and builds the instance through the private constructor.
 * As a result, a layout that lacks any of the five ids fails in the same way whether it was just
 * inflated or bound from an existing view.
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

public final class ItemOttHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardOtt;

  @NonNull
  public final ImageView ivOttLogo;

  @NonNull
  public final TextView tvAdultBadge;

  @NonNull
  public final TextView tvOttName;

  @NonNull
  public final TextView tvVipBadge;

  private ItemOttHomeBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardOtt,
      @NonNull ImageView ivOttLogo, @NonNull TextView tvAdultBadge, @NonNull TextView tvOttName,
      @NonNull TextView tvVipBadge) {
    this.rootView = rootView;
    this.cardOtt = cardOtt;
    this.ivOttLogo = ivOttLogo;
    this.tvAdultBadge = tvAdultBadge;
    this.tvOttName = tvOttName;
    this.tvVipBadge = tvVipBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOttHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOttHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. Passing true would
    // make LayoutInflater return the parent rather than the item root, and bind would then search
    // the wrong view.
    View root = inflater.inflate(R.layout.item_ott_home, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOttHomeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, so if both ivOttLogo and tvOttName are absent, only ivOttLogo is
    // named in the error.
    missingId: {
      id = R.id.cardOtt;
      CardView cardOtt = ViewBindings.findChildViewById(rootView, id);
      if (cardOtt == null) {
        break missingId;
      }

      id = R.id.ivOttLogo;
      ImageView ivOttLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivOttLogo == null) {
        break missingId;
      }

      id = R.id.tvAdultBadge;
      TextView tvAdultBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvAdultBadge == null) {
        break missingId;
      }

      id = R.id.tvOttName;
      TextView tvOttName = ViewBindings.findChildViewById(rootView, id);
      if (tvOttName == null) {
        break missingId;
      }

      id = R.id.tvVipBadge;
      TextView tvVipBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvVipBadge == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even after all five lookups succeed.
      return new ItemOttHomeBinding((ConstraintLayout) rootView, cardOtt, ivOttLogo, tvAdultBadge,
          tvOttName, tvVipBadge);
    }
    // getResourceName turns the numeric id into its readable package:type/name form, which is used
    // in the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
