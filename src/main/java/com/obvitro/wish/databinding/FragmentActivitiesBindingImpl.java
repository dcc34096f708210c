/*
 * Finds each view of fragment_activities in an inflated tree, passes them to
 * FragmentActivitiesBinding, and keeps a dirty-flag word that drives rebinding. A static table
 * maps thirteen view ids to slots 1 to 13 of the array that mapBindings fills, and slot 0 holds
 * the top NestedScrollView. The private constructor casts each slot to its field type. The layout
 * declares no variables and no observed fields, so a rebind only clears the flags: invalidateAll
 * sets them and requests a rebind, executeBindings resets them to zero, and hasPendingBindings
 * reports whether any are still set.
 */
package com.obvitro.wish.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obvitro.wish.R;

public class FragmentActivitiesBindingImpl extends FragmentActivitiesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the indices the private constructor reads. For example, cl_meals
        // goes to slot 8, which is cast to LinearLayout and passed as clMeals.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_step, 1);
        sViewsWithIds.put(R.id.tv_title_steps, 2);
        sViewsWithIds.put(R.id.iv_steps, 3);
        sViewsWithIds.put(R.id.tv_run, 4);
        sViewsWithIds.put(R.id.tv_targetsteps, 5);
        sViewsWithIds.put(R.id.progress_steps, 6);
        sViewsWithIds.put(R.id.tv_title_progress, 7);
        sViewsWithIds.put(R.id.cl_meals, 8);
        sViewsWithIds.put(R.id.cl_water_tracker, 9);
        sViewsWithIds.put(R.id.cl_smart_reminder, 10);
        sViewsWithIds.put(R.id.cl_sleep_monitoring, 11);
        sViewsWithIds.put(R.id.cl_remote_monitoring, 12);
        sViewsWithIds.put(R.id.cl_medical_record, 13);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentActivitiesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size: one root slot plus the thirteen table entries. It must exceed the
        // highest slot index, which is 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentActivitiesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order mirrors the base constructor's parameter list. The 0 is the number of
        // observed local fields, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[6]
            , (com.umg.library.widgets.NumberAnimTextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tag that the layout put on the root. setRootTag then records this binding on
        // the root view so that a later bind on that view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag so the first rebind runs once construction is finished.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is shared with hasPendingBindings and executeBindings, which can run at other
        // times, so every access locks on this instance.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings rather than running it immediately.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no property change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from data, so executing only clears the flags, and hasPendingBindings
        // then returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
