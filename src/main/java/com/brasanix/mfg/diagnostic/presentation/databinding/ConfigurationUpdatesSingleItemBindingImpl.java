/*
 * Binds one Models.ConfigurationParameterItem to a single list row. setData, or setVariable with
 * BR.data, stores the item, sets dirty bit 0x1 and asks for a rebind. Later, executeBindings
 * copies the item's value, name and description strings into three text views. The setters and
 * executeBindings share the dirty mask under a lock on this, and invalidateAll sets bit 0x2 to
 * force a full pass. The TextInputLayout in slot 4 is found by id only and is never written here.
 * A null item passes null to all three setText calls.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.brasanix.mfg.diagnostic.domain.update.model.Models;
import com.brasanix.mfg.diagnostic.presentation.BR;
import com.brasanix.mfg.diagnostic.presentation.R;

public class ConfigurationUpdatesSingleItemBindingImpl extends ConfigurationUpdatesSingleItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only parameter_value is located by id, and it goes into slot 4. Slots 0 to 3 are views
        // carrying binding tags, which mapBindings uses to find them.
        sViewsWithIds.put(R.id.parameter_value, 4);
    }

    public ConfigurationUpdatesSingleItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 5 entries (slots 0 to 4), one for each of the five casts in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ConfigurationUpdatesSingleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (TextInputLayout) bindings[4]
            , (AppCompatEditText) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // mapBindings only needed the tags to find these views. They are set to null afterwards so
        // that no binding markers remain on the views.
        this.itemLayout.setTag(null);
        this.presentValue.setTag(null);
        this.tvParameterDescription.setTag(null);
        this.tvParameterName.setTag(null);
        setRootTag(root);
        // Forces the first pass to copy whatever mData holds, even when it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is assigned, not ORed, because 0x2 alone already satisfies the 0x3 test
                // in executeBindings and refreshes all three texts.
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
        // Only BR.data is accepted. Any other id returns false so the caller knows the variable is
        // not part of this layout, and a wrong value type throws ClassCastException at the cast.
        if (BR.data == variableId) {
            setData((Models.ConfigurationParameterItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable Models.ConfigurationParameterItem Data) {
        this.mData = Data;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // mask, so a concurrent pass cannot drop it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here (the local field count is 0), so there is never a field change
        // to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Take a snapshot of the mask, then clear it. A setData call made during this pass
            // sets fresh bits and triggers another rebind instead of being wiped out.
            mDirtyFlags = 0;
        }
        java.lang.String dataParameterDescription = null;
        java.lang.String dataParameterName = null;
        com.brasanix.mfg.diagnostic.domain.update.model.Models.ConfigurationParameterItem data = mData;
        java.lang.String dataValue = null;

        // 0x3 matches either a new item (0x1) or a full invalidate (0x2). For example, after
        // setData alone dirtyFlags is 0x1, and 0x1 & 0x3 = 1, so the getters are read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.parameterDescription
                    dataParameterDescription = data.getParameterDescription();
                    // read data.parameterName
                    dataParameterName = data.getParameterName();
                    // read data.value
                    dataValue = data.getValue();
                }
        }
        // Uses the same 0x3 test as the read above, so the texts are only written when fresh
        // values were just read.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.presentValue, dataValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvParameterDescription, dataParameterDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvParameterName, dataParameterName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
