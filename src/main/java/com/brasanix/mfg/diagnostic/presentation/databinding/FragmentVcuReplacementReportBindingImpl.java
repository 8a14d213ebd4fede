/*
 * Implements the report binding by finding all of its views in one mapBindings pass and tracking
 * pending work in a single dirty-flag word. The public constructor maps the views with the static
 * id-to-slot table. The private constructor casts each array slot to the type the parent expects,
 * then invalidates everything. hasPendingBindings and executeBindings read that word, and
 * executeBindings clears it, under the instance lock.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brasanix.mfg.diagnostic.presentation.BR;
import com.brasanix.mfg.diagnostic.presentation.R;

public class FragmentVcuReplacementReportBindingImpl extends FragmentVcuReplacementReportBinding {

    /**
     * Null because the layout has no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root layout,
        // so the indices start at 1. For example, R.id.btn_end_test maps to 21, so bindings[21]
        // becomes btnEndTest.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 1);
        sViewsWithIds.put(R.id.app_header, 2);
        sViewsWithIds.put(R.id.gd_sep1, 3);
        sViewsWithIds.put(R.id.gd_sep2, 4);
        sViewsWithIds.put(R.id.gd_sep3, 5);
        sViewsWithIds.put(R.id.vw_sep1, 6);
        sViewsWithIds.put(R.id.vw_sep2, 7);
        sViewsWithIds.put(R.id.top_view, 8);
        sViewsWithIds.put(R.id.tv_step_number, 9);
        sViewsWithIds.put(R.id.tv_test_name, 10);
        sViewsWithIds.put(R.id.tv_test_status, 11);
        sViewsWithIds.put(R.id.rv_auto_test, 12);
        sViewsWithIds.put(R.id.tv_manual_test, 13);
        sViewsWithIds.put(R.id.vw_sep3, 14);
        sViewsWithIds.put(R.id.vw_sep4, 15);
        sViewsWithIds.put(R.id.top_view1, 16);
        sViewsWithIds.put(R.id.tv_manual_step_number, 17);
        sViewsWithIds.put(R.id.tv_manual_test_name, 18);
        sViewsWithIds.put(R.id.tv_manual_test_status, 19);
        sViewsWithIds.put(R.id.rv_manual_test, 20);
        sViewsWithIds.put(R.id.btn_end_test, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentVcuReplacementReportBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the array size: the root at slot 0 plus the 21 ids in sViewsWithIds. A view added
        // to the table needs this count raised to keep its index in range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentVcuReplacementReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which matches onFieldChange returning
        // false.
        super(bindingComponent, root, 0
            , (com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[15]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root layout's tag after mapping. setRootTag then records this binding on the
        // root view so it can be found from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, so hasPendingBindings returns true until executeBindings
                // zeroes the word.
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
        // Returns true only for BR.viewmodel; any other id returns false and changes nothing. A
        // non-null object of another type under that id fails the cast with a ClassCastException.
        boolean variableSet = true;
            if (BR.viewmodel == variableId) {
                setViewmodel((com.brasanix.mfg.diagnostic.presentation.views.fragments.report.VcuReplacementReportViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.brasanix.mfg.diagnostic.presentation.views.fragments.report.VcuReplacementReportViewModel Viewmodel) {
        // Only stores the reference that getViewmodel returns.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears under the same lock as invalidateAll. An invalidation that runs after
        // the clear sets the flag again and stays pending for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
