/*
 * Gives typed access to the eighteen views of the player control overlay, under a ConstraintLayout
 * root. These include top and bottom bars, a controls container, several ImageButtons, position
 * and duration texts, a media3 DefaultTimeBar, a MediaRouteButton, and a gesture indicator card
 * with its own icon and progress bar. The layout IDs are in snake case and each field uses the
 * camel-case form of its ID; for example, btn_back_player becomes btnBackPlayer. inflate builds
 * the layout and hands its root to bind. bind checks every ID in turn and throws on the first one
 * it cannot find, so a returned binding never holds a null field.
 */
package com.dordaren.allottflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.DefaultTimeBar;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordaren.allottflix.R;

public final class CustomPlayerControlsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageButton btnBackPlayer;

  @NonNull
  public final ImageButton btnFullscreenCustom;

  @NonNull
  public final ImageButton btnLock;

  @NonNull
  public final ImageButton btnPip;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final LinearLayout controlsContainer;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageButton exoPlayPause;

  @NonNull
  public final TextView exoPosition;

  /**
   * The field keeps the concrete DefaultTimeBar type, so its own methods can be called without a
   * cast.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageButton exoRew;

  @NonNull
  public final ImageView gestureIcon;

  @NonNull
  public final CardView gestureIndicatorCard;

  @NonNull
  public final ProgressBar gestureProgress;

  /**
   * The MediaRouteButton is required like every other view here. If it is left out of the layout,
   * bind throws instead of returning a binding without it.
   */
  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final LinearLayout topControls;

  /**
   * Four LinearLayout parameters and eight ImageButton parameters share types. A swap in the call
   * from bind would still compile, so the argument order has to follow this list.
   */
  private CustomPlayerControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull ImageButton btnBackPlayer,
      @NonNull ImageButton btnFullscreenCustom, @NonNull ImageButton btnLock,
      @NonNull ImageButton btnPip, @NonNull ImageButton btnSettings,
      @NonNull LinearLayout controlsContainer, @NonNull TextView exoDuration,
      @NonNull ImageButton exoFfwd, @NonNull ImageButton exoPlayPause,
      @NonNull TextView exoPosition, @NonNull DefaultTimeBar exoProgress,
      @NonNull ImageButton exoRew, @NonNull ImageView gestureIcon,
      @NonNull CardView gestureIndicatorCard, @NonNull ProgressBar gestureProgress,
      @NonNull MediaRouteButton mediaRouteButton, @NonNull LinearLayout topControls) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnBackPlayer = btnBackPlayer;
    this.btnFullscreenCustom = btnFullscreenCustom;
    this.btnLock = btnLock;
    this.btnPip = btnPip;
    this.btnSettings = btnSettings;
    this.controlsContainer = controlsContainer;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoPlayPause = exoPlayPause;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
    this.gestureIcon = gestureIcon;
    this.gestureIndicatorCard = gestureIndicatorCard;
    this.gestureProgress = gestureProgress;
    this.mediaRouteButton = mediaRouteButton;
    this.topControls = topControls;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached overlay with no parent. The caller has to add getRoot to a container before
   * it can show.
   */
  @NonNull
  public static CustomPlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make layout params that suit it. Attaching is
    // left to the branch below.
    View root = inflater.inflate(R.layout.custom_player_controls, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent gets the root through addView, and the binding is
      // still built from that same root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPlayerControlsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID goes into the error below.
    int id;
    missingId: {
      // Lookups run in field order, from bottom_bar through top_controls. When several IDs are
      // absent, the first one in this order is the one reported.
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_back_player;
      ImageButton btnBackPlayer = ViewBindings.findChildViewById(rootView, id);
      if (btnBackPlayer == null) {
        break missingId;
      }

      id = R.id.btn_fullscreen_custom;
      ImageButton btnFullscreenCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreenCustom == null) {
        break missingId;
      }

      id = R.id.btn_lock;
      ImageButton btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.btn_pip;
      ImageButton btnPip = ViewBindings.findChildViewById(rootView, id);
      if (btnPip == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      ImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.controls_container;
      LinearLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_play_pause;
      ImageButton exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.gesture_icon;
      ImageView gestureIcon = ViewBindings.findChildViewById(rootView, id);
      if (gestureIcon == null) {
        break missingId;
      }

      id = R.id.gesture_indicator_card;
      CardView gestureIndicatorCard = ViewBindings.findChildViewById(rootView, id);
      if (gestureIndicatorCard == null) {
        break missingId;
      }

      id = R.id.gesture_progress;
      ProgressBar gestureProgress = ViewBindings.findChildViewById(rootView, id);
      if (gestureProgress == null) {
        break missingId;
      }

      id = R.id.media_route_button;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.top_controls;
      LinearLayout topControls = ViewBindings.findChildViewById(rootView, id);
      if (topControls == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. A root of another type throws ClassCastException
      // here, after all eighteen lookups have passed.
      return new CustomPlayerControlsBinding((ConstraintLayout) rootView, bottomBar, btnBackPlayer,
          btnFullscreenCustom, btnLock, btnPip, btnSettings, controlsContainer, exoDuration,
          exoFfwd, exoPlayPause, exoPosition, exoProgress, exoRew, gestureIcon,
          gestureIndicatorCard, gestureProgress, mediaRouteButton, topControls);
    }
    // getResourceName turns the stored int ID into its full resource name, such as the package
    // plus id/exo_rew, so the message names the layout entry directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
