/*
 * Concrete binding for the auto-test item layout. It locates the root ConstraintLayout and six
 * id-bearing views once, passes them to the parent's final fields, and tracks pending work in the
 * mDirtyFlags bit mask, which starts with every bit set. invalidateAll sets the mask to 0x4 and
 * requests a rebind; executeBindings later clears the mask without writing anything to the views.
 * The two variable setters only store their values, so changing a variable touches neither the
 * flags nor the views. setVariable lets callers assign either variable by its BR id.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.BR;
import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement.ReplacementConstants;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.report.VcuReplacementReportViewModel;

public class FragmentVcuReplacementAutoTestSingleItemBindingImpl extends FragmentVcuReplacementAutoTestSingleItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has none to resolve.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 holds the root, so these ids
        // take slots 1 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_step_number, 1);
        sViewsWithIds.put(R.id.tv_test_name, 2);
        sViewsWithIds.put(R.id.vw_sep, 3);
        sViewsWithIds.put(R.id.iv_pass, 4);
        sViewsWithIds.put(R.id.iv_fail, 5);
        sViewsWithIds.put(R.id.progress, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentVcuReplacementAutoTestSingleItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 7 slots: the root plus six mapped views. For example, R.id.iv_pass lands in
        // bindings[4].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentVcuReplacementAutoTestSingleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the parent constructor's parameter order, not slot order: ivFail
        // is slot 5, ivPass 4, progress 6, then 1, 2 and 3. A wrong index would give a
        // ClassCastException or a swapped view. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root layout's tag once mapBindings has already read it.
        this.mboundView0.setTag(null);

        // Records this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces whatever bits were set, including the all-ones start value, with the
                // single bit 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, so this is true from construction or invalidateAll
            // until executeBindings resets the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id matching neither variable returns false, telling the caller the variable does not
        // belong to this layout. A value of the wrong type throws ClassCastException at the cast.
        if (BR.replacementConstant == variableId) {
            setReplacementConstant((ReplacementConstants) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((VcuReplacementReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReplacementConstant(@Nullable ReplacementConstants ReplacementConstant) {
        // Only stores the value; mDirtyFlags is left as it was and no rebind is requested.
        this.mReplacementConstant = ReplacementConstant;
    }
    @Override
    public void setViewmodel(@Nullable VcuReplacementReportViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, since the constructor passes 0 local fields, so this reports no
        // change for any call.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the mask under the same lock that invalidateAll and hasPendingBindings
        // use, so the reset cannot interleave with their reads or writes.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
