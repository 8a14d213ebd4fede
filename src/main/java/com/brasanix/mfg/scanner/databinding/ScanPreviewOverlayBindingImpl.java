package com.brasanix.mfg.scanner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.scanner.R;

/**
 * Binding for scan_preview_overlay. The root is found by its layout/scan_preview_overlay_0 tag and
 * every other view by its id. The layout has no binding expressions, so executeBindings sets no
 * view.
 */
public class ScanPreviewOverlayBindingImpl extends ScanPreviewOverlayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root is slot 0, found by its layout/scan_preview_overlay_0 tag. Every other view has
        // no binding tag and is found by its id, in slots 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_prompt_chip, 1);
        sViewsWithIds.put(R.id.camera_preview, 2);
        sViewsWithIds.put(R.id.graphic_overlay, 3);
        sViewsWithIds.put(R.id.product_search_button, 4);
        sViewsWithIds.put(R.id.search_progress_bar, 5);
        sViewsWithIds.put(R.id.static_overlay_container, 6);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ScanPreviewOverlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ScanPreviewOverlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nothing observable is watched, so the local field count is 0.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.camera.view.PreviewView) bindings[2]
            , (com.brasanix.mfg.scanner.barcodescanner.camera.GraphicOverlay) bindings[3]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        // Clears the layout tag the root was found by.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // The layout declares no variables, so any id is accepted and ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Nothing is bound, so clearing the flags is the whole pass.
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
