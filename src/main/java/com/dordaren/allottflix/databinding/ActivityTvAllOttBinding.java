/*
 * Binds the all-OTT TV channel screen, giving typed access to a search box with its text field, a
 * list and a progress bar under a ConstraintLayout root. Callers inflate through either overload
 * or call bind on an existing root. bind resolves the four children in a fixed order, and the
 * private constructor only ever receives non-null views.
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
 * 전체 OTT TV 채널 목록 화면 레이아웃
 */
public final class ActivityTvAllOttBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText etTvAllOttSearch;
    @NonNull
    public final LinearLayout llTvAllOttSearchBox;
    @NonNull
    public final RecyclerView rvTvAllOtt;
    @NonNull
    public final ProgressBar tvAllOttProgressBar;

    /**
     * Private, so bind is the only path that creates a binding and fills these fields.
     */
    private ActivityTvAllOttBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull EditText etTvAllOttSearch,
            @NonNull LinearLayout llTvAllOttSearchBox,
            @NonNull RecyclerView rvTvAllOtt,
            @NonNull ProgressBar tvAllOttProgressBar) {
        this.rootView = rootView;
        this.etTvAllOttSearch = etTvAllOttSearch;
        this.llTvAllOttSearchBox = llTvAllOttSearchBox;
        this.rvTvAllOtt = rvTvAllOtt;
        this.tvAllOttProgressBar = tvAllOttProgressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTvAllOttBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTvAllOttBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives the parent for layout params but never attaches the view.
        // Attachment is done separately, so attachToParent true with a null parent fails.
        View root = inflater.inflate(R.layout.activity_tv_all_ott, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTvAllOttBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The search text field is looked up before its surrounding box. If both are missing,
            // the error names etTvAllOttSearch.
            id = R.id.etTvAllOttSearch;
            EditText etTvAllOttSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etTvAllOttSearch == null) {
                break missingId;
            }

            id = R.id.llTvAllOttSearchBox;
            LinearLayout llTvAllOttSearchBox = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llTvAllOttSearchBox == null) {
                break missingId;
            }

            id = R.id.rvTvAllOtt;
            RecyclerView rvTvAllOtt = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvTvAllOtt == null) {
                break missingId;
            }

            id = R.id.tvAllOttProgressBar;
            ProgressBar tvAllOttProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (tvAllOttProgressBar == null) {
                break missingId;
            }

            // Reaching here means all four lookups succeeded. The root must be a ConstraintLayout
            // for the cast to succeed.
            return new ActivityTvAllOttBinding((ConstraintLayout) rootView, etTvAllOttSearch,
                    llTvAllOttSearchBox, rvTvAllOtt, tvAllOttProgressBar);
        }
        // id still holds the id of the failed lookup, for example R.id.rvTvAllOtt when only the
        // list is absent. getResourceName turns it into the readable name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
