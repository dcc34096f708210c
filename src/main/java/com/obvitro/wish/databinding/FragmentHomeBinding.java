/*
 * Holds typed references to the views of the fragment_home layout, so fragment code can reach each
 * widget directly, and offers static factories that either inflate that layout or wrap a view
 * already inflated from it. Each factory without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated twin. That twin calls
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_home. The abstract class only
 * stores views. FragmentHomeBindingImpl maps the inflated tree into an array and passes each view
 * to the protected constructor, so every field is fixed once construction ends. No binding
 * variables are declared.
 */
package com.obvitro.wish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.obvitro.wish.R;
import com.obvitro.wish.util.CustomeViewPager;

/**
 * Abstract so the binding library can hand back its concrete subclass from inflateInternal and
 * bind while callers keep this type.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDashboard;

  @NonNull
  public final ConstraintLayout clHealthStatus;

  @NonNull
  public final CardView cvGeofencing;

  @NonNull
  public final LinearLayout cvMenu;

  @NonNull
  public final LinearLayout cvNearbyHospital;

  @NonNull
  public final CardView cvUnconnected;

  @NonNull
  public final CardView cvWish;

  @NonNull
  public final ImageView imgUnconnect;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivHealthStatus;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivWishConnect;

  @NonNull
  public final ImageView ivWishMenu;

  @NonNull
  public final ImageView ivZoom;

  @NonNull
  public final LinearLayout llConnected;

  @NonNull
  public final LinearLayout llIcon;

  /**
   * Filled from slot 1 of the mapped array, which the subclass registers under a raw numeric id
   * rather than an R.id constant.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ProgressBar progressHealth;

  @NonNull
  public final RecyclerView rvNearbyHospital;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final ShimmerFrameLayout shimmerRv;

  @NonNull
  public final WormDotsIndicator springDotsIndicator;

  /**
   * Root of the layout: the subclass passes bindings[0], the slot reserved for the root view, so
   * this wraps every other view here.
   */
  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvClockConncect;

  @NonNull
  public final TextView tvClockNotconncect;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFindAWatch;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvMusicControls;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvNotConnectInfo;

  @NonNull
  public final TextView tvReconnect;

  @NonNull
  public final TextView tvTakePicture;

  @NonNull
  public final TextView tvTitleCheckUp;

  @NonNull
  public final TextView tvTitleNearHospital;

  @NonNull
  public final TextView tvTitleNearObnormalPeople;

  @NonNull
  public final TextView tvWishName;

  @NonNull
  public final View vSparator;

  /**
   * Typed as the app's own pager class, so the matching element in fragment_home must be that
   * class or the cast in the subclass throws ClassCastException.
   */
  @NonNull
  public final CustomeViewPager viewPager;

  /**
   * Parameters follow the field declaration order. Many of them share a type such as TextView or
   * ImageView, so a swapped argument in the subclass still compiles but binds the wrong view to a
   * field.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clDashboard, ConstraintLayout clHealthStatus, CardView cvGeofencing,
      LinearLayout cvMenu, LinearLayout cvNearbyHospital, CardView cvUnconnected, CardView cvWish,
      ImageView imgUnconnect, ImageView ivArrow, ImageView ivBattery, ImageView ivHealthStatus,
      ImageView ivInfo, ImageView ivWishConnect, ImageView ivWishMenu, ImageView ivZoom,
      LinearLayout llConnected, LinearLayout llIcon, NestedScrollView nestedScrollView,
      ProgressBar progress, ProgressBar progressHealth, RecyclerView rvNearbyHospital,
      ShimmerFrameLayout shimmer, ShimmerFrameLayout shimmerRv,
      WormDotsIndicator springDotsIndicator, SwipeRefreshLayout swipeLayout, TextView tvBattery,
      TextView tvBind, TextView tvClockConncect, TextView tvClockNotconncect, TextView tvConnect,
      TextView tvContent, TextView tvFindAWatch, TextView tvMore, TextView tvMusicControls,
      TextView tvNickName, TextView tvNotConnectInfo, TextView tvReconnect, TextView tvTakePicture,
      TextView tvTitleCheckUp, TextView tvTitleNearHospital, TextView tvTitleNearObnormalPeople,
      TextView tvWishName, View vSparator, CustomeViewPager viewPager) {
    // The subclass passes 0 as the local field count because this layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.clDashboard = clDashboard;
    this.clHealthStatus = clHealthStatus;
    this.cvGeofencing = cvGeofencing;
    this.cvMenu = cvMenu;
    this.cvNearbyHospital = cvNearbyHospital;
    this.cvUnconnected = cvUnconnected;
    this.cvWish = cvWish;
    this.imgUnconnect = imgUnconnect;
    this.ivArrow = ivArrow;
    this.ivBattery = ivBattery;
    this.ivHealthStatus = ivHealthStatus;
    this.ivInfo = ivInfo;
    this.ivWishConnect = ivWishConnect;
    this.ivWishMenu = ivWishMenu;
    this.ivZoom = ivZoom;
    this.llConnected = llConnected;
    this.llIcon = llIcon;
    this.nestedScrollView = nestedScrollView;
    this.progress = progress;
    this.progressHealth = progressHealth;
    this.rvNearbyHospital = rvNearbyHospital;
    this.shimmer = shimmer;
    this.shimmerRv = shimmerRv;
    this.springDotsIndicator = springDotsIndicator;
    this.swipeLayout = swipeLayout;
    this.tvBattery = tvBattery;
    this.tvBind = tvBind;
    this.tvClockConncect = tvClockConncect;
    this.tvClockNotconncect = tvClockNotconncect;
    this.tvConnect = tvConnect;
    this.tvContent = tvContent;
    this.tvFindAWatch = tvFindAWatch;
    this.tvMore = tvMore;
    this.tvMusicControls = tvMusicControls;
    this.tvNickName = tvNickName;
    this.tvNotConnectInfo = tvNotConnectInfo;
    this.tvReconnect = tvReconnect;
    this.tvTakePicture = tvTakePicture;
    this.tvTitleCheckUp = tvTitleCheckUp;
    this.tvTitleNearHospital = tvTitleNearHospital;
    this.tvTitleNearObnormalPeople = tvTitleNearObnormalPeople;
    this.tvWishName = tvWishName;
    this.vSparator = vSparator;
    this.viewPager = viewPager;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout params and the caller adds the view itself.
   */
  public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // inflateInternal inflates R.layout.fragment_home and returns the binding the library builds
    // for that layout, typed here through the explicit generic argument.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated root gets no layout params from a container.
   */
  public static FragmentHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding inflate(LayoutInflater inflater, Object component) {
    // A null root with attachToRoot false leaves the tree detached; the caller must attach
    // getRoot() wherever it is shown.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  /**
   * For a view already inflated from fragment_home; no new views are created.
   */
  public static FragmentHomeBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(View view, Object component) {
    // The static ViewDataBinding.bind looks up the binding for this layout id on the given view,
    // and the result is cast to this type.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
