/*
 * Wraps the see-all screen layout so callers get typed references to its app bar, toolbar, title
 * text, list and progress bar without looking each one up by id. Either inflate overload builds
 * the view tree and passes its root to bind, which finds every required child and hands them to
 * the private constructor. A binding exists only when all five children were found; otherwise bind
 * throws before any object is created.
 */
package com.dordaren.allottflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.dordaren.allottflix.R;

/**
 * 전체 보기 화면 레이아웃
 */
public final class ActivitySeeAllBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
     * rather than as a plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView rvSeeAll;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvToolbarTitle;

    /**
     * Private so that instances come only from bind, after every view has been checked to be
     * non-null.
     */
    private ActivitySeeAllBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBarLayout,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView rvSeeAll,
            @NonNull Toolbar toolbar,
            @NonNull TextView tvToolbarTitle) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.progressBar = progressBar;
        this.rvSeeAll = rvSeeAll;
        this.toolbar = toolbar;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySeeAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySeeAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater only so the root gets layout params that fit it, and
        // attachment is done by hand below. A true attachToParent therefore needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_see_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySeeAllBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump past the return. Because id is set before
        // each lookup, it still holds the id that failed.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rvSeeAll;
            RecyclerView rvSeeAll = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvSeeAll == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvToolbarTitle;
            TextView tvToolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            // Reaching this line means all five lookups succeeded. The cast requires the layout's
            // root element to be a ConstraintLayout.
            return new ActivitySeeAllBinding((ConstraintLayout) rootView, appBarLayout, progressBar,
                    rvSeeAll, toolbar, tvToolbarTitle);
        }
        // If the toolbar is absent, id is still R.id.toolbar here. getResourceName then gives a
        // name in package:type/entry form ending in id/toolbar, and that name goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
