/*
 * Concrete binding for fragment_home. A static table maps view ids to slots in a 44-entry array,
 * mapBindings walks the inflated tree filling that array, and the private constructor hands each
 * slot to the parent's typed fields. Slot 0 is the root itself, so it needs no table entry. With
 * no variables or observed fields, the rebind cycle only tracks a dirty flag. Construction calls
 * invalidateAll, which sets the flag and requests a rebind. executeBindings later clears the flag
 * without touching any view.
 */
package com.obvitro.wish.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obvitro.wish.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps one view id to a fixed slot from 1 to 43. A slot must be unique, or two
        // views would compete for one array position.
        sViewsWithIds = new SparseIntArray();
        // nested scroll view
        sViewsWithIds.put(2131362502, 1);
        sViewsWithIds.put(R.id.cl_dashboard, 2);
        sViewsWithIds.put(R.id.cv_unconnected, 3);
        sViewsWithIds.put(R.id.img_unconnect, 4);
        sViewsWithIds.put(R.id.tv_clock_notconncect, 5);
        sViewsWithIds.put(R.id.tv_not_connect_info, 6);
        sViewsWithIds.put(R.id.tv_reconnect, 7);
        // arrow image
        sViewsWithIds.put(2131362285, 8);
        sViewsWithIds.put(R.id.v_sparator, 9);
        sViewsWithIds.put(R.id.cl_health_status, 10);
        sViewsWithIds.put(R.id.ll_icon, 11);
        sViewsWithIds.put(R.id.iv_health_status, 12);
        sViewsWithIds.put(R.id.progress, 13);
        sViewsWithIds.put(R.id.tv_nick_name, 14);
        sViewsWithIds.put(R.id.tv_content, 15);
        sViewsWithIds.put(R.id.iv_info, 16);
        sViewsWithIds.put(R.id.tv_title_check_up, 17);
        sViewsWithIds.put(R.id.progressHealth, 18);
        sViewsWithIds.put(R.id.shimmer, 19);
        sViewsWithIds.put(R.id.view_pager, 20);
        sViewsWithIds.put(R.id.spring_dots_indicator, 21);
        sViewsWithIds.put(R.id.tv_title_near_hospital, 22);
        sViewsWithIds.put(R.id.tv_more, 23);
        sViewsWithIds.put(R.id.cv_nearby_hospital, 24);
        sViewsWithIds.put(R.id.shimmerRv, 25);
        sViewsWithIds.put(R.id.rvNearbyHospital, 26);
        sViewsWithIds.put(R.id.tv_title_near_obnormal_people, 27);
        sViewsWithIds.put(R.id.cv_geofencing, 28);
        sViewsWithIds.put(R.id.iv_zoom, 29);
        sViewsWithIds.put(R.id.ll_connected, 30);
        sViewsWithIds.put(R.id.cv_wish, 31);
        sViewsWithIds.put(R.id.iv_wish_connect, 32);
        sViewsWithIds.put(R.id.tv_clock_conncect, 33);
        sViewsWithIds.put(R.id.tv_wish_name, 34);
        sViewsWithIds.put(R.id.tv_connect, 35);
        sViewsWithIds.put(R.id.iv_battery, 36);
        sViewsWithIds.put(R.id.tv_battery, 37);
        sViewsWithIds.put(R.id.iv_wish_menu, 38);
        sViewsWithIds.put(R.id.cv_menu, 39);
        sViewsWithIds.put(R.id.tv_music_controls, 40);
        sViewsWithIds.put(R.id.tv_take_picture, 41);
        sViewsWithIds.put(R.id.tv_find_a_watch, 42);
        sViewsWithIds.put(R.id.tv_bind, 43);
    }

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 44 is the 43 table slots plus slot 0 for the root. An id absent from the
        // inflated tree leaves its slot null, and that null is passed on unchanged.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the parent's parameter order, not slot order. For example, bindings[2]
        // (cl_dashboard) goes first to clDashboard, and bindings[0], the root, lands in
        // swipeLayout.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[28]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[31]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.ProgressBar) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[19]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[25]
            , (com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator) bindings[21]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[34]
            , (android.view.View) bindings[9]
            , (com.obvitro.wish.util.CustomeViewPager) bindings[20]
            );
        // The root's tag is cleared, and setRootTag then records this binding on the root view so
        // a later bind on that view can find it.
        swipeLayout.setTag(null);
        setRootTag(root);
        // The flag is dirtied right away, so the first pending rebind runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every method here reads or writes mDirtyFlags under the instance lock, which keeps flag
        // changes from different threads consistent.
        synchronized(this) {
                // Only bit 0 is used, meaning "rebind everything", because there are no
                // per-variable bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from construction until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so the id and value are not stored and true is returned for
        // any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field exists to report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding pass; no binding expressions exist, so no
            // view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
