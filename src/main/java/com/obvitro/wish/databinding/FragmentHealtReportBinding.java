/*
 * Typed references to the health-report layout: a calendar card, an image, a list and three text
 * views. Callers get an instance from inflate, which creates a new view tree from
 * fragment_healt_report, or from bind, which uses a view already inflated from it. ViewDataBinding
 * picks the concrete subclass that locates the views and passes them to the protected constructor,
 * which stores them in final fields.
 */
package com.obvitro.wish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obvitro.wish.R;

public abstract class FragmentHealtReportBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvCalender;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RecyclerView rvHealtReport;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTextMonth;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments follow the field order, alphabetical by name. A subclass that passed two TextViews
   * in swapped order would compile but bind each field to the wrong view.
   */
  protected FragmentHealtReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvCalender, ImageView ivImage, RecyclerView rvHealtReport, TextView tvDate,
      TextView tvTextMonth, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvCalender = cvCalender;
    this.ivImage = ivImage;
    this.rvHealtReport = rvHealtReport;
    this.tvDate = tvDate;
    this.tvTextMonth = tvTextMonth;
    this.tvTitle = tvTitle;
  }

  /**
   * Overload with the default component; root gives layout parameters and receives the view only
   * when attachToRoot is true.
   */
  @NonNull
  public static FragmentHealtReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHealtReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_healt_report and returns its binding.
    return ViewDataBinding.<FragmentHealtReportBinding>inflateInternal(inflater, R.layout.fragment_healt_report, root, attachToRoot, component);
  }

  /**
   * Detached inflation, with no parent and no attachment.
   */
  @NonNull
  public static FragmentHealtReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHealtReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHealtReportBinding>inflateInternal(inflater, R.layout.fragment_healt_report, null, false, component);
  }

  /**
   * Adopts an existing view inflated from the same layout.
   */
  public static FragmentHealtReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHealtReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_healt_report.
    return (FragmentHealtReportBinding)bind(component, view, R.layout.fragment_healt_report);
  }
}
