/*
 * Binds the item_category_section layout: a LinearLayout root holding a heading TextView
 * tvCategoryName, a second TextView tvMore, a RecyclerView rvMovies and a plain View indicator.
 * The inflate overloads create the tree and delegate to bind, which finds all four children in a
 * fixed order before constructing the binding. If any child is absent, bind throws a
 * NullPointerException naming the first one not found.
 */
package com.dordaren.allottflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordaren.allottflix.R;

public final class ItemCategorySectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so bind accepts any view class that carries the indicator id.
   */
  @NonNull
  public final View indicator;

  /**
   * Only a reference is held; this class sets no adapter or layout manager on the RecyclerView.
   */
  @NonNull
  public final RecyclerView rvMovies;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvMore;

  private ItemCategorySectionBinding(@NonNull LinearLayout rootView, @NonNull View indicator,
      @NonNull RecyclerView rvMovies, @NonNull TextView tvCategoryName, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.rvMovies = rvMovies;
    this.tvCategoryName = tvCategoryName;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategorySectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategorySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A caller that gives its root to a container which adds views itself, as RecyclerView does
    // with item views, must pass attachToParent false; a view that already has a parent cannot be
    // added a second time.
    View root = inflater.inflate(R.layout.item_category_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategorySectionBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Order decides the report: with both rvMovies and tvMore absent, the exception names
    // rvMovies.
    missingId: {
      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.rvMovies;
      RecyclerView rvMovies = ViewBindings.findChildViewById(rootView, id);
      if (rvMovies == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemCategorySectionBinding((LinearLayout) rootView, indicator, rvMovies,
          tvCategoryName, tvMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
