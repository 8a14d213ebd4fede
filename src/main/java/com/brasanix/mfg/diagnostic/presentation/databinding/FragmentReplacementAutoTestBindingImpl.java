/*
 * Maps the fragment_replacement_auto_test tree into the parent's seventeen view fields and tracks
 * whether a rebind is pending. The public constructor calls mapBindings, which fills an 18-slot
 * array. The root goes in slot 0 and each id in sViewsWithIds goes to its listed index. The
 * private constructor then casts those slots into the parent's fields. A single long, mDirtyFlags,
 * guarded by synchronized(this), links the methods: its initial value and invalidateAll set it,
 * hasPendingBindings reads it, and executeBindings clears it.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.BR;
import com.brasanix.mfg.diagnostic.presentation.R;

public class FragmentReplacementAutoTestBindingImpl extends FragmentReplacementAutoTestBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings has nothing to resolve beyond the id
        // table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array. For example,
        // R.id.adb_buffer maps to 5, and the private constructor reads bindings[5] as adbBuffer.
        // Indices must stay unique and below the 18 passed to mapBindings.
        sViewsWithIds.put(R.id.progressBar, 1);
        sViewsWithIds.put(R.id.app_header, 2);
        sViewsWithIds.put(R.id.gd_sep1, 3);
        sViewsWithIds.put(R.id.gd_sep2, 4);
        sViewsWithIds.put(R.id.adb_buffer, 5);
        sViewsWithIds.put(R.id.vw_sep1, 6);
        sViewsWithIds.put(R.id.vw_sep2, 7);
        sViewsWithIds.put(R.id.cl_menu_item, 8);
        sViewsWithIds.put(R.id.scan_passcode_skipMenu, 9);
        sViewsWithIds.put(R.id.portConnectMenu, 10);
        sViewsWithIds.put(R.id.top_view, 11);
        sViewsWithIds.put(R.id.tv_step_number, 12);
        sViewsWithIds.put(R.id.tv_test_name, 13);
        sViewsWithIds.put(R.id.tv_test_status, 14);
        sViewsWithIds.put(R.id.rv_step_list, 15);
        sViewsWithIds.put(R.id.checkbox_auto_test, 16);
        sViewsWithIds.put(R.id.btn_submit, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentReplacementAutoTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the root plus the seventeen ids in sViewsWithIds. This count must change whenever
        // that table does.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order here follows sViewsWithIds, not the parent's parameter order: bindings[5] is
     * adbBuffer, bindings[2] is appHeader and bindings[17] is btnSubmit. Each cast assumes the
     * view with that id has the listed type, and a mismatch throws ClassCastException here.
     */
    private FragmentReplacementAutoTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[17]
            , (android.widget.CheckBox) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (com.brasanix.mfg.diagnostic.presentation.views.common.MenuListItem) bindings[10]
            , (com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.brasanix.mfg.diagnostic.presentation.views.common.MenuListItem) bindings[9]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            );
        // Slot 0 is always the root ConstraintLayout, which has no entry in sViewsWithIds.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This links the binding to root. invalidateAll then marks it dirty and asks for the first
        // rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with executeBindings reading and clearing
        // the same flags on another thread.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings rather than running it at once, so several
        // invalidations can share one rebind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones starting value that holds
            // before the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewmodel is accepted, and any other id leaves the binding untouched. A value of
        // the wrong type throws ClassCastException at the cast.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementAutoTestViewModel) variable);
        }
        else {
            // Returning false tells the caller that this layout declares no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementAutoTestViewModel Viewmodel) {
        // This stores the reference that getViewmodel returns.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor got 0 local fields, so no observable field is registered and no
        // change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under one lock, so hasPendingBindings reports false
        // afterwards until invalidateAll sets them again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
