/*
 * Holds typed references to the views of the activity_main layout so callers reach them as fields
 * instead of repeated id lookups. A caller either inflates the layout through inflate, which hands
 * the new tree to bind, or passes an existing tree straight to bind. bind resolves each required
 * id beneath the root, casts the root to DrawerLayout and builds the object through the private
 * constructor. If any lookup fails, construction stops with an exception naming that id, so a
 * returned binding has every field filled. All fields are final and point into the one view tree
 * that getRoot exposes.
 */
package com.dordaren.allottflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.dordaren.allottflix.R;

/**
 * Implements ViewBinding so generic code can call getRoot; instances come only from bind, because
 * the constructor is private.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the bound tree; it is the same object as drawerLayout, since bind casts the incoming
   * root view for both.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final View continueIndicator;

  /**
   * Not found by id: bind takes it from the root view itself, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final View eventIndicator;

  @NonNull
  public final FrameLayout flProfile;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final ImageView ivRemoveAds;

  @NonNull
  public final View liveIndicator;

  @NonNull
  public final LinearLayout llContinueWatching;

  @NonNull
  public final LinearLayout llEvents;

  @NonNull
  public final LinearLayout llLiveTv;

  @NonNull
  public final LinearLayout llOtt;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final View ottIndicator;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvContinueWatching;

  @NonNull
  public final RecyclerView rvEvents;

  @NonNull
  public final RecyclerView rvLiveTvHome;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final RecyclerView rvOttHome;

  @NonNull
  public final RecyclerView rvSearchResults;

  @NonNull
  public final ConstraintLayout searchOverlay;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAppTitle;

  @NonNull
  public final TextView tvClearContinue;

  @NonNull
  public final TextView tvLiveTvMore;

  @NonNull
  public final TextView tvNoResults;

  @NonNull
  public final TextView tvOttMore;

  @NonNull
  public final TextView tvProfileInitial;

  @NonNull
  public final ViewPager2 vpHero;

  /**
   * Only bind calls this, and it stores each reference exactly as given with no checks, so the
   * non-null promise on the fields rests entirely on bind's lookups.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull View continueIndicator,
      @NonNull DrawerLayout drawerLayout, @NonNull EditText etSearch,
      @NonNull View eventIndicator, @NonNull FrameLayout flProfile,
      @NonNull ImageView ivClearSearch, @NonNull ImageView ivRemoveAds,
      @NonNull View liveIndicator, @NonNull LinearLayout llContinueWatching,
      @NonNull LinearLayout llEvents, @NonNull LinearLayout llLiveTv, @NonNull LinearLayout llOtt,
      @NonNull ConstraintLayout main, @NonNull NavigationView navView,
      @NonNull NestedScrollView nestedScrollView, @NonNull View ottIndicator,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvContinueWatching,
      @NonNull RecyclerView rvEvents, @NonNull RecyclerView rvLiveTvHome,
      @NonNull RecyclerView rvMain, @NonNull RecyclerView rvOttHome,
      @NonNull RecyclerView rvSearchResults, @NonNull ConstraintLayout searchOverlay,
      @NonNull Toolbar toolbar, @NonNull TextView tvAppTitle, @NonNull TextView tvClearContinue,
      @NonNull TextView tvLiveTvMore, @NonNull TextView tvNoResults, @NonNull TextView tvOttMore,
      @NonNull TextView tvProfileInitial, @NonNull ViewPager2 vpHero) {
    this.rootView = rootView;
    this.continueIndicator = continueIndicator;
    this.drawerLayout = drawerLayout;
    this.etSearch = etSearch;
    this.eventIndicator = eventIndicator;
    this.flProfile = flProfile;
    this.ivClearSearch = ivClearSearch;
    this.ivRemoveAds = ivRemoveAds;
    this.liveIndicator = liveIndicator;
    this.llContinueWatching = llContinueWatching;
    this.llEvents = llEvents;
    this.llLiveTv = llLiveTv;
    this.llOtt = llOtt;
    this.main = main;
    this.navView = navView;
    this.nestedScrollView = nestedScrollView;
    this.ottIndicator = ottIndicator;
    this.progressBar = progressBar;
    this.rvContinueWatching = rvContinueWatching;
    this.rvEvents = rvEvents;
    this.rvLiveTvHome = rvLiveTvHome;
    this.rvMain = rvMain;
    this.rvOttHome = rvOttHome;
    this.rvSearchResults = rvSearchResults;
    this.searchOverlay = searchOverlay;
    this.toolbar = toolbar;
    this.tvAppTitle = tvAppTitle;
    this.tvClearContinue = tvClearContinue;
    this.tvLiveTvMore = tvLiveTvMore;
    this.tvNoResults = tvNoResults;
    this.tvOttMore = tvOttMore;
    this.tvProfileInitial = tvProfileInitial;
    this.vpHero = vpHero;
  }

  /**
   * Returns the root typed as DrawerLayout rather than plain View, so callers can use drawer
   * methods on it without a cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller installs it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, otherwise parent.addView
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here;
    // attaching separately below keeps the value passed to bind the layout's own root, whereas
    // inflating with attach set would return the parent instead.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind then throws for a missing id, the root has already been added to parent when
    // attachToParent was true.
    return bind(root);
  }

  /**
   * Can also bind a tree inflated elsewhere; that root must be a DrawerLayout, or the cast below
   * throws ClassCastException, and that cast only runs after continueIndicator has been found.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets every failed lookup jump to the single error path after it, with id
    // still holding the resource id being searched for; a successful run returns from inside the
    // block, so the code after it runs only on failure.
    missingId: {
      // Lookups run in this fixed order, so if continueIndicator and vpHero are both absent, the
      // error names continueIndicator because it is checked first.
      id = R.id.continueIndicator;
      View continueIndicator = ViewBindings.findChildViewById(rootView, id);
      if (continueIndicator == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up by id, and needs no null check because
      // rootView is declared non-null.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // findChildViewById returns a generic type that is assigned to the declared subclass, so a
      // view with the right id but a different class fails here with ClassCastException rather
      // than taking the null branch.
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.eventIndicator;
      View eventIndicator = ViewBindings.findChildViewById(rootView, id);
      if (eventIndicator == null) {
        break missingId;
      }

      id = R.id.flProfile;
      FrameLayout flProfile = ViewBindings.findChildViewById(rootView, id);
      if (flProfile == null) {
        break missingId;
      }

      id = R.id.ivClearSearch;
      ImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.ivRemoveAds;
      ImageView ivRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveAds == null) {
        break missingId;
      }

      id = R.id.liveIndicator;
      View liveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (liveIndicator == null) {
        break missingId;
      }

      id = R.id.llContinueWatching;
      LinearLayout llContinueWatching = ViewBindings.findChildViewById(rootView, id);
      if (llContinueWatching == null) {
        break missingId;
      }

      id = R.id.llEvents;
      LinearLayout llEvents = ViewBindings.findChildViewById(rootView, id);
      if (llEvents == null) {
        break missingId;
      }

      id = R.id.llLiveTv;
      LinearLayout llLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (llLiveTv == null) {
        break missingId;
      }

      id = R.id.llOtt;
      LinearLayout llOtt = ViewBindings.findChildViewById(rootView, id);
      if (llOtt == null) {
        break missingId;
      }

      // main is found by id under the root and is a separate ConstraintLayout object from the
      // DrawerLayout root.
      id = R.id.main;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.navView;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.ottIndicator;
      View ottIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ottIndicator == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvContinueWatching;
      RecyclerView rvContinueWatching = ViewBindings.findChildViewById(rootView, id);
      if (rvContinueWatching == null) {
        break missingId;
      }

      id = R.id.rvEvents;
      RecyclerView rvEvents = ViewBindings.findChildViewById(rootView, id);
      if (rvEvents == null) {
        break missingId;
      }

      id = R.id.rvLiveTvHome;
      RecyclerView rvLiveTvHome = ViewBindings.findChildViewById(rootView, id);
      if (rvLiveTvHome == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.rvOttHome;
      RecyclerView rvOttHome = ViewBindings.findChildViewById(rootView, id);
      if (rvOttHome == null) {
        break missingId;
      }

      id = R.id.rvSearchResults;
      RecyclerView rvSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResults == null) {
        break missingId;
      }

      id = R.id.searchOverlay;
      ConstraintLayout searchOverlay = ViewBindings.findChildViewById(rootView, id);
      if (searchOverlay == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAppTitle;
      TextView tvAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppTitle == null) {
        break missingId;
      }

      id = R.id.tvClearContinue;
      TextView tvClearContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvClearContinue == null) {
        break missingId;
      }

      id = R.id.tvLiveTvMore;
      TextView tvLiveTvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTvMore == null) {
        break missingId;
      }

      id = R.id.tvNoResults;
      TextView tvNoResults = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResults == null) {
        break missingId;
      }

      id = R.id.tvOttMore;
      TextView tvOttMore = ViewBindings.findChildViewById(rootView, id);
      if (tvOttMore == null) {
        break missingId;
      }

      id = R.id.tvProfileInitial;
      TextView tvProfileInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileInitial == null) {
        break missingId;
      }

      // vpHero is the last check; reaching the return below means all 31 looked-up views were
      // found.
      id = R.id.vpHero;
      ViewPager2 vpHero = ViewBindings.findChildViewById(rootView, id);
      if (vpHero == null) {
        break missingId;
      }

      // The root is cast again here for the rootView field, so rootView and drawerLayout end up as
      // the same object. The argument order must match the constructor's parameter list, because
      // many parameters share a type and a swapped pair would still compile.
      return new ActivityMainBinding((DrawerLayout) rootView, continueIndicator, drawerLayout,
          etSearch, eventIndicator, flProfile, ivClearSearch, ivRemoveAds, liveIndicator,
          llContinueWatching, llEvents, llLiveTv, llOtt, main, navView, nestedScrollView,
          ottIndicator, progressBar, rvContinueWatching, rvEvents, rvLiveTvHome, rvMain,
          rvOttHome, rvSearchResults, searchOverlay, toolbar, tvAppTitle, tvClearContinue,
          tvLiveTvMore, tvNoResults, tvOttMore, tvProfileInitial, vpHero);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // is readable; id is always assigned here because every break follows an assignment to it.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view therefore fails at bind time instead of at a later field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
