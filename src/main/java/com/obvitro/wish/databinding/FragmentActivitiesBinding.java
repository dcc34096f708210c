/*
 * Holds typed references to the views of the fragment_activities layout and provides static ways
 * to obtain that holder, either by inflating the layout or by wrapping a view tree that already
 * exists. The abstract class only stores the thirteen views handed to its protected constructor;
 * FragmentActivitiesBindingImpl finds them in the tree and passes them in. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_activities. The
 * overloads without a component argument supply DataBindingUtil.getDefaultComponent().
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
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.umg.library.widgets.NumberAnimTextView;
import com.obvitro.wish.R;

@SuppressWarnings("unchecked")
public abstract class FragmentActivitiesBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clMeals;

  @NonNull
  public final LinearLayout clMedicalRecord;

  @NonNull
  public final LinearLayout clRemoteMonitoring;

  @NonNull
  public final LinearLayout clSleepMonitoring;

  @NonNull
  public final LinearLayout clSmartReminder;

  @NonNull
  public final ConstraintLayout clStep;

  @NonNull
  public final LinearLayout clWaterTracker;

  @NonNull
  public final ImageView ivSteps;

  @NonNull
  public final ProgressBar progressSteps;

  @NonNull
  public final NumberAnimTextView tvRun;

  @NonNull
  public final TextView tvTargetsteps;

  @NonNull
  public final TextView tvTitleProgress;

  @NonNull
  public final TextView tvTitleSteps;

  /**
   * The fields are final and assigned only here, so a subclass must supply every view at
   * construction, in exactly this parameter order. The component, root and local field count go
   * unchanged to ViewDataBinding. Six of the parameters are LinearLayout and three are TextView,
   * so swapping two of the same type still compiles but leaves a field pointing at the wrong view.
   */
  protected FragmentActivitiesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clMeals, LinearLayout clMedicalRecord, LinearLayout clRemoteMonitoring,
      LinearLayout clSleepMonitoring, LinearLayout clSmartReminder, ConstraintLayout clStep,
      LinearLayout clWaterTracker, ImageView ivSteps, ProgressBar progressSteps,
      NumberAnimTextView tvRun, TextView tvTargetsteps, TextView tvTitleProgress,
      TextView tvTitleSteps) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMeals = clMeals;
    this.clMedicalRecord = clMedicalRecord;
    this.clRemoteMonitoring = clRemoteMonitoring;
    this.clSleepMonitoring = clSleepMonitoring;
    this.clSmartReminder = clSmartReminder;
    this.clStep = clStep;
    this.clWaterTracker = clWaterTracker;
    this.ivSteps = ivSteps;
    this.progressSteps = progressSteps;
    this.tvRun = tvRun;
    this.tvTargetsteps = tvTargetsteps;
    this.tvTitleProgress = tvTitleProgress;
    this.tvTitleSteps = tvTitleSteps;
  }

  /**
   * Inflates the layout under root and attaches it only when attachToRoot is true. root may be
   * null.
   */
  @NonNull
  public static FragmentActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Does the same as the three-argument form but takes an explicit binding component, which may be
   * null.
   */
  @Deprecated
  @NonNull
  public static FragmentActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentActivitiesBinding>inflateInternal(inflater, R.layout.fragment_activities, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false to inflateInternal, which is what the single-argument form
   * relies on.
   */
  @Deprecated
  @NonNull
  public static FragmentActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentActivitiesBinding>inflateInternal(inflater, R.layout.fragment_activities, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_activities instead of inflating a new copy.
   */
  public static FragmentActivitiesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentActivitiesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the base bind returning a binding created for this same layout id.
    return (FragmentActivitiesBinding)bind(component, view, R.layout.fragment_activities);
  }
}
