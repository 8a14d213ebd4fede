/*
 * Writes an ECU variant item into the list item views: the title and description become the header
 * and sub-header text, the title also picks the leading icon, and the enable flag chooses the text
 * and arrow tint colors. setData records the item, sets a dirty bit and requests a rebind.
 * executeBindings later takes and clears the dirty bits under the object lock, and writes every
 * view when the item bit or the full-refresh bit is set. The constructor marks everything dirty,
 * so the first pass fills the views even before any item is set.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.BR;
import com.brasanix.mfg.diagnostic.presentation.R;

public class AdapterEcuVariantListItemBindingImpl extends AdapterEcuVariantListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public AdapterEcuVariantListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are filled from the layout's binding tags, because sViewsWithIds is null and
        // no view is located by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdapterEcuVariantListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that mapBindings used to place each view in the array, then stores this
        // binding on the root so it can be found from the view.
        this.clEcuTestHome.setTag(null);
        this.header.setTag(null);
        this.imageIcon.setTag(null);
        this.ivArrowIcon.setTag(null);
        this.subHeader.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than ORing them: bit 0x2 alone means redraw
                // everything, and the 0x3 test in executeBindings accepts it.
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
        // Only the data variable is known here; any other id returns false, and a value of another
        // type fails the cast.
        if (BR.data == variableId) {
            setData((com.brasanix.mfg.diagnostic.domain.ecutest.model.Models.EcuVariantItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.brasanix.mfg.diagnostic.domain.ecutest.model.Models.EcuVariantItem Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 marks the item as changed; the lock pairs with the read-and-clear in
            // executeBindings so that a concurrent set is not lost.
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
            // Snapshot and clear happen together, so a setData that arrives while the views are
            // being written sets a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataTitle = null;
        int dataEnableSubHeaderAndroidColorBlack56OpacitySubHeaderAndroidColorBlack30Opacity = 0;
        int dataEnableIvArrowIconAndroidColorBlack56OpacityIvArrowIconAndroidColorBlack30Opacity = 0;
        boolean dataEnable = false;
        int dataEnableHeaderAndroidColorBlackHeaderAndroidColorBlack30Opacity = 0;
        java.lang.String dataDescription = null;
        com.brasanix.mfg.diagnostic.domain.ecutest.model.Models.EcuVariantItem data = mData;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, title and description stay null and enable stays false, so
                // both texts are cleared and the dimmed colors are used.
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.enable
                    dataEnable = data.getEnable();
                    // read data.description
                    dataDescription = data.getDescription();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataEnable) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read dataEnable ? @color/black_56_opacity : @color/black_30_opacity
                dataEnableSubHeaderAndroidColorBlack56OpacitySubHeaderAndroidColorBlack30Opacity = dataEnable ? getColorFromResource(subHeader, R.color.black_56_opacity) : getColorFromResource(subHeader, R.color.black_30_opacity);
                // read dataEnable ? @color/black_56_opacity : @color/black_30_opacity
                dataEnableIvArrowIconAndroidColorBlack56OpacityIvArrowIconAndroidColorBlack30Opacity = dataEnable ? getColorFromResource(ivArrowIcon, R.color.black_56_opacity) : getColorFromResource(ivArrowIcon, R.color.black_30_opacity);
                // read dataEnable ? @color/black : @color/black_30_opacity
                dataEnableHeaderAndroidColorBlackHeaderAndroidColorBlack30Opacity = dataEnable ? getColorFromResource(header, R.color.black) : getColorFromResource(header, R.color.black_30_opacity);
        }
        // Example: enable true gives R.color.black for the header and black_56_opacity for the
        // sub-header and arrow, while enable false gives black_30_opacity for all three.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.header, dataTitle);
            this.header.setTextColor(dataEnableHeaderAndroidColorBlackHeaderAndroidColorBlack30Opacity);
            // Icon choice is handed only the title string, not the whole item, so a null item
            // passes null.
            com.brasanix.mfg.diagnostic.presentation.utils.BindingUtils.setEcuVariantIcon(this.imageIcon, dataTitle);
            // Receives the color already resolved from the resource, not the resource id.
            com.brasanix.mfg.diagnostic.presentation.utils.BindingUtils.setViewTintColorRes(this.ivArrowIcon, dataEnableIvArrowIconAndroidColorBlack56OpacityIvArrowIconAndroidColorBlack30Opacity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subHeader, dataDescription);
            this.subHeader.setTextColor(dataEnableSubHeaderAndroidColorBlack56OpacitySubHeaderAndroidColorBlack30Opacity);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
        flag 2 (0x4L): data.enable ? @color/black_56_opacity : @color/black_30_opacity
        flag 3 (0x8L): data.enable ? @color/black_56_opacity : @color/black_30_opacity
        flag 4 (0x10L): data.enable ? @color/black_56_opacity : @color/black_30_opacity
        flag 5 (0x20L): data.enable ? @color/black_56_opacity : @color/black_30_opacity
        flag 6 (0x40L): data.enable ? @color/black : @color/black_30_opacity
        flag 7 (0x80L): data.enable ? @color/black : @color/black_30_opacity
    flag mapping end*/
}
