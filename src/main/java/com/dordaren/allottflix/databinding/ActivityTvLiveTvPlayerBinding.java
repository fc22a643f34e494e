/*
 * Binds the live TV player screen, exposing a Media3 PlayerView and a loading ProgressBar on a
 * ConstraintLayout root. Either inflate overload builds the layout and passes its root to bind.
 * bind finds the loader first and then the player view, and the constructor runs only when both
 * exist.
 */
package com.dordaren.allottflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordaren.allottflix.R;

/**
 * 라이브 TV 플레이어 화면 레이아웃
 */
public final class ActivityTvLiveTvPlayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar playerLoaderTvLive;
    /**
     * A Media3 player view; the binding only holds the reference and attaches no player to it.
     */
    @NonNull
    public final PlayerView playerViewTvLive;

    private ActivityTvLiveTvPlayerBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ProgressBar playerLoaderTvLive,
            @NonNull PlayerView playerViewTvLive) {
        this.rootView = rootView;
        this.playerLoaderTvLive = playerLoaderTvLive;
        this.playerViewTvLive = playerViewTvLive;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTvLiveTvPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTvLiveTvPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Adding the root to it happens below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_tv_live_tv_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTvLiveTvPlayerBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so a break leaves it naming the first missing view:
        // the loader before the player view.
        missingId: {
            id = R.id.playerLoaderTvLive;
            ProgressBar playerLoaderTvLive = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (playerLoaderTvLive == null) {
                break missingId;
            }

            id = R.id.playerViewTvLive;
            PlayerView playerViewTvLive = (PlayerView) ViewBindings.findChildViewById(rootView, id);
            if (playerViewTvLive == null) {
                break missingId;
            }

            // Both lookups succeeded, and the cast requires a ConstraintLayout root.
            return new ActivityTvLiveTvPlayerBinding((ConstraintLayout) rootView, playerLoaderTvLive,
                    playerViewTvLive);
        }
        // If playerViewTvLive is absent, id equals R.id.playerViewTvLive, and the message ends
        // with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
