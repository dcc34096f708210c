/*
 * Concrete binding for the detail-history layout: it finds the layout's views once by id, passes
 * them to the parent constructor and tracks whether a rebind is pending. A static table maps each
 * view id to a slot in the array that mapBindings fills. The private constructor then reads those
 * slots in the order the parent expects. The layout declares no variables or observed fields, so a
 * rebind only clears the dirty flag.
 */
package com.obvitro.wish.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obvitro.wish.R;

public class FragmentDetailHistoryBindingImpl extends FragmentDetailHistoryBinding  {

    /**
     * There are no included layouts, so null is passed for them to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view id to slot index. Slot 0 has no entry because mapBindings stores the root view
        // there, which is why the root SwipeRefreshLayout is read from bindings[0].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_title, 1);
        // Keyed by a numeric id rather than an R.id constant; its slot 2 becomes ivBtnClose in the
        // constructor, as slot 17 becomes headerIndicator and slot 19 tvAboutCon.
        sViewsWithIds.put(2131362291, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.namePengukuran, 4);
        sViewsWithIds.put(R.id.chart1, 5);
        sViewsWithIds.put(R.id.llMiddle, 6);
        sViewsWithIds.put(R.id.chartPie, 7);
        sViewsWithIds.put(R.id.chart2, 8);
        sViewsWithIds.put(R.id.rv_history, 9);
        sViewsWithIds.put(R.id.height_bmi, 10);
        sViewsWithIds.put(R.id.imt, 11);
        sViewsWithIds.put(R.id.imt_ket, 12);
        sViewsWithIds.put(R.id.imt_desc, 13);
        sViewsWithIds.put(R.id.tvBmi, 14);
        sViewsWithIds.put(R.id.imt_ideal, 15);
        sViewsWithIds.put(R.id.tv_about, 16);
        sViewsWithIds.put(2131362239, 17);
        sViewsWithIds.put(R.id.expansionLayout, 18);
        sViewsWithIds.put(2131362789, 19);
    }

    public FragmentDetailHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the highest slot plus one; the array must have room for every slot index in the
        // table, so a new entry needs a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentDetailHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed. Each slot is cast to the type of the parameter it fills,
        // so a slot that does not match fails with a ClassCastException during construction.
        super(bindingComponent, root, 0
            , (com.github.mikephil.charting.charts.LineChart) bindings[5]
            , (com.github.mikephil.charting.charts.PieChart) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.github.florent37.expansionpanel.ExpansionLayout) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the root's tag once it has been mapped, then tags the root with this binding so
        // the binding can later be found from the view.
        this.swLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, because there are no variables; setting it marks the whole
                // binding for rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag means a rebind was requested but executeBindings has not yet run.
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
            // With no expressions to evaluate, running the bindings only clears the flag, after
            // which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
