package com.dordaren.allottflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordaren.allottflix.R;

/**
 * Binding for activity_live_tv_player. The player hides every direct child of the
 * ConstraintLayout root except playerView and playerLoader in fullscreen, so the channel header
 * and the related grid live inside detailsScrollView.
 */
public final class ActivityLiveTvPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView detailsScrollView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChannelLogoLarge;

  @NonNull
  public final ProgressBar playerLoader;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RecyclerView rvRelatedChannels;

  @NonNull
  public final TextView tvChannelCategory;

  @NonNull
  public final TextView tvChannelNameLarge;

  /**
   * Private. The two ImageViews and the two TextViews must keep the order of the call in bind(),
   * because a swap compiles but binds the wrong view.
   */
  private ActivityLiveTvPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView detailsScrollView, @NonNull ImageView ivBack,
      @NonNull ImageView ivChannelLogoLarge, @NonNull ProgressBar playerLoader,
      @NonNull PlayerView playerView, @NonNull RecyclerView rvRelatedChannels,
      @NonNull TextView tvChannelCategory, @NonNull TextView tvChannelNameLarge) {
    this.rootView = rootView;
    this.detailsScrollView = detailsScrollView;
    this.ivBack = ivBack;
    this.ivChannelLogoLarge = ivChannelLogoLarge;
    this.playerLoader = playerLoader;
    this.playerView = playerView;
    this.rvRelatedChannels = rvRelatedChannels;
    this.tvChannelCategory = tvChannelCategory;
    this.tvChannelNameLarge = tvChannelNameLarge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveTvPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveTvPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the root is added to parent below only when asked, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_live_tv_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveTvPlayerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.detailsScrollView;
      NestedScrollView detailsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (detailsScrollView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivChannelLogoLarge;
      ImageView ivChannelLogoLarge = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelLogoLarge == null) {
        break missingId;
      }

      id = R.id.playerLoader;
      ProgressBar playerLoader = ViewBindings.findChildViewById(rootView, id);
      if (playerLoader == null) {
        break missingId;
      }

      id = R.id.playerView;
      // A view with this id that is not a media3 PlayerView fails the cast here.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rvRelatedChannels;
      RecyclerView rvRelatedChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvRelatedChannels == null) {
        break missingId;
      }

      id = R.id.tvChannelCategory;
      TextView tvChannelCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelCategory == null) {
        break missingId;
      }

      id = R.id.tvChannelNameLarge;
      TextView tvChannelNameLarge = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelNameLarge == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityLiveTvPlayerBinding((ConstraintLayout) rootView, detailsScrollView,
          ivBack, ivChannelLogoLarge, playerLoader, playerView, rvRelatedChannels,
          tvChannelCategory, tvChannelNameLarge);
    }
    // Reached only through a break, so id still holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
