/*
 * Concrete binding for the fragment_motor_replacement_gen_3 layout. Its constructor maps the root
 * and the twelve id-bearing views into a thirteen-slot array, hands the views to the parent
 * constructor, tags the root and marks itself dirty. setVariable accepts two view model variables,
 * viewModelI and viewModel, and their setters only store them. invalidateAll sets the dirty-flag
 * word, which the instance lock guards. executeBindings takes and clears that word and applies
 * nothing to the views.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brasanix.mfg.diagnostic.presentation.BR;
import com.brasanix.mfg.diagnostic.presentation.R;

public class FragmentMotorReplacementGen3BindingImpl extends FragmentMotorReplacementGen3Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root ConstraintLayout and the ids take slots 1 to 12. tv_flashing_status
        // is at 11 and btn_back at 12, after the ten ids that fragment_motor_replacement also
        // uses.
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
        sViewsWithIds.put(R.id.tv_flashing_status, 11);
        sViewsWithIds.put(R.id.btn_back, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentMotorReplacementGen3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array length, one more than the highest slot, 12, so the root and every mapped
        // id fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentMotorReplacementGen3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, btnBack, the
        // third view parameter, comes from bindings[12], and tvFlashingStatus comes from
        // bindings[11].
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's plain tag is cleared after mapping, and setRootTag then records this binding
        // on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so mDirtyFlags goes from all ones to 0x4 before
        // construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is a single bit; because it is nonzero, hasPendingBindings stays true until
                // executeBindings resets the word to 0.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock as invalidateAll and executeBindings, so reads and
            // writes of the long word stay consistent across threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModelI is tested first, then viewModel, and only these two ids return true. A value
        // of the wrong type fails the cast with ClassCastException, and null is accepted for
        // either.
        if (BR.viewModelI == variableId) {
            setViewModelI((com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement.IMotorReplacementViewModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement.MotorReplacementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModelI(@Nullable com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement.IMotorReplacementViewModel ViewModelI) {
        // Only stores the reference: no dirty bit is marked, no rebind is requested and mViewModel
        // is left untouched.
        this.mViewModelI = ViewModelI;
    }
    public void setViewModel(@Nullable com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement.MotorReplacementViewModel ViewModel) {
        // Only stores the reference, independent of mViewModelI, with no rebind requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero tracked fields were passed to the parent, so no field change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset happen together under the lock, so any later invalidateAll counts
            // toward the next pass; the copy is not read afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
