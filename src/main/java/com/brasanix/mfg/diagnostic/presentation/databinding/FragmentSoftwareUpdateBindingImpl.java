/*
 * Binds SoftwareUpdateViewModel to the fragment_software_update layout, where one value is driven:
 * mainProgressBar is VISIBLE while the showMainLoader LiveData holds true and GONE otherwise.
 * Construction maps the layout's views into a 12-slot array and invalidates everything.
 * setViewModel and changes to the observed LiveData set bits in mDirtyFlags and ask for a rebind.
 * executeBindings then takes and clears those bits, re-registers the LiveData observer and applies
 * the visibility. The flag bitmask is shared by these paths and guarded by synchronizing on this.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.BR;
import com.brasanix.mfg.diagnostic.presentation.R;

public class FragmentSoftwareUpdateBindingImpl extends FragmentSoftwareUpdateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root; slot 1,
        // mainProgressBar, is absent because mapBindings finds it by its binding tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_header, 2);
        sViewsWithIds.put(R.id.selection_title, 3);
        sViewsWithIds.put(R.id.radioGroup, 4);
        sViewsWithIds.put(R.id.btn_choose_file, 5);
        sViewsWithIds.put(R.id.tv_scooter_error, 6);
        sViewsWithIds.put(R.id.btn_choose_all_file, 7);
        sViewsWithIds.put(R.id.reboot_scooter, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
        sViewsWithIds.put(R.id.status_layout, 10);
        sViewsWithIds.put(R.id.text_status, 11);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public FragmentSoftwareUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 covers slots 0 through 11, one past the highest index put in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentSoftwareUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count. Observed slot 0 is reserved for
        // viewModel.showMainLoader, the id used in onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 1
            , (com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar) bindings[1]
            , (com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar) bindings[9]
            , (android.widget.RadioGroup) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags that mapBindings used to find mainProgressBar and the root, after they
        // have been read.
        this.mainProgressBar.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the full-invalidation bit, so
        // the first pass computes everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Flag 2 alone falls inside the 0x7 mask tested in
                // executeBindings, so every binding is recomputed anyway.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from a set or field change until the next executeBindings zeroes the
            // flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is recognised. Any other id returns false and leaves the binding
        // unchanged, so callers can offer variables this layout does not declare.
        if (BR.viewModel == variableId) {
            setViewModel((com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota.SoftwareUpdateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota.SoftwareUpdateViewModel ViewModel) {
        // The model is stored before the dirty bit is raised, so a pass run after the rebind
        // request reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of the binding's own viewModel property; this is separate from the
        // rebind request that updates the views.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the showMainLoader LiveData. The cast holds because
                // executeBindings registers only that object under id 0.
                return onChangeViewModelShowMainLoader((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowMainLoader(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowMainLoader, int fieldId) {
        // Only BR._all counts as a change, and it is the id a LiveData observer reports. Returning
        // true lets the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags in one locked step means a change arriving during
            // this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowMainLoader = null;
        int viewModelShowMainLoaderViewGONEViewVISIBLE = 0;
        com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota.SoftwareUpdateViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelShowMainLoaderGetValue = null;

        // 0x7 covers showMainLoader, viewModel and full invalidation, so any one of them reruns
        // the whole chain below.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showMainLoader
                    viewModelShowMainLoader = viewModel.getShowMainLoader();
                }
                // Moves the slot 0 observer to the current LiveData. With a null viewModel this
                // passes null and stops observing the previous LiveData.
                updateLiveDataRegistration(0, viewModelShowMainLoader);


                if (viewModelShowMainLoader != null) {
                    // read viewModel.showMainLoader.getValue()
                    viewModelShowMainLoaderGetValue = viewModelShowMainLoader.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showMainLoader.getValue())
                viewModelShowMainLoaderGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowMainLoaderGetValue);
            // safeUnbox just above has turned a null model, null LiveData or null value into
            // false. This block records the chosen branch in the local copy as flag 4 (true) or
            // flag 3 (false).
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelShowMainLoaderGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showMainLoader.getValue()) ? View.VISIBLE : View.GONE
            viewModelShowMainLoaderViewGONEViewVISIBLE = ((viewModelShowMainLoaderGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: with a viewModel whose showMainLoader holds true, the bar becomes VISIBLE. With
        // a null viewModel the value is null, safeUnbox makes it false, and the bar becomes GONE.
        if ((dirtyFlags & 0x7L) != 0) {

            this.mainProgressBar.setVisibility(viewModelShowMainLoaderViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showMainLoader
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.showMainLoader ? View.VISIBLE : View.GONE (false branch)
        flag 4 (0x10L): viewModel.showMainLoader ? View.VISIBLE : View.GONE (true branch)
    flag mapping end*/
}
