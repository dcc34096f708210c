/*
 * Typed references to the two LinearLayout sections of the health layout. Instances come from
 * inflate, which creates the fragment_health view tree, or from bind, which wraps a tree already
 * inflated. Both defer to ViewDataBinding, which builds the concrete subclass that supplies the
 * views to the protected constructor.
 */
package com.obvitro.wish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obvitro.wish.R;

public abstract class FragmentHealthBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llHealthSummary;

  @NonNull
  public final LinearLayout llTeleconsulation;

  /**
   * The two LinearLayouts are passed in field order; swapping them would compile but would bind
   * each field to the wrong view.
   */
  protected FragmentHealthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llHealthSummary, LinearLayout llTeleconsulation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llHealthSummary = llHealthSummary;
    this.llTeleconsulation = llTeleconsulation;
  }

  /**
   * Uses the default component; the view is added to root only when attachToRoot is true.
   */
  @NonNull
  public static FragmentHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_health and returns its binding.
    return ViewDataBinding.<FragmentHealthBinding>inflateInternal(inflater, R.layout.fragment_health, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent, so the caller must attach the returned root.
   */
  @NonNull
  public static FragmentHealthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHealthBinding>inflateInternal(inflater, R.layout.fragment_health, null, false, component);
  }

  /**
   * Wraps a view inflated from fragment_health, using the default component.
   */
  public static FragmentHealthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHealthBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHealthBinding)bind(component, view, R.layout.fragment_health);
  }
}
