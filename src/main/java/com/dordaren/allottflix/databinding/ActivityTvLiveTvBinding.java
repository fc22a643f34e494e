/*
 * Binds the live TV channel list screen, exposing its search text field, search box container,
 * list and progress bar on a ConstraintLayout root. Both inflate overloads build the tree and
 * defer to bind. bind resolves the four children one after another and stops at the first one that
 * is missing.
 */
package com.dordaren.allottflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordaren.allottflix.R;

/**
 * 라이브 TV 채널 목록 화면 레이아웃
 */
public final class ActivityTvLiveTvBinding implements ViewBinding {
    /**
     * Returned only by getRoot and never reassigned after construction.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText etTvLiveTvSearch;
    @NonNull
    public final LinearLayout llTvTvSearchBox;
    @NonNull
    public final RecyclerView rvTvLiveTv;
    @NonNull
    public final ProgressBar tvLiveTvProgressBar;

    /**
     * Private, so every instance comes from bind with four views already checked for null.
     */
    private ActivityTvLiveTvBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull EditText etTvLiveTvSearch,
            @NonNull LinearLayout llTvTvSearchBox,
            @NonNull RecyclerView rvTvLiveTv,
            @NonNull ProgressBar tvLiveTvProgressBar) {
        this.rootView = rootView;
        this.etTvLiveTvSearch = etTvLiveTvSearch;
        this.llTvTvSearchBox = llTvTvSearchBox;
        this.rvTvLiveTv = rvTvLiveTv;
        this.tvLiveTvProgressBar = tvLiveTvProgressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTvLiveTvBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTvLiveTvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while asking the inflater not to attach keeps layout params correct.
        // The optional attachment happens next and requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_tv_live_tv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTvLiveTvBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id, so the throw after the block can report the exact
        // missing view.
        missingId: {
            id = R.id.etTvLiveTvSearch;
            EditText etTvLiveTvSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etTvLiveTvSearch == null) {
                break missingId;
            }

            // The field keeps the id's spelling llTvTvSearchBox, which differs from the other
            // LiveTv-named ids. Renaming the id in the layout means renaming this lookup and field
            // to match.
            id = R.id.llTvTvSearchBox;
            LinearLayout llTvTvSearchBox = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llTvTvSearchBox == null) {
                break missingId;
            }

            id = R.id.rvTvLiveTv;
            RecyclerView rvTvLiveTv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvTvLiveTv == null) {
                break missingId;
            }

            id = R.id.tvLiveTvProgressBar;
            ProgressBar tvLiveTvProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (tvLiveTvProgressBar == null) {
                break missingId;
            }

            // All four views were found. The root must be a ConstraintLayout or this cast throws.
            return new ActivityTvLiveTvBinding((ConstraintLayout) rootView, etTvLiveTvSearch,
                    llTvTvSearchBox, rvTvLiveTv, tvLiveTvProgressBar);
        }
        // With only tvLiveTvProgressBar absent, the first three lookups pass, id equals
        // R.id.tvLiveTvProgressBar, and its resource name appears in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
