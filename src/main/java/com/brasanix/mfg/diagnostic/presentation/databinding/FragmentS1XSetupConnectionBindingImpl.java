/*
 * Binds the views of a connection-setup screen to typed fields. It resolves each view id into one
 * of eleven slots and hands those slots to the superclass constructor. The layout has no variables
 * or observed fields, so setting a variable stores nothing and a rebind only resets the dirty
 * flags. Those flags, read and written while holding this object's lock, are the only state the
 * methods share.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentS1XSetupConnectionBindingImpl extends FragmentS1XSetupConnectionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 holds the root
        // layout, so ids start at 1 and the constructor asks for 11 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brasanix.mfg.diagnostic.presentation.R.id.app_header, 1);
        sViewsWithIds.put(com.brasanix.mfg.diagnostic.presentation.R.id.iv_logo, 2);
        sViewsWithIds.put(com.brasanix.mfg.diagnostic.presentation.R.id.tv_title, 3);
        sViewsWithIds.put(com.brasanix.mfg.diagnostic.presentation.R.id.tv_hotspot_connection, 4);
        sViewsWithIds.put(com.brasanix.mfg.diagnostic.presentation.R.id.hotspot_image, 5);
        sViewsWithIds.put(com.brasanix.mfg.diagnostic.presentation.R.id.sendToScooterBtn, 6);
        sViewsWithIds.put(com.brasanix.mfg.diagnostic.presentation.R.id.tv_wifi_connection, 7);
        sViewsWithIds.put(com.brasanix.mfg.diagnostic.presentation.R.id.wifi_image, 8);
        sViewsWithIds.put(com.brasanix.mfg.diagnostic.presentation.R.id.proceedBtn, 9);
        sViewsWithIds.put(com.brasanix.mfg.diagnostic.presentation.R.id.progressBar, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentS1XSetupConnectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentS1XSetupConnectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order of the superclass constructor's parameters, not in index
        // order. For example, hotspot_image at slot 5 comes second, right after app_header at slot
        // 1. The leading 0 is the count of observed local fields.
        super(bindingComponent, root, 0
            , (com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar) bindings[10]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first executeBindings pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used. Setting it makes hasPendingBindings return true until
                // executeBindings resets the flags.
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
        // Every variable id is reported as set, because this layout has nothing to store.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting happen under one lock, so an invalidateAll on another thread
            // cannot fall between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
