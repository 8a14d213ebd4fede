/*
 * Implements the connection-screen binding. It locates the layout's views once, shows four
 * ConnectionViewModel LiveData strings in the IP address field, port field, user id and username
 * views, and writes edits made in the two text fields back into their LiveData. Changes are
 * recorded as bits in mDirtyFlags under the instance lock. requestRebind later runs
 * executeBindings, which takes and clears those bits, re-reads and re-registers only the affected
 * LiveData, and updates only the matching views. Bit 0x20 is a full refresh, and it is the only
 * bit that installs the text watchers.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.BR;
import com.brasanix.mfg.diagnostic.presentation.R;

public class FragmentConnectionBindingImpl extends FragmentConnectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its slot in the bindings array filled by mapBindings. Slots 5 to 15
        // are views found only by id. Slots 0 to 4 are the tagged views this binding updates: the
        // root, user id, username, IP field and port field.
        sViewsWithIds.put(R.id.app_header, 5);
        sViewsWithIds.put(R.id.logo, 6);
        sViewsWithIds.put(R.id.userLayout, 7);
        sViewsWithIds.put(R.id.text_userid_label, 8);
        sViewsWithIds.put(R.id.text_username_label, 9);
        sViewsWithIds.put(R.id.wifiConnectMenu, 10);
        sViewsWithIds.put(R.id.portConnectMenu, 11);
        sViewsWithIds.put(R.id.ipAddressLayout, 12);
        sViewsWithIds.put(R.id.portNoLayout, 13);
        sViewsWithIds.put(R.id.portManualConnectMenu, 14);
        sViewsWithIds.put(R.id.progressBar, 15);
    }
    /**
     * Holds the root ConstraintLayout only so its binding tag can be cleared in the constructor.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener ipAddressEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited text back to ViewModel.ipAddress
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ipAddressEt);
            // mViewModel is copied to a local so the null check and the write use the same model.
            // With no model, or no ipAddress LiveData, the typed text is not stored anywhere.
            com.brasanix.mfg.diagnostic.presentation.views.fragments.connection.ConnectionViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelIpAddress = viewModel.getIpAddress();
                boolean viewModelIpAddressJavaLangObjectNull = (viewModelIpAddress) != (null);
                if (viewModelIpAddressJavaLangObjectNull) {
                    // setValue has to run on the main thread, and it does here because text
                    // watchers fire on the UI thread. If a lifecycle owner is set, the observer in
                    // slot 2 then sets bit 0x4. TextViewBindingAdapter.setText finds the text
                    // unchanged and leaves the field alone, so no edit loop forms.
                    viewModelIpAddress.setValue(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener portNoEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited text back to ViewModel.portNo
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(portNoEt);
            // This follows the same path as the IP listener, but targets portNo and observer slot
            // 0. An edit made while no model is bound is dropped.
            com.brasanix.mfg.diagnostic.presentation.views.fragments.connection.ConnectionViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPortNo = viewModel.getPortNo();
                boolean viewModelPortNoJavaLangObjectNull = (viewModelPortNo) != (null);
                if (viewModelPortNoJavaLangObjectNull) {
                    viewModelPortNo.setValue(callbackArg_0);
                }
            }
        }
    };

    public FragmentConnectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 16-slot array. Slots 0 to 4 are filled
        // from binding tags, and slots 5 to 15 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentConnectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 4 means four local field slots: 0 holds portNo, 1 username, 2 ipAddress and 3
        // userId. Each slot is registered through updateLiveDataRegistration.
        super(bindingComponent, root, 4
            , (com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.brasanix.mfg.diagnostic.presentation.views.common.MenuListItem) bindings[11]
            , (androidx.appcompat.widget.AppCompatButton) bindings[14]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.brasanix.mfg.diagnostic.presentation.views.common.MenuListItem) bindings[10]
            );
        // These steps clear the binding tags that mapBindings used to find the views. setRootTag
        // then marks the root view as owned by this binding.
        this.ipAddressEt.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.portNoEt.setTag(null);
        this.textUserid.setTag(null);
        this.textUsername.setTag(null);
        setRootTag(root);
        // Requests the first full pass. If no model is set yet, the four text views are given null
        // values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the bits rather than ORing them. 0x20 is part of every
                // mask that executeBindings tests (0x3f, 0x31, 0x32, 0x34, 0x38, 0x20), so a full
                // refresh rereads every LiveData, re-registers every observer, updates every view
                // and reinstalls both watchers.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed. This includes the all-ones value the field
            // starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is recognised. Any other id returns false so the caller can
        // tell it was not applied, and a value of the wrong type throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.brasanix.mfg.diagnostic.presentation.views.fragments.connection.ConnectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.brasanix.mfg.diagnostic.presentation.views.fragments.connection.ConnectionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 appears in all four LiveData masks, so a new model causes every LiveData to
            // be reread and re-registered. The watchers are not reinstalled, and they do not need
            // to be, because they read mViewModel each time they fire.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration. Returning true
        // tells the base class to schedule a rebind, and returning false drops the event.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPortNo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUsername((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIpAddress((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelUserId((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPortNo(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPortNo, int fieldId) {
        // LiveData changes arrive with fieldId set to BR._all. Any other field id is not tracked
        // here and is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Example: portNo changes and bit 0x1 is set. In executeBindings only masks
                    // 0x3f and 0x31 contain that bit, so only portNo is reread and only portNoEt
                    // receives new text.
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
    private boolean onChangeViewModelIpAddress(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelIpAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserId(androidx.lifecycle.LiveData<java.lang.String> ViewModelUserId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives while views
            // are being updated therefore sets fresh bits and triggers another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPortNo = null;
        java.lang.String viewModelUsernameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelUsername = null;
        java.lang.String viewModelIpAddressGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelIpAddress = null;
        java.lang.String viewModelUserIdGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelUserId = null;
        java.lang.String viewModelPortNoGetValue = null;
        com.brasanix.mfg.diagnostic.presentation.views.fragments.connection.ConnectionViewModel ViewModel = mViewModel;

        // When no tracked bit in 0x3f is set, every model read is skipped.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.portNo
                    viewModelPortNo = ViewModel.getPortNo();
                }
                // This call runs even when the model or the LiveData is null. Registering null
                // removes the old observer in slot 0, so a model that has been replaced stops
                // driving the port field.
                updateLiveDataRegistration(0, viewModelPortNo);


                if (viewModelPortNo != null) {
                    // read ViewModel.portNo.getValue()
                    viewModelPortNoGetValue = viewModelPortNo.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {



                    if (ViewModel != null) {
                        // read ViewModel.username
                        viewModelUsername = ViewModel.getUsername();
                    }
                    updateLiveDataRegistration(1, viewModelUsername);


                    if (viewModelUsername != null) {
                        // read ViewModel.username.getValue()
                        viewModelUsernameGetValue = viewModelUsername.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {



                    if (ViewModel != null) {
                        // read ViewModel.ipAddress
                        viewModelIpAddress = ViewModel.getIpAddress();
                    }
                    updateLiveDataRegistration(2, viewModelIpAddress);


                    if (viewModelIpAddress != null) {
                        // read ViewModel.ipAddress.getValue()
                        viewModelIpAddressGetValue = viewModelIpAddress.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {



                    if (ViewModel != null) {
                        // read ViewModel.userId
                        viewModelUserId = ViewModel.getUserId();
                    }
                    updateLiveDataRegistration(3, viewModelUserId);


                    if (viewModelUserId != null) {
                        // read ViewModel.userId.getValue()
                        viewModelUserIdGetValue = viewModelUserId.getValue();
                    }
            }
        }
        // View updates reuse the read masks, so a view is written only when its value was just
        // read above. In that case the local holds the current value, or null when there is no
        // model or no LiveData.
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ipAddressEt, viewModelIpAddressGetValue);
        }
        // Only a full refresh sets up the watchers. They then call the inverse listeners on every
        // text change, so edits flow back to the model without this method running.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ipAddressEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, ipAddressEtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.portNoEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, portNoEtandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.portNoEt, viewModelPortNoGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textUserid, viewModelUserIdGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textUsername, viewModelUsernameGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.portNo
        flag 1 (0x2L): viewModel.username
        flag 2 (0x4L): viewModel.ipAddress
        flag 3 (0x8L): viewModel.userId
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
