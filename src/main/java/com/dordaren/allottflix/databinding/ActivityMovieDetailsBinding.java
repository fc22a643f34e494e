/*
 * Binds the activity_movie_details layout to typed fields. The two inflate methods create the view
 * tree and pass it to bind, which looks up each of the 14 child ids in a fixed order. It then
 * hands those views, together with the ConstraintLayout root, to the private constructor. If any
 * id is absent, bind throws a NullPointerException naming the first missing one, so a returned
 * object has every field filled.
 */
package com.dordaren.allottflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordaren.allottflix.R;

public final class ActivityMovieDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is not looked up by id but cast from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvSmallPoster;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMoviePosterSmall;

  @NonNull
  public final ProgressBar playerLoader;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RecyclerView rvRelatedMovies;

  @NonNull
  public final TextView tvDirector;

  @NonNull
  public final TextView tvGenre;

  @NonNull
  public final TextView tvImdb;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvMovieTitle;

  @NonNull
  public final TextView tvRelatedTitle;

  @NonNull
  public final TextView tvStoryline;

  @NonNull
  public final TextView tvYear;

  /**
   * Reached only from bind, which has already confirmed each argument is present; eight TextView
   * parameters sit side by side, so argument order alone decides which field gets which view.
   */
  private ActivityMovieDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvSmallPoster, @NonNull ImageView ivBack,
      @NonNull ImageView ivMoviePosterSmall, @NonNull ProgressBar playerLoader,
      @NonNull PlayerView playerView, @NonNull RecyclerView rvRelatedMovies,
      @NonNull TextView tvDirector, @NonNull TextView tvGenre, @NonNull TextView tvImdb,
      @NonNull TextView tvLanguage, @NonNull TextView tvMovieTitle, @NonNull TextView tvRelatedTitle,
      @NonNull TextView tvStoryline, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.cvSmallPoster = cvSmallPoster;
    this.ivBack = ivBack;
    this.ivMoviePosterSmall = ivMoviePosterSmall;
    this.playerLoader = playerLoader;
    this.playerView = playerView;
    this.rvRelatedMovies = rvRelatedMovies;
    this.tvDirector = tvDirector;
    this.tvGenre = tvGenre;
    this.tvImdb = tvImdb;
    this.tvLanguage = tvLanguage;
    this.tvMovieTitle = tvMovieTitle;
    this.tvRelatedTitle = tvRelatedTitle;
    this.tvStoryline = tvStoryline;
    this.tvYear = tvYear;
  }

  /**
   * Returns the root typed as ConstraintLayout rather than View, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, leaving the root detached.
   */
  @NonNull
  public static ActivityMovieDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityMovieDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than parent, which
    // still supplies layout params; attaching happens below.
    View root = inflater.inflate(R.layout.activity_movie_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; unlike the child lookups, its cast happens only at the
   * return, after all 14 ids have been found.
   */
  @NonNull
  public static ActivityMovieDetailsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Leaving this block by break means a lookup returned null, and id still holds that lookup's
    // resource id.
    missingId: {
      // Example: if ivBack and tvYear are both absent, cvSmallPoster is found, then ivBack breaks
      // out, and the message names ivBack's resource.
      id = R.id.cvSmallPoster;
      CardView cvSmallPoster = ViewBindings.findChildViewById(rootView, id);
      if (cvSmallPoster == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivMoviePosterSmall;
      ImageView ivMoviePosterSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivMoviePosterSmall == null) {
        break missingId;
      }

      id = R.id.playerLoader;
      ProgressBar playerLoader = ViewBindings.findChildViewById(rootView, id);
      if (playerLoader == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rvRelatedMovies;
      RecyclerView rvRelatedMovies = ViewBindings.findChildViewById(rootView, id);
      if (rvRelatedMovies == null) {
        break missingId;
      }

      id = R.id.tvDirector;
      TextView tvDirector = ViewBindings.findChildViewById(rootView, id);
      if (tvDirector == null) {
        break missingId;
      }

      id = R.id.tvGenre;
      TextView tvGenre = ViewBindings.findChildViewById(rootView, id);
      if (tvGenre == null) {
        break missingId;
      }

      id = R.id.tvImdb;
      TextView tvImdb = ViewBindings.findChildViewById(rootView, id);
      if (tvImdb == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tvMovieTitle;
      TextView tvMovieTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieTitle == null) {
        break missingId;
      }

      id = R.id.tvRelatedTitle;
      TextView tvRelatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRelatedTitle == null) {
        break missingId;
      }

      id = R.id.tvStoryline;
      TextView tvStoryline = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryline == null) {
        break missingId;
      }

      id = R.id.tvYear;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameters exactly, since the same-typed
      // TextViews would compile in any order.
      return new ActivityMovieDetailsBinding((ConstraintLayout) rootView, cvSmallPoster, ivBack,
          ivMoviePosterSmall, playerLoader, playerView, rvRelatedMovies, tvDirector, tvGenre, tvImdb,
          tvLanguage, tvMovieTitle, tvRelatedTitle, tvStoryline, tvYear);
    }
    // Resolves the id to its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
