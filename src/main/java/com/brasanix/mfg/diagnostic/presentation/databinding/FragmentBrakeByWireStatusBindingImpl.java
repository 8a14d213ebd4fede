/*
 * Implements the brake-by-wire status binding. At construction, mapBindings walks the inflated
 * tree once and places each view that has an id into an array slot chosen by sViewsWithIds. Those
 * slots then fill the parent's fields. A long of dirty flags, guarded by synchronizing on this,
 * records whether a rebind is pending: invalidateAll sets it, executeBindings takes and clears it,
 * and hasPendingBindings reads it.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.BR;
import com.brasanix.mfg.diagnostic.presentation.R;

public class FragmentBrakeByWireStatusBindingImpl extends FragmentBrakeByWireStatusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The keys are view ids and the values are slots in the bindings array. Slot 0 is the
        // root, so the 13 ids fill slots 1 to 13 and mapBindings is asked for 14 slots. For
        // example, R.id.progressBar maps to 13, and bindings[13] becomes the progressBar field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_header, 1);
        sViewsWithIds.put(R.id.top_layout, 2);
        sViewsWithIds.put(R.id.tv_rear_bbw_voltage, 3);
        sViewsWithIds.put(R.id.tv_rear_bbw_voltage_value, 4);
        sViewsWithIds.put(R.id.btn_rear_bbw_status, 5);
        sViewsWithIds.put(R.id.tv_front_bbw_voltage, 6);
        sViewsWithIds.put(R.id.tv_front_bbw_voltage_value, 7);
        sViewsWithIds.put(R.id.btn_front_bbw_status, 8);
        sViewsWithIds.put(R.id.tv_rear_bbw_status, 9);
        sViewsWithIds.put(R.id.tv_rear_bbw_status_value, 10);
        sViewsWithIds.put(R.id.tv_front_bbw_status, 11);
        sViewsWithIds.put(R.id.tv_front_bbw_status_value, 12);
        sViewsWithIds.put(R.id.progressBar, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentBrakeByWireStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentBrakeByWireStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, which matches onFieldChange returning false. Each slot is cast to
        // the type its parameter expects, in the parent's parameter order rather than slot order.
        super(bindingComponent, root, 0
            , (com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root layout's tag. setRootTag then registers this binding on the root view,
        // and invalidateAll schedules the first pass.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns the flags rather than OR-ing into them, so any earlier bits are replaced by
            // this one bit. The value is nonzero, so hasPendingBindings returns true until
            // executeBindings runs.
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
        // Only BR.viewModel is accepted, and it returns true. Any other id returns false and
        // changes nothing. A non-null variable of the wrong type fails the cast with a
        // ClassCastException, while null passes through and clears the view model.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.brasanix.mfg.diagnostic.presentation.views.fragments.brakeByWireStatus.BrakeByWireStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.brasanix.mfg.diagnostic.presentation.views.fragments.brakeByWireStatus.BrakeByWireStatusViewModel ViewModel) {
        // Only assigns the field. No dirty bit is set and no rebind is requested here.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and zeroed under the same lock that invalidateAll uses, so a
        // concurrent invalidation is either taken by this pass or left for the next one. No view
        // is written after the flags are taken.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
