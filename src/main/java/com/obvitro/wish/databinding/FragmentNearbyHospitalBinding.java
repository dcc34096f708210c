/*
 * Holds typed references to the six views of the fragment_nearby_hospital layout and provides
 * static factories to inflate that layout or bind a view already inflated from it. Calls without a
 * component argument pass DataBindingUtil.getDefaultComponent() to deprecated overloads, which
 * call ViewDataBinding.inflateInternal or bind with R.layout.fragment_nearby_hospital. A concrete
 * subclass built by the binding library supplies the views to the protected constructor, and the
 * fields never change afterwards.
 */
package com.obvitro.wish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvitro.wish.R;

/**
 * Abstract, so the binding library's concrete subclass for this layout is what the factories
 * return.
 */
public abstract class FragmentNearbyHospitalBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvHospital;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * Each view argument is stored in the field of the same name, so a subclass must pass them in
   * exactly this order.
   */
  protected FragmentNearbyHospitalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clTitle, ImageView ivBack,
      NestedScrollView nestedScrollView, RecyclerView rvHospital, ShimmerFrameLayout shimmer,
      SwipeRefreshLayout swipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTitle = clTitle;
    this.ivBack = ivBack;
    this.nestedScrollView = nestedScrollView;
    this.rvHospital = rvHospital;
    this.shimmer = shimmer;
    this.swipeLayout = swipeLayout;
  }

  /**
   * With attachToRoot false, root is used only for layout params and the tree is not added to it.
   */
  public static FragmentNearbyHospitalBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNearbyHospitalBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // inflateInternal inflates R.layout.fragment_nearby_hospital and returns the binding
    // registered for that layout.
    return ViewDataBinding.<FragmentNearbyHospitalBinding>inflateInternal(inflater, R.layout.fragment_nearby_hospital, root, attachToRoot, component);
  }

  public static FragmentNearbyHospitalBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNearbyHospitalBinding inflate(LayoutInflater inflater, Object component) {
    // A null parent leaves the inflated tree detached, so the caller adds getRoot() itself.
    return ViewDataBinding.<FragmentNearbyHospitalBinding>inflateInternal(inflater, R.layout.fragment_nearby_hospital, null, false, component);
  }

  public static FragmentNearbyHospitalBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNearbyHospitalBinding bind(View view, Object component) {
    // Finds or builds the binding for a view already inflated from this layout and casts it to
    // this type.
    return (FragmentNearbyHospitalBinding)bind(component, view, R.layout.fragment_nearby_hospital);
  }
}
