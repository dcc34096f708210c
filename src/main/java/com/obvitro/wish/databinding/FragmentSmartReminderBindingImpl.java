/*
 * Creates the smart-reminder binding. mapBindings collects the root at index 0 and the nine views
 * named in sViewsWithIds at indices 1 to 9. The private constructor casts each slot to its field
 * type and hands them to the base class. The binding has no variables or observed fields, so a
 * rebind only resets mDirtyFlags, and the binding reports pending work from construction until the
 * first executeBindings.
 */
package com.obvitro.wish.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obvitro.wish.R;

/**
 * Binding for fragment_smart_reminder with no variables; executing bindings only clears the dirty
 * flag.
 */
public class FragmentSmartReminderBindingImpl extends FragmentSmartReminderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array; an id not found under the root leaves
        // its slot null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_btn_close, 1);
        sViewsWithIds.put(R.id.psb_call, 2);
        sViewsWithIds.put(R.id.psb_sms, 3);
        sViewsWithIds.put(R.id.tv_medical_reminder, 4);
        sViewsWithIds.put(R.id.tv_water_reminder, 5);
        sViewsWithIds.put(R.id.tv_sports_reminder, 6);
        sViewsWithIds.put(R.id.tv_sedentar, 7);
        sViewsWithIds.put(R.id.tv_alarm, 8);
        sViewsWithIds.put(R.id.tv_app_reminder, 9);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentSmartReminderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus the nine listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentSmartReminderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to parameters by id, not by position. tv_alarm at index 8 is the fourth view
        // argument and tv_app_reminder at index 9 is the fifth, so the base class fields stay in
        // name order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.umg.library.widgets.PSwitchButton) bindings[2]
            , (com.umg.library.widgets.PSwitchButton) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough: with no variables, one flag covers the whole layout.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
