/*
 * Declares the binding for the stress-level layout: twenty views. Among them are a measure button,
 * a LineChart, a CircularProgressView, an ExpansionLayout with its header ImageView, and TextViews
 * for the current, minimum, maximum and mean values and their labels. Each is a public final field
 * set once by the constructor. The static inflate overloads create the view tree from
 * R.layout.fragment_strees_level, and bind wraps a tree already inflated from it. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to the deprecated ones, which
 * call ViewDataBinding.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.obvitro.wish.R;
import com.umg.library.widgets.CircularProgressView;

/**
 * Holds the id'd views of R.layout.fragment_strees_level.
 */
public abstract class FragmentStreesLevelBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnStartMeasure;

  @NonNull
  public final LineChart chart;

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
  public final TextView stressLevelUnit;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAboutCon;

  @NonNull
  public final TextView tvLabelMaxStressLevel;

  @NonNull
  public final TextView tvLabelMeanStressLevel;

  @NonNull
  public final TextView tvLabelMinStressLevel;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvValueMaxStressLevel;

  @NonNull
  public final TextView tvValueMeanStressLevel;

  @NonNull
  public final TextView tvValueMinStressLevel;

  @NonNull
  public final TextView tvValueStressLevel;

  /**
   * Typed as a plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View vHomeLine;

  /**
   * Parameters follow the alphabetical order of the field names. The label and value TextViews for
   * min, max and mean share one type, so passing them in the wrong order still compiles and shows
   * each number under the wrong label.
   */
  protected FragmentStreesLevelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnStartMeasure,
      LineChart chart,
      CircularProgressView cpvProgress,
      ExpansionLayout expansionLayout,
      ImageView headerIndicator,
      ImageView ivBtnCalender,
      ImageView ivBtnClose,
      LinearLayout llRealmonitoring,
      TextView stressLevelUnit,
      TextView tvAbout,
      TextView tvAboutCon,
      TextView tvLabelMaxStressLevel,
      TextView tvLabelMeanStressLevel,
      TextView tvLabelMinStressLevel,
      TextView tvTime,
      TextView tvValueMaxStressLevel,
      TextView tvValueMeanStressLevel,
      TextView tvValueMinStressLevel,
      TextView tvValueStressLevel,
      View vHomeLine) {
    // _localFieldCount goes to ViewDataBinding unchanged; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStartMeasure = btnStartMeasure;
    this.chart = chart;
    this.cpvProgress = cpvProgress;
    this.expansionLayout = expansionLayout;
    this.headerIndicator = headerIndicator;
    this.ivBtnCalender = ivBtnCalender;
    this.ivBtnClose = ivBtnClose;
    this.llRealmonitoring = llRealmonitoring;
    this.stressLevelUnit = stressLevelUnit;
    this.tvAbout = tvAbout;
    this.tvAboutCon = tvAboutCon;
    this.tvLabelMaxStressLevel = tvLabelMaxStressLevel;
    this.tvLabelMeanStressLevel = tvLabelMeanStressLevel;
    this.tvLabelMinStressLevel = tvLabelMinStressLevel;
    this.tvTime = tvTime;
    this.tvValueMaxStressLevel = tvValueMaxStressLevel;
    this.tvValueMeanStressLevel = tvValueMeanStressLevel;
    this.tvValueMinStressLevel = tvValueMinStressLevel;
    this.tvValueStressLevel = tvValueStressLevel;
    this.vHomeLine = vHomeLine;
  }

  @NonNull
  public static FragmentStreesLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component. attachToRoot decides whether the root is
    // added to root or only takes its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStreesLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it, typed as this
    // class.
    return ViewDataBinding.<FragmentStreesLevelBinding>inflateInternal(inflater, R.layout.fragment_strees_level, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStreesLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStreesLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the root is left detached and gets no parent layout parameters, so the
    // caller attaches it.
    return ViewDataBinding.<FragmentStreesLevelBinding>inflateInternal(inflater, R.layout.fragment_strees_level, null, false, component);
  }

  public static FragmentStreesLevelBinding bind(@NonNull View view) {
    // Wraps an already inflated tree instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStreesLevelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view's layout is fragment_strees_level.
    return (FragmentStreesLevelBinding)bind(component, view, R.layout.fragment_strees_level);
  }
}
