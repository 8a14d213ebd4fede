/*
 * Wires the fragment_config_update_ecu view tree to its parent's fields and routes the view model
 * in by its BR id or by the direct setter. The constructor maps two id-tagged views plus the root
 * ConstraintLayout, passes them to the parent, tags the root and requests a first pass.
 * invalidateAll, hasPendingBindings and executeBindings coordinate through mDirtyFlags under this
 * object's lock. setViewmodel only stores the reference.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.BR;
import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configupdateecu.ConfigUpdateEcuViewModel;

public class FragmentConfigUpdateEcuBindingImpl extends FragmentConfigUpdateEcuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The header takes slot 1 and the recycler view slot 2, while slot 0 is the root, so three
        // slots are mapped in total.
        sViewsWithIds.put(R.id.app_header, 1);
        sViewsWithIds.put(R.id.ecu_test_rv, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentConfigUpdateEcuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentConfigUpdateEcuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means that no observable fields are tracked, so onFieldChange has nothing to react
        // to and returns false.
        super(bindingComponent, root, 0
            , (com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // The root is the only unnamed view kept. Its mapping tag is cleared, then setRootTag
        // attaches this binding to it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single nonzero bit so that hasPendingBindings returns true until the next
                // executeBindings.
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
        // Matches the lowercase BR.viewmodel id. Any other id returns false, and the argument is
        // ignored.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configupdateecu.ConfigUpdateEcuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable ConfigUpdateEcuViewModel Viewmodel) {
        // No dirty bit or rebind request follows, so storing a new view model schedules no pass.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the pending bits in one locked step. After this call hasPendingBindings
        // returns false until the next invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
