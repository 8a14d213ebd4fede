/*
 * Concrete binding for the connection screen: it locates the layout's views by index, then keeps
 * textUserid and textUsername in step with the view model's userId and username LiveData. All
 * state lives in one dirty-flag bitmask guarded by this object's lock. setViewModel, invalidateAll
 * and LiveData change callbacks set bits and request a rebind. executeBindings takes and clears
 * the mask, re-reads only the sources whose bits are set, moves its LiveData observers to the
 * current instances and writes the text. Bit 0x1 stands for userId, 0x2 for username, 0x4 for the
 * view model and 0x8 for a full refresh.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.BR;
import com.brasanix.mfg.diagnostic.presentation.R;

public class FragmentPhase2EcosConnectionBindingImpl extends FragmentPhase2EcosConnectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 0, 1 and 2 (the root and the
        // two bound text views) are not listed here, and the constructor clears their tags after
        // mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_header, 3);
        sViewsWithIds.put(R.id.logo, 4);
        sViewsWithIds.put(R.id.userLayout, 5);
        sViewsWithIds.put(R.id.text_userid_label, 6);
        sViewsWithIds.put(R.id.text_username_label, 7);
        sViewsWithIds.put(R.id.tv_step1, 8);
        sViewsWithIds.put(R.id.tv_step2, 9);
        sViewsWithIds.put(R.id.tv_step3, 10);
        sViewsWithIds.put(R.id.tv_step4, 11);
        sViewsWithIds.put(R.id.ipAddressLayout, 12);
        sViewsWithIds.put(R.id.ipAddressEt, 13);
        sViewsWithIds.put(R.id.portManualConnectMenu, 14);
        sViewsWithIds.put(R.id.progressBar, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPhase2EcosConnectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots cover indices 0 to 15, enough for the largest index, 15, used for progressBar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentPhase2EcosConnectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed LiveData slots, 0 for userId and 1 for username,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[14]
            , (com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textUserid.setTag(null);
        this.textUsername.setTag(null);
        setRootTag(root);
        // Forces the first binding pass to read every source, so the text views pick up the view
        // model's values once one is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside both masks, 0xd and 0xe, used by executeBindings, so a full
                // refresh rewrites both text views.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id leaves the binding unchanged and returns false, so callers can
        // tell the variable is unknown here.
        if (BR.viewModel == variableId) {
            setViewModel((com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup.S1XConnectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup.S1XConnectionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks, so the next pass re-fetches both LiveData objects from the
            // new view model and re-registers observers on them.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; a true result means a bit
        // was set and a rebind is wanted, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserId((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUsername((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserId(androidx.lifecycle.LiveData<java.lang.String> ViewModelUserId, int fieldId) {
        // Only a whole-value change (BR._all) marks userId dirty; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUsername(androidx.lifecycle.LiveData<java.lang.String> ViewModelUsername, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the mask under the lock means a change arriving during this pass
        // sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserIdGetValue = null;
        java.lang.String viewModelUsernameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelUserId = null;
        com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup.S1XConnectionViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelUsername = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: after only a userId change the mask is 0x1, so 0x1 & 0xd is nonzero and
            // this branch runs, while 0x1 & 0xe is zero and the username branch is skipped; after
            // setViewModel the mask 0x4 passes both tests.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.userId
                    viewModelUserId = viewModel.getUserId();
                }
                // Moves the observer at slot 0 to the current userId LiveData, so a replaced view
                // model's LiveData no longer triggers this binding; with null, nothing is observed
                // in that slot.
                updateLiveDataRegistration(0, viewModelUserId);


                if (viewModelUserId != null) {
                    // read viewModel.userId.getValue()
                    viewModelUserIdGetValue = viewModelUserId.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.username
                    viewModelUsername = viewModel.getUsername();
                }
                updateLiveDataRegistration(1, viewModelUsername);


                if (viewModelUsername != null) {
                    // read viewModel.username.getValue()
                    viewModelUsernameGetValue = viewModelUsername.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The value is null when there is no view model, no LiveData or no value posted yet.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textUserid, viewModelUserIdGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textUsername, viewModelUsernameGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userId
        flag 1 (0x2L): viewModel.username
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
