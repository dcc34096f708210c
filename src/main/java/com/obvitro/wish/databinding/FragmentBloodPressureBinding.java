/*
 * Holds typed references to the sixteen views of the fragment_blood_pressure layout and provides
 * static ways to inflate that layout or wrap an existing tree. Beyond the chart, progress view and
 * expandable panel, it has two LinearLayout sections, llRealmonitoring and llSettings.
 * FragmentBloodPressureBindingImpl finds the views and passes them to the protected constructor,
 * which stores them in final public fields. Each factory ends in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with R.layout.fragment_blood_pressure, and the overloads without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.obvitro.wish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.umg.library.widgets.CircularProgressView;
import com.obvitro.wish.R;

@SuppressWarnings("unchecked")
public abstract class FragmentBloodPressureBinding extends ViewDataBinding {
  @NonNull
  public final TextView bloodPressureUnit;

  @NonNull
  public final AppCompatButton btnStartMeasure;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final CircularProgressView cpvProgress;

  @NonNull
  public final ExpansionLayout expansionLayout;

  @NonNull
  public final ImageView headerIndicator;

  @NonNull
  public final ImageView ivBtnCalender;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final LinearLayout llRealmonitoring;

  @NonNull
  public final LinearLayout llSettings;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAboutCon;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvValueBloodPressure;

  /**
   * Typed as a plain View, so widget-specific calls need a cast.
   */
  @NonNull
  public final View vHomeLine;

  /**
   * The final fields are assigned only here, so all sixteen views must arrive in this exact order.
   * llRealmonitoring and llSettings are adjacent LinearLayout parameters and five parameters are
   * TextView, so a swap between two of the same type still compiles but attaches behaviour to the
   * wrong view.
   */
  protected FragmentBloodPressureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bloodPressureUnit, AppCompatButton btnStartMeasure,
      LineChart chart, ConstraintLayout clTitle, CircularProgressView cpvProgress,
      ExpansionLayout expansionLayout, ImageView headerIndicator, ImageView ivBtnCalender,
      ImageView ivBtnClose, LinearLayout llRealmonitoring, LinearLayout llSettings, TextView tvAbout,
      TextView tvAboutCon, TextView tvTime, TextView tvValueBloodPressure, View vHomeLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bloodPressureUnit = bloodPressureUnit;
    this.btnStartMeasure = btnStartMeasure;
    this.chart = chart;
    this.clTitle = clTitle;
    this.cpvProgress = cpvProgress;
    this.expansionLayout = expansionLayout;
    this.headerIndicator = headerIndicator;
    this.ivBtnCalender = ivBtnCalender;
    this.ivBtnClose = ivBtnClose;
    this.llRealmonitoring = llRealmonitoring;
    this.llSettings = llSettings;
    this.tvAbout = tvAbout;
    this.tvAboutCon = tvAboutCon;
    this.tvTime = tvTime;
    this.tvValueBloodPressure = tvValueBloodPressure;
    this.vHomeLine = vHomeLine;
  }

  /**
   * Inflates under root, which may be null, and attaches only when attachToRoot is true.
   */
  @NonNull
  public static FragmentBloodPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component, which may be null, and otherwise behaves like the
   * three-argument form.
   */
  @Deprecated
  @NonNull
  public static FragmentBloodPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBloodPressureBinding>inflateInternal(inflater, R.layout.fragment_blood_pressure, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a
   * container.
   */
  @NonNull
  public static FragmentBloodPressureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false to inflateInternal, which is what the single-argument form
   * relies on.
   */
  @Deprecated
  @NonNull
  public static FragmentBloodPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBloodPressureBinding>inflateInternal(inflater, R.layout.fragment_blood_pressure, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_blood_pressure instead of inflating a new one.
   */
  public static FragmentBloodPressureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBloodPressureBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the base bind returning a binding for this same layout id.
    return (FragmentBloodPressureBinding)bind(component, view, R.layout.fragment_blood_pressure);
  }
}
