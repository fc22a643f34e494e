/*
 * Turns the activity_live_tv layout into a binding with one typed field per view. Both inflate
 * overloads end in bind, and bind is the only caller of the private constructor. bind looks up the
 * six views by id, in a fixed order, and stops at the first one it can't find. A missing view
 * throws NullPointerException, and a view of the wrong type throws ClassCastException, so a
 * binding is never built half-filled.
 */
package com.dordaren.allottflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordaren.allottflix.R;

/**
 * Live TV screen layout, also used for one OTT platform's items
 */
public final class ActivityLiveTvBinding implements ViewBinding {
    /**
     * Handed out only through getRoot; the children are reached through the public fields.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText etSearchLiveTv;
    @NonNull
    public final ImageView ivClearSearchLiveTv;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView rvLiveTv;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvToolbarTitle;

    /**
     * Only bind calls this, once every view is found, so no public field is ever null.
     */
    private ActivityLiveTvBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull EditText etSearchLiveTv,
            @NonNull ImageView ivClearSearchLiveTv,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView rvLiveTv,
            @NonNull Toolbar toolbar,
            @NonNull TextView tvToolbarTitle) {
        this.rootView = rootView;
        this.etSearchLiveTv = etSearchLiveTv;
        this.ivClearSearchLiveTv = ivClearSearchLiveTv;
        this.progressBar = progressBar;
        this.rvLiveTv = rvLiveTv;
        this.toolbar = toolbar;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLiveTvBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater builds no LayoutParams from the root's layout_ attributes.
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent even when not attaching lets the inflater build the root's LayoutParams from
     * it.
     */
    @NonNull
    public static ActivityLiveTvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach=false returns the layout's own root for bind; attaching, when asked, is done
        // below and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_live_tv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a view is missing, the root has already been added to
        // parent when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static ActivityLiveTvBinding bind(@NonNull View rootView) {
        int id;
        // A labelled block, not a loop: each break skips the return and falls through to the error
        // below.
        missingId: {
            id = R.id.etSearchLiveTv;
            // findChildViewById searches beneath rootView, so the root's own id never matches. A
            // view found under this id that is not an EditText throws ClassCastException here
            // instead of the missing-view error.
            EditText etSearchLiveTv = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etSearchLiveTv == null) {
                break missingId;
            }

            id = R.id.ivClearSearchLiveTv;
            ImageView ivClearSearchLiveTv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClearSearchLiveTv == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rvLiveTv;
            RecyclerView rvLiveTv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvLiveTv == null) {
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

            // The root cast runs only after all six lookups succeed, so a root that is not a
            // ConstraintLayout fails here.
            return new ActivityLiveTvBinding((ConstraintLayout) rootView, etSearchLiveTv,
                    ivClearSearchLiveTv, progressBar, rvLiveTv, toolbar, tvToolbarTitle);
        }
        // Reached only through a break, with id set to the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        // If, for example, rvLiveTv is absent, the first three lookups pass and id stays
        // R.id.rvLiveTv. The message then ends in its full resource name, such as
        // com.dordaren.allottflix:id/rvLiveTv.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
