/*
 * Concrete binding for the fragment_motor_replacement layout. At construction it walks the
 * inflated view tree, puts each view whose id is in the map into its slot of an array, and passes
 * those views to the parent constructor. A dirty-flag word is guarded by the instance lock:
 * invalidateAll marks it and requests a rebind, and executeBindings later takes and clears it. The
 * view model setter only stores the reference, and no observable fields are tracked, so a rebind
 * pass leaves the views unchanged.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brasanix.mfg.diagnostic.presentation.BR;
import com.brasanix.mfg.diagnostic.presentation.R;

public class FragmentMotorReplacementBindingImpl extends FragmentMotorReplacementBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root
        // ConstraintLayout, so the ten ids take slots 1 to 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 1);
        sViewsWithIds.put(R.id.app_header, 2);
        sViewsWithIds.put(R.id.adb_buffer, 3);
        sViewsWithIds.put(R.id.gd_sep1, 4);
        sViewsWithIds.put(R.id.gd_sep2, 5);
        sViewsWithIds.put(R.id.top_view, 6);
        sViewsWithIds.put(R.id.tv_step_number, 7);
        sViewsWithIds.put(R.id.tv_test_name, 8);
        sViewsWithIds.put(R.id.tv_test_status, 9);
        sViewsWithIds.put(R.id.rv_step_list, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentMotorReplacementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size: the root in slot 0 plus the ten mapped ids. For example,
        // R.id.adb_buffer maps to 3, so bindings[3] becomes the adbBuffer field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentMotorReplacementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which matches onFieldChange never
        // reacting to a change.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's plain tag is cleared after mapping, and setRootTag then records this binding
        // on the root so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones starting value of mDirtyFlags is
        // replaced by 0x2 before construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is a single bit set under the lock; any nonzero value makes
                // hasPendingBindings return true until executeBindings resets the word to 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock as the writers, so a reset in executeBindings on another
            // thread is seen consistently.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for BR.viewModel. A value of another type for that id fails the cast
        // with ClassCastException, and any other id returns false with nothing changed.
        if (BR.viewModel == variableId) {
            setViewModel((com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement.MotorReplacementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement.MotorReplacementViewModel ViewModel) {
        // Stores the reference only: no dirty bit is set and no rebind is requested, so this call
        // does not refresh the views.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no tracked field change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a mark made after this point
            // counts toward the next pass; the copied value is not used to update any view.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
