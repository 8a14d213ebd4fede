/*
 * Implements the single-item binding. The constructor gets six id'd views plus the root
 * ConstraintLayout through mapBindings and passes the six to FragmentProfileSingleItemBinding.
 * setVariable sends each known variable id to its setter, and both setters only store the
 * reference. executeBindings clears the dirty flags and applies nothing to the views, so both
 * variables are held for the getters.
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
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement.ReplacementConstants;

public class FragmentProfileSingleItemBindingImpl extends FragmentProfileSingleItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_step_number, 1);
        sViewsWithIds.put(R.id.tv_test_name, 2);
        sViewsWithIds.put(R.id.vw_sep, 3);
        sViewsWithIds.put(R.id.iv_pass, 4);
        // Worked example: iv_fail maps to 5 and iv_pass to 4, so bindings[5] becomes the
        // superclass's first argument, ivFail, and bindings[4] becomes ivPass.
        sViewsWithIds.put(R.id.iv_fail, 5);
        sViewsWithIds.put(R.id.progress, 6);
    }
    /**
     * Holds -1 until invalidateAll in the constructor sets it to 0x4.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentProfileSingleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots cover the root at 0 and the six ids mapped to 1 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentProfileSingleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the type of the view with that id in the layout, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            );
        // The root ConstraintLayout is kept only so its binding tag can be cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4. Neither setter changes the flags, so only this call marks
                // bindings as pending.
                mDirtyFlags = 0x4L;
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
     * Checks replacementConstant first, then viewmodel. Any other id returns false and changes
     * nothing. A non-null value of the wrong type throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.replacementConstant == variableId) {
            setReplacementConstant((ReplacementConstants) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((ProfileSetupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference without setting a dirty bit or requesting a rebind, so this call
     * updates no views.
     */
    public void setReplacementConstant(@Nullable ReplacementConstants ReplacementConstant) {
        this.mReplacementConstant = ReplacementConstant;
    }

    /**
     * Stores the reference only, with no dirty bit and no rebind.
     */
    public void setViewmodel(@Nullable ProfileSetupViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is ever watched.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags under the lock. No view is written, so a rebind only clears
        // the pending state.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
