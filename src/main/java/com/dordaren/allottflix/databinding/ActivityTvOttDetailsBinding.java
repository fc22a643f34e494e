package com.dordaren.allottflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordaren.allottflix.R;

/**
 * TV screen layout for one OTT platform's items
 */
public final class ActivityTvOttDetailsBinding implements ViewBinding {
    /**
     * Handed out only through getRoot; the children are reached through the public fields.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText etTvOttSearch;
    @NonNull
    public final RecyclerView rvTvOttItems;
    @NonNull
    public final ProgressBar tvOttProgressBar;
    @NonNull
    public final TextView tvTvOttTitle;

    /**
     * Only bind calls this, once every view is found, so no public field is ever null.
     */
    private ActivityTvOttDetailsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull EditText etTvOttSearch,
            @NonNull RecyclerView rvTvOttItems,
            @NonNull ProgressBar tvOttProgressBar,
            @NonNull TextView tvTvOttTitle) {
        this.rootView = rootView;
        this.etTvOttSearch = etTvOttSearch;
        this.rvTvOttItems = rvTvOttItems;
        this.tvOttProgressBar = tvOttProgressBar;
        this.tvTvOttTitle = tvTvOttTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTvOttDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTvOttDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach=false returns the layout's own root for bind; attaching, when asked, is done
        // below and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_tv_ott_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTvOttDetailsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.etTvOttSearch;
            EditText etTvOttSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etTvOttSearch == null) {
                break missingId;
            }

            id = R.id.rvTvOttItems;
            RecyclerView rvTvOttItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvTvOttItems == null) {
                break missingId;
            }

            id = R.id.tvOttProgressBar;
            ProgressBar tvOttProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (tvOttProgressBar == null) {
                break missingId;
            }

            id = R.id.tvTvOttTitle;
            TextView tvTvOttTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTvOttTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return new ActivityTvOttDetailsBinding((ConstraintLayout) rootView, etTvOttSearch,
                    rvTvOttItems, tvOttProgressBar, tvTvOttTitle);
        }
        // Reached only through a break, with id set to the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
