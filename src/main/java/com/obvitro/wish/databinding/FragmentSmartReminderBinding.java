/*
 * Declares the binding for the smart-reminder layout: a close ImageView, two PSwitchButton
 * switches and six TextViews. Each is public, final and set once by the constructor. Callers get
 * an instance from the static inflate overloads, which inflate R.layout.fragment_smart_reminder,
 * or from bind, which wraps a view already inflated from that layout. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package com.obvitro.wish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obvitro.wish.R;
import com.umg.library.widgets.PSwitchButton;

/**
 * Holds the id'd views of R.layout.fragment_smart_reminder.
 */
public abstract class FragmentSmartReminderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final PSwitchButton psbCall;

  @NonNull
  public final PSwitchButton psbSms;

  @NonNull
  public final TextView tvAlarm;

  @NonNull
  public final TextView tvAppReminder;

  @NonNull
  public final TextView tvMedicalReminder;

  @NonNull
  public final TextView tvSedentar;

  @NonNull
  public final TextView tvSportsReminder;

  @NonNull
  public final TextView tvWaterReminder;

  /**
   * The nine views come from the subclass already cast, in the parameter order below, which is the
   * alphabetical order of the field names. psbCall and psbSms share a type, so passing them in
   * swapped order would still compile and mix the two switches up.
   */
  protected FragmentSmartReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBtnClose,
      PSwitchButton psbCall,
      PSwitchButton psbSms,
      TextView tvAlarm,
      TextView tvAppReminder,
      TextView tvMedicalReminder,
      TextView tvSedentar,
      TextView tvSportsReminder,
      TextView tvWaterReminder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBtnClose = ivBtnClose;
    this.psbCall = psbCall;
    this.psbSms = psbSms;
    this.tvAlarm = tvAlarm;
    this.tvAppReminder = tvAppReminder;
    this.tvMedicalReminder = tvMedicalReminder;
    this.tvSedentar = tvSedentar;
    this.tvSportsReminder = tvSportsReminder;
    this.tvWaterReminder = tvWaterReminder;
  }

  @NonNull
  public static FragmentSmartReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSmartReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSmartReminderBinding>inflateInternal(inflater, R.layout.fragment_smart_reminder, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSmartReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSmartReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no layout parameters from one and is not attached.
    return ViewDataBinding.<FragmentSmartReminderBinding>inflateInternal(inflater, R.layout.fragment_smart_reminder, null, false, component);
  }

  public static FragmentSmartReminderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSmartReminderBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_smart_reminder layout for the cast to hold.
    return (FragmentSmartReminderBinding)bind(component, view, R.layout.fragment_smart_reminder);
  }
}
