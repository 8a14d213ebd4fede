package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.BR;

/**
 * Binding for config_update_report_single_item. The root is found by its
 * layout/config_update_report_single_item_0 tag; the header and sub_header texts, tagged
 * binding_1 and binding_2, show data.parameterName and data.value. Setting data stores the value, marks its dirty flag and schedules
 * a rebind.
 */
public class ConfigUpdateReportSingleItemBindingImpl extends ConfigUpdateReportSingleItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root is slot 0, found by its layout/config_update_report_single_item_0 tag; the header and
        // sub_header texts are slots 1 and 2, found by their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.view.View mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ConfigUpdateReportSingleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ConfigUpdateReportSingleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nothing observable is watched, so the local field count is 0.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // Clears the layout tag the root was found by.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.data == variableId) {
            setData((com.brasanix.mfg.diagnostic.domain.update.model.Models.ConfigurationParameterItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.brasanix.mfg.diagnostic.domain.update.model.Models.ConfigurationParameterItem Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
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
        java.lang.String dataFirst = null;
        java.lang.String dataSecond = null;
        com.brasanix.mfg.diagnostic.domain.update.model.Models.ConfigurationParameterItem data = mData;
        if ((dirtyFlags & 0x3L) != 0) {
                // With null data both texts are cleared.
                if (data != null) {
                    // read data.parameterName
                    dataFirst = data.getParameterName();
                    // read data.value
                    dataSecond = data.getValue();
                }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataFirst);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataSecond);
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
