/*
 * Binds the three views of the activity_premium layout, a MaterialButton and two ImageViews, to
 * fields under a ConstraintLayout root, using the same inflate-then-bind path as the main and
 * movie-details bindings.
 */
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

import com.google.android.material.button.MaterialButton;
import com.dordaren.allottflix.R;

public final class ActivityPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnGetPremium;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPremiumStar;

  /**
   * Called only by bind, after each of the three views has been found.
   */
  private ActivityPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnGetPremium, @NonNull ImageView ivBack,
      @NonNull ImageView ivPremiumStar) {
    this.rootView = rootView;
    this.btnGetPremium = btnGetPremium;
    this.ivBack = ivBack;
    this.ivPremiumStar = ivPremiumStar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root rather than parent; parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast at the return throws ClassCastException once
   * the three lookups succeed.
   */
  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order decides the error: if all three ids are absent, btnGetPremium is the one reported.
      id = R.id.btnGetPremium;
      MaterialButton btnGetPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnGetPremium == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivPremiumStar;
      ImageView ivPremiumStar = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumStar == null) {
        break missingId;
      }

      return new ActivityPremiumBinding((ConstraintLayout) rootView, btnGetPremium, ivBack,
          ivPremiumStar);
    }
    // Reached only after a break, with id holding the resource id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
