/*
 * Collects the fragment_replacement views into the parent's fields and tracks pending rebinds.
 * mapBindings fills an 8-slot array, with the root at 0 and the seven ids of sViewsWithIds at
 * indices 1 to 7. The private constructor then casts each slot to its field. mDirtyFlags is read
 * and written under synchronized(this). It starts as all ones, is reset by invalidateAll, reported
 * by hasPendingBindings and cleared by executeBindings. setVariable routes BR.viewModel to
 * setViewModel, which stores the reference.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.BR;
import com.brasanix.mfg.diagnostic.presentation.R;

public class FragmentReplacementBindingImpl extends FragmentReplacementBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so only the id table drives mapping.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The index given to each id is the slot the private constructor reads. For example,
        // btn_upgrade_move_os3 maps to 3, so bindings[3] becomes btnUpgradeMoveOs3.
        sViewsWithIds.put(R.id.app_header, 1);
        sViewsWithIds.put(R.id.ll_upgrade, 2);
        sViewsWithIds.put(R.id.btn_upgrade_move_os3, 3);
        sViewsWithIds.put(R.id.btn_upgrade_config, 4);
        sViewsWithIds.put(R.id.btn_profile_setup, 5);
        sViewsWithIds.put(R.id.btn_capp_setup, 6);
        sViewsWithIds.put(R.id.btn_validate_version, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentReplacementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root plus the seven id-mapped views. This count must follow any change to
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 local field count registers no observable fields. Each cast assumes the view with that
     * id has the listed type, and a mismatch throws ClassCastException here.
     */
    private FragmentReplacementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Slot 0 is the root ConstraintLayout, which has no id entry in sViewsWithIds.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This leaves the binding dirty so that the first requested rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write consistent with executeBindings clearing the flags on another
        // thread.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is handled, and any other id returns false. A value that is not a
        // ReplacementViewModel throws at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement.ReplacementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement.ReplacementViewModel ViewModel) {
        // This stores the reference that getViewModel returns.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so no change requires a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are swapped to 0 under the lock, so hasPendingBindings stays false until
            // the next invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
