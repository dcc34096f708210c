/*
 * Builds the stress-level binding from an inflated root. mapBindings fills a 21-slot array with
 * the root at index 0 and the twenty id'd views at the indices set in sViewsWithIds. The private
 * constructor then casts each slot to the type its base class field needs. No variables or
 * observed fields exist, so setVariable keeps nothing, onFieldChange reports no change, and
 * executeBindings only clears mDirtyFlags.
 */
package com.obvitro.wish.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obvitro.wish.R;

/**
 * Binding for fragment_strees_level with no variables; executing bindings only clears the dirty
 * flag.
 */
public class FragmentStreesLevelBindingImpl extends FragmentStreesLevelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null, so mapBindings gets no included layouts to bind.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices run 1 to 20 in the order listed here and name the slots mapBindings fills;
        // changing one means changing the matching cast in the constructor.
        sViewsWithIds.put(R.id.v_home_line, 1);
        sViewsWithIds.put(R.id.iv_btn_close, 2);
        sViewsWithIds.put(R.id.iv_btn_calender, 3);
        sViewsWithIds.put(R.id.cpv_progress, 4);
        sViewsWithIds.put(R.id.stress_level_unit, 5);
        sViewsWithIds.put(R.id.tv_value_stress_level, 6);
        sViewsWithIds.put(R.id.tv_time, 7);
        sViewsWithIds.put(R.id.btn_start_measure, 8);
        sViewsWithIds.put(R.id.tv_label_min_stress_level, 9);
        sViewsWithIds.put(R.id.tv_value_min_stress_level, 10);
        sViewsWithIds.put(R.id.tv_label_max_stress_level, 11);
        sViewsWithIds.put(R.id.tv_value_max_stress_level, 12);
        sViewsWithIds.put(R.id.tv_label_mean_stress_level, 13);
        sViewsWithIds.put(R.id.tv_value_mean_stress_level, 14);
        sViewsWithIds.put(R.id.chart, 15);
        sViewsWithIds.put(R.id.tv_about, 16);
        sViewsWithIds.put(R.id.headerIndicator, 17);
        sViewsWithIds.put(R.id.expansionLayout, 18);
        sViewsWithIds.put(R.id.tv_about_con, 19);
        sViewsWithIds.put(R.id.ll_realmonitoring, 20);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentStreesLevelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is one more than the highest index, 20, since index 0 holds the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentStreesLevelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are taken in the base constructor's name order: bindings[8], the start button,
        // comes first; bindings[15], the chart, comes second; and bindings[1], v_home_line, comes
        // last. If a view's type changes in the layout, its cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (com.github.mikephil.charting.charts.LineChart) bindings[15]
            , (com.umg.library.widgets.CircularProgressView) bindings[4]
            , (com.github.florent37.expansionpanel.ExpansionLayout) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one dirty bit set so hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables the value is not kept; the result is true for any variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Locking on this keeps the reset consistent with invalidateAll and hasPendingBindings,
        // which lock the same monitor.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
