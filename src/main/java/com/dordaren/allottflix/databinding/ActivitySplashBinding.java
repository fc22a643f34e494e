/*
 * Binds the splash screen layout, exposing its logo image, progress bar and app-name text as typed
 * fields alongside the ConstraintLayout root. The inflate overloads create the view tree and
 * delegate to bind. bind finds the three children in order and throws a NullPointerException
 * naming the first one it cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordaren.allottflix.R;

/**
 * 스플래시 화면 레이아웃
 * ViewBinding을 사용하여 UI 컴포넌트 바인딩
 */
public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivSplashLogo;
    @NonNull
    public final ProgressBar splashProgress;
    @NonNull
    public final TextView tvAppName;

    /**
     * Only bind calls this constructor, so each stored view has already been found and checked for
     * null.
     */
    private ActivitySplashBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView ivSplashLogo,
            @NonNull ProgressBar splashProgress,
            @NonNull TextView tvAppName) {
        this.rootView = rootView;
        this.ivSplashLogo = ivSplashLogo;
        this.splashProgress = splashProgress;
        this.tvAppName = tvAppName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here. The root is added to parent below
        // when attachToParent is true, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        int id;
        // Setting id before each search means that, after a break, id identifies exactly the child
        // that was not found.
        missingId: {
            id = R.id.ivSplashLogo;
            ImageView ivSplashLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSplashLogo == null) {
                break missingId;
            }

            id = R.id.splashProgress;
            ProgressBar splashProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (splashProgress == null) {
                break missingId;
            }

            id = R.id.tvAppName;
            TextView tvAppName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }

            // All three lookups succeeded. The cast assumes the layout's root element is a
            // ConstraintLayout.
            return new ActivitySplashBinding((ConstraintLayout) rootView, ivSplashLogo, splashProgress,
                    tvAppName);
        }
        // If only splashProgress is missing, ivSplashLogo was found first, id holds
        // R.id.splashProgress, and the message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
