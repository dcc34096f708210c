/*
 * Holds typed references to the views of the fragment_hospital_detail layout and provides static
 * factories that inflate that layout or wrap a view already inflated from it. The overloads
 * without a component argument forward DataBindingUtil.getDefaultComponent() to deprecated
 * variants, which call ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_hospital_detail. FragmentHospitalDetailBindingImpl supplies the views through
 * the protected constructor. The fields are final and set once, and no binding variables are
 * declared.
 */
package com.obvitro.wish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvitro.wish.R;

/**
 * Callers hold this abstract type, and the library returns FragmentHospitalDetailBindingImpl for
 * this layout.
 */
public abstract class FragmentHospitalDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cvNearbyHospital;

  @NonNull
  public final ImageView headerBackground;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final RecyclerView rvNearbyHospital;

  @NonNull
  public final ShimmerFrameLayout shimmerRv;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View topRadius;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvHospitalLocation;

  @NonNull
  public final TextView tvHospitalName;

  @NonNull
  public final TextView tvHospitalPhone;

  @NonNull
  public final TextView tvTitleNearHospital;

  /**
   * The argument order must match the field order. Five arguments are TextViews, so a swap
   * compiles silently but points a field at the wrong text.
   */
  protected FragmentHospitalDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout cvNearbyHospital, ImageView headerBackground,
      ImageView ivBtnClose, RecyclerView rvNearbyHospital, ShimmerFrameLayout shimmerRv,
      View topRadius, TextView tvDescription, TextView tvHospitalLocation, TextView tvHospitalName,
      TextView tvHospitalPhone, TextView tvTitleNearHospital) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvNearbyHospital = cvNearbyHospital;
    this.headerBackground = headerBackground;
    this.ivBtnClose = ivBtnClose;
    this.rvNearbyHospital = rvNearbyHospital;
    this.shimmerRv = shimmerRv;
    this.topRadius = topRadius;
    this.tvDescription = tvDescription;
    this.tvHospitalLocation = tvHospitalLocation;
    this.tvHospitalName = tvHospitalName;
    this.tvHospitalPhone = tvHospitalPhone;
    this.tvTitleNearHospital = tvTitleNearHospital;
  }

  /**
   * attachToRoot decides whether the tree is added to root or root only supplies layout params.
   */
  public static FragmentHospitalDetailBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHospitalDetailBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // This is the single inflation path for the layout when a parent is given; the other overloads
    // funnel here or into the parentless variant below.
    return ViewDataBinding.<FragmentHospitalDetailBinding>inflateInternal(inflater, R.layout.fragment_hospital_detail, root, attachToRoot, component);
  }

  public static FragmentHospitalDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHospitalDetailBinding inflate(LayoutInflater inflater, Object component) {
    // With a null parent the tree stays detached until the caller attaches getRoot().
    return ViewDataBinding.<FragmentHospitalDetailBinding>inflateInternal(inflater, R.layout.fragment_hospital_detail, null, false, component);
  }

  public static FragmentHospitalDetailBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHospitalDetailBinding bind(View view, Object component) {
    // Looks up or builds the binding for a view already inflated from fragment_hospital_detail and
    // casts it to this type.
    return (FragmentHospitalDetailBinding)bind(component, view, R.layout.fragment_hospital_detail);
  }
}
