/*
 * The concrete binding for fragment_live_signal_performance. It finds the layout's views and feeds
 * them to the abstract parent. A static table maps each view id to an array slot, mapBindings
 * fills that array from the inflated tree, and the private constructor casts each slot to the
 * parent's field type. No variables are stored and no fields are observed, so rebinding only moves
 * a dirty flag: invalidateAll sets it and schedules a rebind, hasPendingBindings reports it, and
 * executeBindings clears it without changing any view.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;

public class FragmentLiveSignalPerformanceBindingImpl extends FragmentLiveSignalPerformanceBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Slot 0 is taken by the root ConstraintLayout and the ids use slots 1 to 7. For example,
     * btn_save maps to 6, so bindings[6] is cast to AppCompatButton and becomes btnSave.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * The root view is kept here because the parent class has no field for it.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_header, 1);
        sViewsWithIds.put(R.id.signal_live_performance_scroll, 2);
        sViewsWithIds.put(R.id.ll_live_performace, 3);
        sViewsWithIds.put(R.id.txt_signal_name, 4);
        sViewsWithIds.put(R.id.btn_layout, 5);
        sViewsWithIds.put(R.id.btn_save, 6);
        sViewsWithIds.put(R.id.btn_view_report, 7);
    }

    private FragmentLiveSignalPerformanceBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (AppHeaderBarView) bindings[1], (LinearLayout) bindings[5],
                (AppCompatButton) bindings[6], (AppCompatButton) bindings[7], (LinearLayout) bindings[3],
                (ScrollView) bindings[2], (AppCompatTextView) bindings[4]);
        // -1 sets every flag bit. The invalidateAll call a few lines below replaces it with the
        // single bit 0x1.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag after mapBindings has already read it during the view lookup.
        this.mboundView0.setTag((Object) null);
        // Stores this binding on the root view so the library can find it later from that view.
        setRootTag(root);
        invalidateAll();
    }

    public FragmentLiveSignalPerformanceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 is the size of the slot array: the root plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        // The lock pairs with the one in executeBindings, so setting the flag and clearing it
        // cannot interleave.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // _localFieldCount is 0, so there is no observed field whose change could be reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset under the lock so that an invalidateAll on another thread
        // is not lost between the read and the reset. Nothing is applied to views afterwards, so a
        // rebind only clears the pending state.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
