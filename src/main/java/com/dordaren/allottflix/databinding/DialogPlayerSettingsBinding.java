/*
 * Wraps the view tree of the dialog_player_settings layout, whose root is a NestedScrollView, and
 * keeps direct references to its three TrackSelectionView widgets, three TextView labels and two
 * plain divider views. Either inflate overload builds the tree and hands it to bind, and bind can
 * also be called alone on a tree that already exists. bind looks up every required child before it
 * constructs anything, so an instance exists only when all eight references are non-null. The
 * first absent view ends the search with a NullPointerException that names it.
 */
package com.dordaren.allottflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.TrackSelectionView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordaren.allottflix.R;

/**
 * Instances cannot change: every field is final and is set once by the private constructor, which
 * only bind calls.
 */
public final class DialogPlayerSettingsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TrackSelectionView audioSelectionView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView labelAudio;

  @NonNull
  public final TextView labelSubtitle;

  @NonNull
  public final TextView labelVideo;

  @NonNull
  public final TrackSelectionView subtitleSelectionView;

  @NonNull
  public final TrackSelectionView videoSelectionView;

  private DialogPlayerSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull TrackSelectionView audioSelectionView, @NonNull View divider1,
      @NonNull View divider2, @NonNull TextView labelAudio, @NonNull TextView labelSubtitle,
      @NonNull TextView labelVideo, @NonNull TrackSelectionView subtitleSelectionView,
      @NonNull TrackSelectionView videoSelectionView) {
    this.rootView = rootView;
    this.audioSelectionView = audioSelectionView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.labelAudio = labelAudio;
    this.labelSubtitle = labelSubtitle;
    this.labelVideo = labelVideo;
    this.subtitleSelectionView = subtitleSelectionView;
    this.videoSelectionView = videoSelectionView;
  }

  /**
   * Every other field is a descendant of this NestedScrollView, so this is the one view to install
   * wherever the layout is shown.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build LayoutParams from, so the layout_
    // attributes on the layout's root element are ignored until the view is added to some parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies LayoutParams and
    // the attach happens by hand below; when attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_player_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayerSettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first null, so if both divider_1 and
    // label_video are absent, only divider_1 is reported.
    missingId: {
      id = R.id.audio_selection_view;
      // The result is cast to the declared type, so a view that has this id but is not a
      // TrackSelectionView throws ClassCastException here instead of taking the missing-view path.
      TrackSelectionView audioSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (audioSelectionView == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.label_audio;
      TextView labelAudio = ViewBindings.findChildViewById(rootView, id);
      if (labelAudio == null) {
        break missingId;
      }

      id = R.id.label_subtitle;
      TextView labelSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (labelSubtitle == null) {
        break missingId;
      }

      id = R.id.label_video;
      TextView labelVideo = ViewBindings.findChildViewById(rootView, id);
      if (labelVideo == null) {
        break missingId;
      }

      id = R.id.subtitle_selection_view;
      TrackSelectionView subtitleSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSelectionView == null) {
        break missingId;
      }

      id = R.id.video_selection_view;
      TrackSelectionView videoSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (videoSelectionView == null) {
        break missingId;
      }

      // The layout's root must be a NestedScrollView; any other root class throws
      // ClassCastException even after all eight children were found.
      return new DialogPlayerSettingsBinding((NestedScrollView) rootView, audioSelectionView,
          divider1, divider2, labelAudio, labelSubtitle, labelVideo, subtitleSelectionView,
          videoSelectionView);
    }
    // getResourceName gives the full resource name, so the message reads like "Missing required
    // view with ID: package:id/divider_2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
