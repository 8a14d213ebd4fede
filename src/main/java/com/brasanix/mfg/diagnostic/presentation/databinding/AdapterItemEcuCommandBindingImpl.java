/*
 * Fills the ECU command row from an EcuEntity: the description goes to the header and the command
 * string to the sub-header. setData stores the entity, sets dirty bit 0x1 and asks for a rebind.
 * executeBindings takes and clears the bits under the lock, and writes both texts when the entity
 * bit or the full-refresh bit 0x2 is set. The icon, sequence and arrow views are found by id and
 * are left untouched here.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.BR;
import com.brasanix.mfg.diagnostic.presentation.R;

public class AdapterItemEcuCommandBindingImpl extends AdapterItemEcuCommandBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These three views carry no binding expression, so they are found by id and placed in
        // array slots 3 to 5, after the tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_icon, 3);
        sViewsWithIds.put(R.id.tv_seq, 4);
        sViewsWithIds.put(R.id.iv_arrow_icon, 5);
    }

    public AdapterItemEcuCommandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, header and sub-header come from binding tags, plus the three views
        // listed by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterItemEcuCommandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Only the tagged views get their tags cleared; views found by id keep theirs.
        this.clEcuTestDetail.setTag(null);
        this.header.setTag(null);
        this.subHeader.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone forces a full redraw, and the constructor relies on this for the
                // first pass.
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
        boolean variableSet = true;
        // Any id other than data returns false, and a value of another type fails the cast.
        if (BR.data == variableId) {
            setData((com.brasanix.dataparserengine.uds.domain.EcuEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.brasanix.dataparserengine.uds.domain.EcuEntity Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing happen in one locked step, so a set during binding schedules
            // another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataDescription = null;
        java.lang.String dataCommand = null;
        com.brasanix.dataparserengine.uds.domain.EcuEntity data = mData;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null entity leaves both strings null, which clears the header and sub-header
                // text.
                if (data != null) {
                    // read data.description
                    dataDescription = data.getDescription();
                    // read data.command
                    dataCommand = data.getCommand();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.header, dataDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subHeader, dataCommand);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
