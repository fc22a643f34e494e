/*
 * Binds the nav_header layout to typed fields for its upgrade button, profile circle, premium card
 * and seven text views, all under a LinearLayout root. The inflate overloads create the tree from
 * R.layout.nav_header and pass it to bind. bind checks the ten child ids one by one and builds the
 * object only when every one of them resolves. Because the fields are final and set once in the
 * private constructor, a binding always refers to the same views for its whole lifetime.
 */
package com.dordaren.allottflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dordaren.allottflix.R;

public final class NavHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnUpgrade;

  @NonNull
  public final FrameLayout navProfileCircle;

  @NonNull
  public final CardView premiumCard;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvNavEmail;

  @NonNull
  public final TextView tvNavInitial;

  @NonNull
  public final TextView tvNavName;

  @NonNull
  public final TextView tvNavPhone;

  @NonNull
  public final TextView tvPremiumStatusLabel;

  @NonNull
  public final TextView tvVipBadgeNav;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees that none of the
   * arguments is null.
   */
  private NavHeaderBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnUpgrade,
      @NonNull FrameLayout navProfileCircle, @NonNull CardView premiumCard,
      @NonNull TextView tvCountdown, @NonNull TextView tvNavEmail, @NonNull TextView tvNavInitial,
      @NonNull TextView tvNavName, @NonNull TextView tvNavPhone,
      @NonNull TextView tvPremiumStatusLabel, @NonNull TextView tvVipBadgeNav) {
    this.rootView = rootView;
    this.btnUpgrade = btnUpgrade;
    this.navProfileCircle = navProfileCircle;
    this.premiumCard = premiumCard;
    this.tvCountdown = tvCountdown;
    this.tvNavEmail = tvNavEmail;
    this.tvNavInitial = tvNavInitial;
    this.tvNavName = tvNavName;
    this.tvNavPhone = tvNavPhone;
    this.tvPremiumStatusLabel = tvPremiumStatusLabel;
    this.tvVipBadgeNav = tvVipBadgeNav;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToRoot stays false so that the returned
    // view is the header root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.nav_header, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Ten lookups run in field order, from btnUpgrade to tvVipBadgeNav. For example, if tvNavPhone
    // is missing, the block exits at the eighth check, and tvPremiumStatusLabel and tvVipBadgeNav
    // are never searched.
    missingId: {
      id = R.id.btnUpgrade;
      // findChildViewById searches the views under rootView and returns null when nothing with
      // that id is found, which is what triggers the break.
      MaterialButton btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.navProfileCircle;
      FrameLayout navProfileCircle = ViewBindings.findChildViewById(rootView, id);
      if (navProfileCircle == null) {
        break missingId;
      }

      id = R.id.premiumCard;
      CardView premiumCard = ViewBindings.findChildViewById(rootView, id);
      if (premiumCard == null) {
        break missingId;
      }

      id = R.id.tvCountdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tvNavEmail;
      TextView tvNavEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvNavEmail == null) {
        break missingId;
      }

      id = R.id.tvNavInitial;
      TextView tvNavInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvNavInitial == null) {
        break missingId;
      }

      id = R.id.tvNavName;
      TextView tvNavName = ViewBindings.findChildViewById(rootView, id);
      if (tvNavName == null) {
        break missingId;
      }

      id = R.id.tvNavPhone;
      TextView tvNavPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvNavPhone == null) {
        break missingId;
      }

      id = R.id.tvPremiumStatusLabel;
      TextView tvPremiumStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumStatusLabel == null) {
        break missingId;
      }

      id = R.id.tvVipBadgeNav;
      TextView tvVipBadgeNav = ViewBindings.findChildViewById(rootView, id);
      if (tvVipBadgeNav == null) {
        break missingId;
      }

      // The cast assumes the header layout has a LinearLayout root. A different root type throws
      // ClassCastException here, after all ten lookups have passed.
      return new NavHeaderBinding((LinearLayout) rootView, btnUpgrade, navProfileCircle, premiumCard,
          tvCountdown, tvNavEmail, tvNavInitial, tvNavName, tvNavPhone, tvPremiumStatusLabel,
          tvVipBadgeNav);
    }
    // Converts the int id into its resource name so that the exception message names the view
    // instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as a NullPointerException with a message, rather than as null fields
    // that would only fail later on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
