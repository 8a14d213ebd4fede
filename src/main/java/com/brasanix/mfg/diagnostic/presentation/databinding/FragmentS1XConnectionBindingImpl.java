/*
 * Binds the userId and username LiveData of S1XConnectionViewModel to the textUserid and
 * textUsername views. The constructor maps the inflated tree into a 14-slot array, hands the views
 * to the parent and calls invalidateAll to schedule the first pass. setViewModel and the LiveData
 * change callbacks set bits in mDirtyFlags. executeBindings later consumes those bits, re-reads
 * only the affected values, re-points the LiveData observers and pushes text into the two views.
 * Every method touches mDirtyFlags only inside synchronized(this).
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.BR;
import com.brasanix.mfg.diagnostic.presentation.R;

public class FragmentS1XConnectionBindingImpl extends FragmentS1XConnectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_header, 3);
        sViewsWithIds.put(R.id.logo, 4);
        sViewsWithIds.put(R.id.userLayout, 5);
        sViewsWithIds.put(R.id.text_userid_label, 6);
        sViewsWithIds.put(R.id.text_username_label, 7);
        sViewsWithIds.put(R.id.wifi_image, 8);
        sViewsWithIds.put(R.id.tv_wifi_connection, 9);
        sViewsWithIds.put(R.id.ipAddressLayout, 10);
        sViewsWithIds.put(R.id.ipAddressEt, 11);
        sViewsWithIds.put(R.id.portManualConnectMenu, 12);
        sViewsWithIds.put(R.id.progressBar, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentS1XConnectionBindingImpl(@NonNull  androidx.databinding.DataBindingComponent bindingComponent, @NonNull  View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentS1XConnectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 holds the userId LiveData and slot
        // 1 holds username, matching onFieldChange.
        super(bindingComponent, root, 2
            , (com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[12]
            , (com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Once the views are held, their tags are set to null; setRootTag then ties this binding
        // to root.
        this.mboundView0.setTag(null);
        this.textUserid.setTag(null);
        this.textUsername.setTag(null);
        setRootTag(root);
        // Puts the binding into the pending state so that the first executeBindings pass reads
        // both values, even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, which is part of both the 0xd and 0xe masks, so one call
                // refreshes both text views. It replaces the earlier flags rather than adding to
                // them.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup.S1XConnectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup.S1XConnectionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 2 (0x4) is part of both 0xd and 0xe, so a new model rereads userId and
            // username: 0x4 & 0xd = 0x4 and 0x4 & 0xe = 0x4.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateLiveDataRegistration: 0 for userId and 1
        // for username. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserId((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUsername((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserId(androidx.lifecycle.LiveData<java.lang.String> ViewModelUserId, int fieldId) {
        // Only a whole-value change (BR._all) sets flag 0; returning true tells the base class
        // that a rebind is needed.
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
        // Copies and clears mDirtyFlags under the lock. A change that arrives during binding then
        // sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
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


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userId
                        viewModelUserId = viewModel.getUserId();
                    }
                    // Runs even when the model is null, so observation moves to the current
                    // LiveData, or stops when there is none.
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
        // Trace: a userId change sets 0x1. Since 0x1 & 0xd = 0x1, textUserid is updated, while 0x1
        // & 0xe = 0 leaves textUsername alone. A missing model or LiveData sets the text to null.
        if ((dirtyFlags & 0xdL) != 0) {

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
