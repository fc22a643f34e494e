/*
 * Holds typed references to the four views of the TV search layout, all found below a
 * ConstraintLayout root, so callers need no repeated ID lookups. Either inflate overload builds
 * the layout and hands its root to bind. bind looks up each child by ID in a fixed order and
 * either builds the binding or throws, naming the first absent ID. bind can also be called
 * directly on a view that is already inflated. The fields are final and set once by the private
 * constructor, so a binding only comes out of bind.
 */
package com.dordaren.allottflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordaren.allottflix.R;

public final class ActivityTvSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etTvSearch;

  @NonNull
  public final LinearLayout llSearchHero;

  @NonNull
  public final RecyclerView rvTvSearchResults;

  @NonNull
  public final TextView tvNoResults;

  private ActivityTvSearchBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etTvSearch,
      @NonNull LinearLayout llSearchHero, @NonNull RecyclerView rvTvSearchResults,
      @NonNull TextView tvNoResults) {
    this.rootView = rootView;
    this.etTvSearch = etTvSearch;
    this.llSearchHero = llSearchHero;
    this.rvTvSearchResults = rvTvSearchResults;
    this.tvNoResults = tvNoResults;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from any
   * container.
   */
  @NonNull
  public static ActivityTvSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from the parent's type, while the attaching is left to the step below.
    View root = inflater.inflate(R.layout.activity_tv_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvSearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID goes into the error below.
    int id;
    missingId: {
      id = R.id.etTvSearch;
      EditText etTvSearch = ViewBindings.findChildViewById(rootView, id);
      if (etTvSearch == null) {
        break missingId;
      }

      id = R.id.llSearchHero;
      LinearLayout llSearchHero = ViewBindings.findChildViewById(rootView, id);
      if (llSearchHero == null) {
        break missingId;
      }

      id = R.id.rvTvSearchResults;
      RecyclerView rvTvSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (rvTvSearchResults == null) {
        break missingId;
      }

      id = R.id.tvNoResults;
      TextView tvNoResults = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResults == null) {
        break missingId;
      }

      // The cast expects the given root to be a ConstraintLayout. A root of any other type throws
      // ClassCastException here, after all four lookups have passed.
      return new ActivityTvSearchBinding((ConstraintLayout) rootView, etTvSearch, llSearchHero,
          rvTvSearchResults, tvNoResults);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
