/*
 * Concrete binding for fragment_qr_code_scan. Its root CoordinatorLayout has no variables and
 * relays work to the two included child bindings. The constructor maps the view tree into three
 * slots, adopts the children as contained bindings and calls invalidateAll. A change reported by a
 * child sets one bit in mDirtyFlags, and executeBindings clears the bits and rebinds both
 * children.
 */
package com.brasanix.mfg.scanner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.scanner.BR;
import com.brasanix.mfg.scanner.R;

public class FragmentQrCodeScanBindingImpl extends FragmentQrCodeScanBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, includes scan_preview_overlay into slot 1 and scan_top_bar into slot
        // 2; mapBindings in the constructor fills an array of those three.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"scan_preview_overlay", "scan_top_bar"},
            new int[] {1, 2},
            new int[] {R.layout.scan_preview_overlay, R.layout.scan_top_bar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public FragmentQrCodeScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentQrCodeScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the top bar before the overlay, so bindings[2] goes first; the 2 is
        // the number of local field ids handled in onFieldChange.
        super(bindingComponent, root, 2
            , (com.brasanix.mfg.scanner.databinding.ScanTopBarBinding) bindings[2]
            , (com.brasanix.mfg.scanner.databinding.ScanPreviewOverlayBinding) bindings[1]
            );
        setContainedBinding(this.actionBarLayout);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.overlay);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value from the field declaration with bit 0x4 for
                // this binding's own state; both children are then invalidated too.
                mDirtyFlags = 0x4L;
        }
        overlay.invalidateAll();
        actionBarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work anywhere in the tree counts: this binding's own bits are checked first,
            // then each child.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (overlay.hasPendingBindings()) {
            return true;
        }
        if (actionBarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, and every id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        overlay.setLifecycleOwner(lifecycleOwner);
        actionBarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Id 0 belongs to overlay (bit 0x1) and id 1 to actionBarLayout (bit 0x2); any other id is
        // ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeOverlay((com.brasanix.mfg.scanner.databinding.ScanPreviewOverlayBinding) object, fieldId);
            case 1 :
                return onChangeActionBarLayout((com.brasanix.mfg.scanner.databinding.ScanTopBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOverlay(com.brasanix.mfg.scanner.databinding.ScanPreviewOverlayBinding Overlay, int fieldId) {
        // Only a whole-object change (BR._all) marks the layout dirty; a change to a single field
        // id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActionBarLayout(com.brasanix.mfg.scanner.databinding.ScanTopBarBinding ActionBarLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and reset under the lock, so a change reported during rebinding
            // sets fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(overlay);
        executeBindingsOn(actionBarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): overlay
        flag 1 (0x2L): actionBarLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
