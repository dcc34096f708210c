/*
 * Declares the profile layout's binding: four TextViews looked up by id and filled once by the
 * constructor. Static factories either inflate R.layout.fragment_profile or bind a view already
 * inflated from it. The short overloads pass DataBindingUtil's default component to the deprecated
 * ones, which take the component as a plain Object and delegate to ViewDataBinding.
 */
package com.obvitro.wish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obvitro.wish.R;

/**
 * Holds the id'd views of R.layout.fragment_profile.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDeviceOptions;

  @NonNull
  public final TextView tvGamma;

  @NonNull
  public final TextView tvLanguages;

  @NonNull
  public final TextView tvSettings;

  /**
   * Each view arrives already cast by the subclass, in the order of these parameters rather than
   * the order of the layout; _localFieldCount is handed to ViewDataBinding unchanged.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDeviceOptions,
      TextView tvGamma,
      TextView tvLanguages,
      TextView tvSettings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDeviceOptions = tvDeviceOptions;
    this.tvGamma = tvGamma;
    this.tvLanguages = tvLanguages;
    this.tvSettings = tvSettings;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view itself.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  public static FragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is made for R.layout.fragment_profile, so view should be the root of a tree
    // inflated from that layout for the cast to hold.
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
