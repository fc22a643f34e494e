/*
 * Binds the item_hero_banner layout: a ConstraintLayout root containing a MaterialButton btnWatch,
 * an ImageView ivHeroPoster and a TextView tvHeroTitle. The inflate overloads create the tree and
 * hand it to bind, which finds the three children in a fixed order and builds the binding only
 * when all are present. A missing child makes bind throw a NullPointerException naming the first
 * one not found.
 */
package com.dordaren.allottflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dordaren.allottflix.R;

/**
 * Holds only view references; loading the poster, setting the title and handling the button are
 * all left to the caller.
 */
public final class ItemHeroBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnWatch;

  @NonNull
  public final ImageView ivHeroPoster;

  @NonNull
  public final TextView tvHeroTitle;

  private ItemHeroBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnWatch, @NonNull ImageView ivHeroPoster,
      @NonNull TextView tvHeroTitle) {
    this.rootView = rootView;
    this.btnWatch = btnWatch;
    this.ivHeroPoster = ivHeroPoster;
    this.tvHeroTitle = tvHeroTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeroBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the result is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeroBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams; attachToParent true with a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_hero_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeroBannerBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // btnWatch is checked first, so a layout missing both btnWatch and tvHeroTitle reports
    // btnWatch.
    missingId: {
      id = R.id.btnWatch;
      MaterialButton btnWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnWatch == null) {
        break missingId;
      }

      id = R.id.ivHeroPoster;
      ImageView ivHeroPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivHeroPoster == null) {
        break missingId;
      }

      id = R.id.tvHeroTitle;
      TextView tvHeroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemHeroBannerBinding((ConstraintLayout) rootView, btnWatch, ivHeroPoster,
          tvHeroTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
