/*
 * Holds typed references to the views of the detail-history layout, so callers reach each view
 * through a field instead of a lookup by id. Callers get an instance from the static inflate
 * methods, which inflate the layout resource, or from bind, which wraps a view that is already
 * inflated. Both paths go through the ViewDataBinding base class, which creates the concrete
 * subclass that finds the views and fills these fields. The fields are final and set once in the
 * constructor, so an instance stays tied to one view tree for its whole life.
 */
package com.obvitro.wish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.obvitro.wish.R;

/**
 * Abstract because the base class builds a concrete subclass, which locates each view and hands it
 * to the protected constructor below.
 */
public abstract class FragmentDetailHistoryBinding extends ViewDataBinding {
  @NonNull
  public final LineChart chart1;

  @NonNull
  public final PieChart chart2;

  @NonNull
  public final RelativeLayout chartPie;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ExpansionLayout expansionLayout;

  @NonNull
  public final ImageView headerIndicator;

  @NonNull
  public final RelativeLayout heightBmi;

  @NonNull
  public final TextView imt;

  @NonNull
  public final TextView imtDesc;

  @NonNull
  public final TextView imtIdeal;

  @NonNull
  public final TextView imtKet;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final LinearLayout llMiddle;

  @NonNull
  public final TextView namePengukuran;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final SwipeRefreshLayout swLayout;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAboutCon;

  @NonNull
  public final TextView tvBmi;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views arrive in a fixed order, alphabetical by field name, which a subclass must match.
   * Swapping two arguments of the same type, such as two TextViews, would still compile but would
   * bind each field to the wrong view.
   */
  protected FragmentDetailHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LineChart chart1, PieChart chart2, RelativeLayout chartPie, ConstraintLayout clTitle,
      ExpansionLayout expansionLayout, ImageView headerIndicator, RelativeLayout heightBmi,
      TextView imt, TextView imtDesc, TextView imtIdeal, TextView imtKet, ImageView ivBtnClose,
      LinearLayout llMiddle, TextView namePengukuran, RecyclerView rvHistory,
      SwipeRefreshLayout swLayout, TextView tvAbout, TextView tvAboutCon, TextView tvBmi,
      TextView tvTitle) {
    // The base class is initialised first with the binding component, root view and number of
    // observed local fields; only then are the view fields assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.chart1 = chart1;
    this.chart2 = chart2;
    this.chartPie = chartPie;
    this.clTitle = clTitle;
    this.expansionLayout = expansionLayout;
    this.headerIndicator = headerIndicator;
    this.heightBmi = heightBmi;
    this.imt = imt;
    this.imtDesc = imtDesc;
    this.imtIdeal = imtIdeal;
    this.imtKet = imtKet;
    this.ivBtnClose = ivBtnClose;
    this.llMiddle = llMiddle;
    this.namePengukuran = namePengukuran;
    this.rvHistory = rvHistory;
    this.swLayout = swLayout;
    this.tvAbout = tvAbout;
    this.tvAboutCon = tvAboutCon;
    this.tvBmi = tvBmi;
    this.tvTitle = tvTitle;
  }

  /**
   * Overload that uses the default binding component. Root supplies layout parameters, and the
   * inflated tree is added to root only when attachToRoot is true.
   */
  @NonNull
  public static FragmentDetailHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDetailHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_detail_history and returns the binding for it; the component is passed
    // through to the binding.
    return ViewDataBinding.<FragmentDetailHistoryBinding>inflateInternal(inflater, R.layout.fragment_detail_history, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add the returned root view
   * to a hierarchy.
   */
  @NonNull
  public static FragmentDetailHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDetailHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDetailHistoryBinding>inflateInternal(inflater, R.layout.fragment_detail_history, null, false, component);
  }

  /**
   * Wraps a view already inflated from the same layout, using the default component.
   */
  public static FragmentDetailHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view from fragment_detail_history, since the base lookup is keyed
    // by that layout id.
    return (FragmentDetailHistoryBinding)bind(component, view, R.layout.fragment_detail_history);
  }
}
