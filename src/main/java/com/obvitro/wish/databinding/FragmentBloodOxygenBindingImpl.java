/*
 * Locates each view of fragment_blood_oxygen in an inflated tree, hands them to
 * FragmentBloodOxygenBinding, and tracks a dirty-flag word for rebinding. A static table maps
 * fifteen ids to slots 1 to 15 of the array that mapBindings fills, and slot 0 holds the top
 * NestedScrollView. The private constructor casts those slots in the base constructor's order. No
 * variables or observed fields exist, so invalidateAll sets the flags and requests a rebind,
 * executeBindings only clears them, and hasPendingBindings reports whether they are nonzero.
 */
package com.obvitro.wish.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obvitro.wish.R;

public class FragmentBloodOxygenBindingImpl extends FragmentBloodOxygenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot indices here must match those read in the private constructor. For example,
        // blood_oxygen_unit goes to slot 6, which is cast to TextView and becomes bloodOxygenUnit,
        // and cl_title goes to slot 2, which becomes the ConstraintLayout clTitle.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363119, 1);
        sViewsWithIds.put(R.id.cl_title, 2);
        sViewsWithIds.put(2131362291, 3);
        sViewsWithIds.put(2131362290, 4);
        sViewsWithIds.put(2131362070, 5);
        sViewsWithIds.put(R.id.blood_oxygen_unit, 6);
        sViewsWithIds.put(2131363061, 7);
        sViewsWithIds.put(2131363019, 8);
        sViewsWithIds.put(2131361951, 9);
        sViewsWithIds.put(2131361996, 10);
        sViewsWithIds.put(2131362788, 11);
        sViewsWithIds.put(2131362239, 12);
        sViewsWithIds.put(2131362190, 13);
        sViewsWithIds.put(2131362789, 14);
        sViewsWithIds.put(2131362415, 15);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentBloodOxygenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: the root slot plus fifteen table entries, so the highest index
        // read, 15, stays in range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentBloodOxygenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must fit the view found at that slot. The 0 means no observed local fields,
        // which agrees with onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (com.github.mikephil.charting.charts.LineChart) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.umg.library.widgets.CircularProgressView) bindings[5]
            , (com.github.florent37.expansionpanel.ExpansionLayout) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the layout's tag on the root so that setRootTag can store this binding there for
        // later bind calls.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first scheduled rebind runs once construction is
        // complete.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locks on this instance because the same flag word is read by hasPendingBindings and
        // cleared by executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Leaves scheduling to the base class instead of executing the bindings immediately.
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
        // Nothing is observed, so no change ever causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, executing only resets the flags, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
