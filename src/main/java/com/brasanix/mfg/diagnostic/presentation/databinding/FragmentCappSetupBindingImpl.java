/*
 * Implements the CApp setup binding. mapBindings walks the inflated tree once and places each view
 * that has an id into the slot given by sViewsWithIds, and those slots become the parent's fields.
 * A long of dirty flags, locked on this, tracks pending work: invalidateAll sets it and requests a
 * rebind, executeBindings takes and clears it, and hasPendingBindings reads it. The view model is
 * only stored, and no observable field is watched.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.BR;
import com.brasanix.mfg.diagnostic.presentation.R;

public class FragmentCappSetupBindingImpl extends FragmentCappSetupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to a slot in the bindings array, with slot 0 reserved for the root.
        // The 16 ids therefore need 17 slots. For example, R.id.btn_submit maps to 16 and
        // bindings[16] becomes btnSubmit. Slot numbers are specific to this layout: progressBar is
        // slot 1 here but slot 13 in the brake-by-wire binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 1);
        sViewsWithIds.put(R.id.app_header, 2);
        sViewsWithIds.put(R.id.gd_sep1, 3);
        sViewsWithIds.put(R.id.gd_sep2, 4);
        sViewsWithIds.put(R.id.vw_sep1, 5);
        sViewsWithIds.put(R.id.vw_sep2, 6);
        sViewsWithIds.put(R.id.cl_menu_item, 7);
        sViewsWithIds.put(R.id.scan_passcode_skipMenu, 8);
        sViewsWithIds.put(R.id.portConnectMenu, 9);
        sViewsWithIds.put(R.id.top_view, 10);
        sViewsWithIds.put(R.id.bottom_view, 11);
        sViewsWithIds.put(R.id.tv_step_number, 12);
        sViewsWithIds.put(R.id.tv_test_name, 13);
        sViewsWithIds.put(R.id.tv_test_status, 14);
        sViewsWithIds.put(R.id.rv_step_list, 15);
        sViewsWithIds.put(R.id.btn_submit, 16);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentCappSetupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentCappSetupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, which matches onFieldChange returning false. Each slot is cast to
        // its parameter's type, following the parent's alphabetical parameter order.
        super(bindingComponent, root, 0
            , (com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView) bindings[2]
            , (android.view.View) bindings[11]
            , (androidx.appcompat.widget.AppCompatButton) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (com.brasanix.mfg.diagnostic.presentation.views.common.MenuListItem) bindings[9]
            , (com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.brasanix.mfg.diagnostic.presentation.views.common.MenuListItem) bindings[8]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root layout's tag. setRootTag then ties this binding to the root view, and
        // invalidateAll queues the first pass.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with one nonzero bit, so hasPendingBindings returns true
            // until executeBindings clears it.
            mDirtyFlags = 0x2L;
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
        // Only BR.viewmodel returns true. Other ids return false with no effect. Null clears the
        // view model, and a non-null value of another type throws a ClassCastException at the
        // cast.
        boolean variableSet = true;
        if (BR.viewmodel == variableId) {
            setViewmodel((com.brasanix.mfg.diagnostic.presentation.views.fragments.cappsetup.CAppSetupViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.brasanix.mfg.diagnostic.presentation.views.fragments.cappsetup.CAppSetupViewModel Viewmodel) {
        // Stores the reference only. No dirty bit is set and no rebind is requested.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and zeroed under the lock shared with invalidateAll, so no
        // invalidation is lost between passes. No view is written after the flags are read.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
