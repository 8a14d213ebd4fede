/*
 * Connects the fragment_cidm_selction view tree to its parent's fields and accepts the view model
 * either directly or through its BR id. The constructor maps the seven id-tagged views plus the
 * root ScrollView into one array, passes them on in the parent's parameter order, tags the root
 * and requests a first pass. mDirtyFlags, guarded by this object's lock, is set by invalidateAll,
 * tested by hasPendingBindings and cleared by executeBindings. setViewModel only stores the
 * reference.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.BR;
import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.login.CidmSelectionViewModel;

public class FragmentCidmSelctionBindingImpl extends FragmentCidmSelctionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 to 7 come from these ids and slot 0 holds the root, hence the count of 8 passed
        // to mapBindings.
        sViewsWithIds.put(R.id.logo, 1);
        sViewsWithIds.put(R.id.mode_selection_tv, 2);
        sViewsWithIds.put(R.id.radioGroup, 3);
        sViewsWithIds.put(R.id.type_service, 4);
        sViewsWithIds.put(R.id.type_plant, 5);
        sViewsWithIds.put(R.id.btn_proceed, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentCidmSelctionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentCidmSelctionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, not slot order. typePlant takes slot 5
        // and typeService takes slot 4, matching the ids registered above.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar) bindings[7]
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[4]
            );
        // Slot 0 is the root, which has no id in the table. Its mapping tag is cleared before
        // setRootTag stores this binding on the root view.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every pending bit with the single bit 0x2. hasPendingBindings then
                // reports true until executeBindings runs.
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
        // Only BR.viewModel is accepted. For any other id, nothing is stored and false is
        // returned. A non-null value of another type throws ClassCastException at the cast, while
        // null passes through and clears the field.
        if (BR.viewModel == variableId) {
            setViewModel((com.brasanix.mfg.diagnostic.presentation.views.fragments.login.CidmSelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CidmSelectionViewModel ViewModel) {
        // Stores the reference without setting a dirty bit or calling requestRebind, so no binding
        // pass is scheduled by this call.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step, so a concurrent invalidateAll either
        // lands before and is consumed, or lands after and stays pending.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
