/*
 * Builds a typed holder for the activity_tv_main view tree. inflate loads the layout, then bind
 * looks up the eighteen child views by resource ID and passes them, with the ConstraintLayout
 * root, to the private constructor. Both inflate overloads end in bind, so every instance comes
 * from that one path. All fields are final and set once, and the class keeps no other state, so a
 * binding stays tied to the views of the root it was built from.
 */
package com.dordaren.allottflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dordaren.allottflix.R;

/**
 * Holds direct references to the views of activity_tv_main that TvMainActivity uses: the sidebar
 * menu and profile, and the content column. Every field is non-null because bind refuses to
 * construct the binding otherwise.
 */
public final class ActivityTvMainBinding implements ViewBinding {
  /**
   * The same View object passed to bind, cast to ConstraintLayout; getRoot returns this exact
   * instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llTvContinueWatching;

  @NonNull
  public final LinearLayout llTvEvents;

  @NonNull
  public final LinearLayout llTvUserProfile;

  @NonNull
  public final NestedScrollView nestedScrollViewTv;

  @NonNull
  public final RecyclerView rvTvContinueWatching;

  @NonNull
  public final RecyclerView rvTvEvents;

  @NonNull
  public final RecyclerView rvTvMovieSections;

  @NonNull
  public final TextView tvFeaturedLabel;

  /**
   * The five tvMenu fields are bound as plain TextViews, and the binding sets no listeners, text
   * or focus on them, so any menu behavior comes from the caller.
   */
  @NonNull
  public final TextView tvMenuHome;

  @NonNull
  public final TextView tvMenuLiveTv;

  @NonNull
  public final TextView tvMenuLogout;

  @NonNull
  public final TextView tvMenuMovies;

  @NonNull
  public final TextView tvMenuOtt;

  @NonNull
  public final TextView tvTvClearContinue;

  @NonNull
  public final TextView tvTvProfileInitial;

  @NonNull
  public final TextView tvTvUserName;

  @NonNull
  public final TextView tvTvUserStatus;

  /**
   * Bound as an androidx ViewPager2; no adapter is set here, so it shows no pages until the caller
   * supplies one.
   */
  @NonNull
  public final ViewPager2 vpTvHero;

  /**
   * Private, so bind() is the only way to build an instance, and it passes only views it has
   * already null-checked.
   */
  private ActivityTvMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llTvContinueWatching, @NonNull LinearLayout llTvEvents,
      @NonNull LinearLayout llTvUserProfile, @NonNull NestedScrollView nestedScrollViewTv,
      @NonNull RecyclerView rvTvContinueWatching, @NonNull RecyclerView rvTvEvents,
      @NonNull RecyclerView rvTvMovieSections, @NonNull TextView tvFeaturedLabel,
      @NonNull TextView tvMenuHome, @NonNull TextView tvMenuLiveTv, @NonNull TextView tvMenuLogout,
      @NonNull TextView tvMenuMovies, @NonNull TextView tvMenuOtt,
      @NonNull TextView tvTvClearContinue, @NonNull TextView tvTvProfileInitial,
      @NonNull TextView tvTvUserName, @NonNull TextView tvTvUserStatus,
      @NonNull ViewPager2 vpTvHero) {
    // Assignments follow the parameter order. Many neighbors share the type TextView or
    // RecyclerView, so a swapped argument in bind compiles and silently binds the wrong view.
    this.rootView = rootView;
    this.llTvContinueWatching = llTvContinueWatching;
    this.llTvEvents = llTvEvents;
    this.llTvUserProfile = llTvUserProfile;
    this.nestedScrollViewTv = nestedScrollViewTv;
    this.rvTvContinueWatching = rvTvContinueWatching;
    this.rvTvEvents = rvTvEvents;
    this.rvTvMovieSections = rvTvMovieSections;
    this.tvFeaturedLabel = tvFeaturedLabel;
    this.tvMenuHome = tvMenuHome;
    this.tvMenuLiveTv = tvMenuLiveTv;
    this.tvMenuLogout = tvMenuLogout;
    this.tvMenuMovies = tvMenuMovies;
    this.tvMenuOtt = tvMenuOtt;
    this.tvTvClearContinue = tvTvClearContinue;
    this.tvTvProfileInitial = tvTvProfileInitial;
    this.tvTvUserName = tvTvUserName;
    this.tvTvUserStatus = tvTvUserStatus;
    this.vpTvHero = vpTvHero;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is a covariant return: ViewBinding declares View, and this narrows it so callers get a
    // ConstraintLayout without casting.
    return rootView;
  }

  @NonNull
  public static ActivityTvMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes from the XML are not applied, because there
    // is no parent type to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching is done by addView below so the binding can be
    // built from the inflated root either way.
    View root = inflater.inflate(R.layout.activity_tv_main, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Lookups run in the constructor's parameter order, which is also the fields' alphabetical
   * order, so the first missing view in that order is the one reported.
   */
  @NonNull
  public static ActivityTvMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID goes into the error below.
    int id;
    // A break leaves this labeled block, skipping the return and falling to the throw after it;
    // the only normal exit is the return at its end.
    missingId: {
      // id is reassigned before each lookup, so at a break it holds the ID that failed. For
      // example, if tvMenuHome is absent, the first eight lookups succeed, id is R.id.tvMenuHome,
      // and the message is "Missing required view with ID: " followed by the package:id/tvMenuHome
      // name.
      id = R.id.llTvContinueWatching;
      // findChildViewById searches only the descendants of rootView, not rootView itself, and
      // returns null when nothing matches.
      LinearLayout llTvContinueWatching = ViewBindings.findChildViewById(rootView, id);
      if (llTvContinueWatching == null) {
        break missingId;
      }

      id = R.id.llTvEvents;
      LinearLayout llTvEvents = ViewBindings.findChildViewById(rootView, id);
      if (llTvEvents == null) {
        break missingId;
      }

      id = R.id.llTvUserProfile;
      LinearLayout llTvUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (llTvUserProfile == null) {
        break missingId;
      }

      // Each lookup casts to the declared field type, so a view of another class throws
      // ClassCastException rather than returning null.
      id = R.id.nestedScrollViewTv;
      NestedScrollView nestedScrollViewTv = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewTv == null) {
        break missingId;
      }

      id = R.id.rvTvContinueWatching;
      RecyclerView rvTvContinueWatching = ViewBindings.findChildViewById(rootView, id);
      if (rvTvContinueWatching == null) {
        break missingId;
      }

      id = R.id.rvTvEvents;
      RecyclerView rvTvEvents = ViewBindings.findChildViewById(rootView, id);
      if (rvTvEvents == null) {
        break missingId;
      }

      id = R.id.rvTvMovieSections;
      RecyclerView rvTvMovieSections = ViewBindings.findChildViewById(rootView, id);
      if (rvTvMovieSections == null) {
        break missingId;
      }

      id = R.id.tvFeaturedLabel;
      TextView tvFeaturedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFeaturedLabel == null) {
        break missingId;
      }

      id = R.id.tvMenuHome;
      TextView tvMenuHome = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuHome == null) {
        break missingId;
      }

      id = R.id.tvMenuLiveTv;
      TextView tvMenuLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuLiveTv == null) {
        break missingId;
      }

      id = R.id.tvMenuLogout;
      TextView tvMenuLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuLogout == null) {
        break missingId;
      }

      id = R.id.tvMenuMovies;
      TextView tvMenuMovies = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuMovies == null) {
        break missingId;
      }

      id = R.id.tvMenuOtt;
      TextView tvMenuOtt = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuOtt == null) {
        break missingId;
      }

      id = R.id.tvTvClearContinue;
      TextView tvTvClearContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvTvClearContinue == null) {
        break missingId;
      }

      id = R.id.tvTvProfileInitial;
      TextView tvTvProfileInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvTvProfileInitial == null) {
        break missingId;
      }

      id = R.id.tvTvUserName;
      TextView tvTvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvTvUserName == null) {
        break missingId;
      }

      id = R.id.tvTvUserStatus;
      TextView tvTvUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTvUserStatus == null) {
        break missingId;
      }

      id = R.id.vpTvHero;
      // This is the last of the eighteen lookups; reaching the return below means every field has
      // a non-null view.
      ViewPager2 vpTvHero = ViewBindings.findChildViewById(rootView, id);
      if (vpTvHero == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityTvMainBinding((ConstraintLayout) rootView, llTvContinueWatching,
          llTvEvents, llTvUserProfile, nestedScrollViewTv, rvTvContinueWatching, rvTvEvents,
          rvTvMovieSections, tvFeaturedLabel, tvMenuHome, tvMenuLiveTv, tvMenuLogout, tvMenuMovies,
          tvMenuOtt, tvTvClearContinue, tvTvProfileInitial, tvTvUserName, tvTvUserStatus, vpTvHero);
    }
    // getResourceName turns the int into its package:type/entry name so the message is readable;
    // id is always one of the R.id values assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, while a view of the wrong class surfaces
    // earlier as ClassCastException from the lookups.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
