/*
 * Typed view references for the explore layout: six ConstraintLayout sections, the images and
 * arrow inside them, a semicircle progress view and the text views around it. Instances come from
 * the static inflate methods, which inflate the fragment_explore resource, or from bind, which
 * adopts an already inflated view. Either path defers to ViewDataBinding, which creates the
 * concrete subclass that finds the views and supplies them to the constructor. The fields are
 * final, so each binding refers to one view tree.
 */
package com.obvitro.wish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.umg.library.widgets.NumberAnimTextView;
import com.obvitro.wish.R;
import com.obvitro.wish.widgets.SemiCircleProgressView;

/**
 * Abstract; the concrete subclass resolves the views and calls the protected constructor.
 */
public abstract class FragmentExploreBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMedicalRecord;

  @NonNull
  public final ConstraintLayout clOutdoorRunning;

  @NonNull
  public final ConstraintLayout clRemoteMonitoring;

  @NonNull
  public final ConstraintLayout clSleepMonitoring;

  @NonNull
  public final ConstraintLayout clSmartReminder;

  @NonNull
  public final ConstraintLayout clStep;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivImg1;

  @NonNull
  public final ImageView ivImg2;

  @NonNull
  public final ImageView ivImg3;

  @NonNull
  public final ImageView ivImg4;

  @NonNull
  public final ImageView ivImg5;

  @NonNull
  public final SemiCircleProgressView progressBar;

  @NonNull
  public final NumberAnimTextView tvRun;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleProgress;

  /**
   * Parameter order is fixed and alphabetical by field name. The subclass passes views in this
   * same order, so if the order drifted, same-typed neighbours such as the six ImageViews would be
   * swapped without a compile error.
   */
  protected FragmentExploreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clMedicalRecord, ConstraintLayout clOutdoorRunning,
      ConstraintLayout clRemoteMonitoring, ConstraintLayout clSleepMonitoring,
      ConstraintLayout clSmartReminder, ConstraintLayout clStep, ImageView ivArrow, ImageView ivImg1,
      ImageView ivImg2, ImageView ivImg3, ImageView ivImg4, ImageView ivImg5,
      SemiCircleProgressView progressBar, NumberAnimTextView tvRun, TextView tvTitle,
      TextView tvTitleProgress) {
    // The base class is set up before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.clMedicalRecord = clMedicalRecord;
    this.clOutdoorRunning = clOutdoorRunning;
    this.clRemoteMonitoring = clRemoteMonitoring;
    this.clSleepMonitoring = clSleepMonitoring;
    this.clSmartReminder = clSmartReminder;
    this.clStep = clStep;
    this.ivArrow = ivArrow;
    this.ivImg1 = ivImg1;
    this.ivImg2 = ivImg2;
    this.ivImg3 = ivImg3;
    this.ivImg4 = ivImg4;
    this.ivImg5 = ivImg5;
    this.progressBar = progressBar;
    this.tvRun = tvRun;
    this.tvTitle = tvTitle;
    this.tvTitleProgress = tvTitleProgress;
  }

  /**
   * Uses the default binding component. When attachToRoot is false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_explore and returns its binding.
    return ViewDataBinding.<FragmentExploreBinding>inflateInternal(inflater, R.layout.fragment_explore, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, leaving placement to the caller.
   */
  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentExploreBinding>inflateInternal(inflater, R.layout.fragment_explore, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_explore, using the default component.
   */
  public static FragmentExploreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExploreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for views from this layout.
    return (FragmentExploreBinding)bind(component, view, R.layout.fragment_explore);
  }
}
