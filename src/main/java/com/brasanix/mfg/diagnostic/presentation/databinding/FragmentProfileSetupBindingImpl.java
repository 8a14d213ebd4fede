/*
 * Implements the profile setup binding. The constructor gets the twelve id'd views plus the root
 * ConstraintLayout through mapBindings and passes the twelve to FragmentProfileSetupBinding.
 * setVariable routes the viewmodel id to setViewmodel, which only stores the reference.
 * executeBindings clears the dirty flags without touching any view, so the view model is held for
 * getViewmodel callers rather than applied to the layout.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.BR;
import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.profilesetup.ProfileSetupViewModel;

public class FragmentProfileSetupBindingImpl extends FragmentProfileSetupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Worked example: progressBar maps to 1, so bindings[1] is cast to AppProgressBar and
        // passed as the superclass's fifth argument, progressBar.
        sViewsWithIds.put(R.id.progressBar, 1);
        sViewsWithIds.put(R.id.app_header, 2);
        sViewsWithIds.put(R.id.gd_sep1, 3);
        sViewsWithIds.put(R.id.gd_sep2, 4);
        sViewsWithIds.put(R.id.adb_buffer, 5);
        sViewsWithIds.put(R.id.vw_sep1, 6);
        sViewsWithIds.put(R.id.vw_sep2, 7);
        sViewsWithIds.put(R.id.top_view, 8);
        sViewsWithIds.put(R.id.tv_step_number, 9);
        sViewsWithIds.put(R.id.tv_test_name, 10);
        sViewsWithIds.put(R.id.tv_test_status, 11);
        sViewsWithIds.put(R.id.rv_step_list, 12);
    }
    /**
     * Holds -1 until invalidateAll in the constructor sets it to 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentProfileSetupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots cover the root at 0 and the twelve ids mapped to 1 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentProfileSetupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            );
        // The root ConstraintLayout has no public field. It is kept here so its binding tag can be
        // cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2. setViewmodel never changes the flags, so only this call marks
                // bindings as pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    /**
     * Any id other than BR.viewmodel returns false and changes nothing. A non-null value of the
     * wrong type throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewmodel == variableId) {
            setViewmodel((ProfileSetupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference only. It sets no dirty bit and requests no rebind, so this call
     * refreshes no views.
     */
    public void setViewmodel(@Nullable ProfileSetupViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags under the lock. Nothing else runs, so a rebind only clears
        // the pending state.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
