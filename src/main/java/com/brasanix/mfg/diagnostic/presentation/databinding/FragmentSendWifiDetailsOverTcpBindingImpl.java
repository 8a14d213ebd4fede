/*
 * Connects a scroll-view layout to a SendWifiDetailsViewModel. The user ID and username flow one
 * way into two text views, while the Wi-Fi SSID and password flow both ways between two edit texts
 * and their MutableLiveData. A change arrives either through setViewModel or from an observed
 * LiveData, and each one sets a bit in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits and refreshes only the views whose bits are set. Edits typed into
 * the two edit texts reach the view model through the inverse listeners, which the text watchers
 * call. Apart from its initial value, mDirtyFlags is only read or written under the instance lock.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brasanix.mfg.diagnostic.presentation.BR;
import com.brasanix.mfg.diagnostic.presentation.R;

public class FragmentSendWifiDetailsOverTcpBindingImpl extends FragmentSendWifiDetailsOverTcpBinding {

    /**
     * There are no included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the IDs of the views without expressions to slots 5–15 of the bindings array. Slot 0
     * holds the root and slots 1–4 hold the four views with expressions, which mapBindings finds
     * through their layout tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_header, 5);
        sViewsWithIds.put(R.id.logo, 6);
        sViewsWithIds.put(R.id.userLayout, 7);
        sViewsWithIds.put(R.id.text_userid_label, 8);
        sViewsWithIds.put(R.id.text_username_label, 9);
        sViewsWithIds.put(R.id.tv_wifi, 10);
        sViewsWithIds.put(R.id.wifiSsidLayout, 11);
        sViewsWithIds.put(R.id.wifiPassLayout, 12);
        sViewsWithIds.put(R.id.sendWifiDetailsBtn, 13);
        sViewsWithIds.put(R.id.send_wifi_details_skip, 14);
        sViewsWithIds.put(R.id.progressBar, 15);
    }
    @NonNull
    private final android.widget.ScrollView rootLayout;

    public FragmentSendWifiDetailsOverTcpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 16 covers slots 0 through 15, and 15 is the highest index put in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentSendWifiDetailsOverTcpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed LiveData fields, matching the local field IDs 0–3 used
        // in onFieldChange and updateLiveDataRegistration. The casts follow the superclass
        // parameter order, not slot order, so slot 1 lands in textUserid and slot 3 in wifiSsidEt.
        super(bindingComponent, root, 4
            , (com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar) bindings[15]
            , (androidx.appcompat.widget.AppCompatButton) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            );
        // The tags of the five views with expressions are reset to null once those views have been
        // located.
        this.textUserid.setTag(null);
        this.textUsername.setTag(null);
        this.rootLayout = (android.widget.ScrollView) bindings[0];
        this.rootLayout.setTag(null);
        this.wifiPassEt.setTag(null);
        this.wifiSsidEt.setTag(null);
        // setRootTag stores this binding on the root view so it can be found from that view again,
        // and invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x20 alone is enough for a full pass, because each
                // read mask in executeBindings (0x31, 0x32, 0x34, 0x38) contains it, and it is the
                // only bit that also attaches the text watchers.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any change is waiting for executeBindings, including straight
            // after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other ID returns false and leaves the
        // binding untouched.
        if (BR.viewModel == variableId) {
            setViewModel((com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup.SendWifiDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup.SendWifiDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in all four read masks but not in the 0x20 watcher check. A new view
            // model therefore refreshes all four views and re-registers their LiveData without
            // attaching the text watchers again.
            mDirtyFlags |= 0x10L;
        }
        // notifyPropertyChanged informs observers of the bindable viewModel property, and
        // requestRebind schedules executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the ID given to updateLiveDataRegistration in executeBindings: 0 SSID, 1
        // username, 2 user ID, 3 password. Any other ID returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWifiSsid((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUsername((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelUserId((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelWifiPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * A LiveData change is reported with BR._all. Only then is the field's bit set (0x1 here, 0x2,
     * 0x4 and 0x8 in the next three) and true returned, which tells the base class to schedule a
     * rebind.
     */
    private boolean onChangeViewModelWifiSsid(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelWifiSsid, int fieldId) {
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
    private boolean onChangeViewModelUserId(androidx.lifecycle.LiveData<java.lang.String> ViewModelUserId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWifiPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelWifiPassword, int fieldId) {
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
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and requests another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each value starts as null and stays null when the view model or its LiveData is null, so
        // the views are then given null text.
        java.lang.String viewModelWifiSsidGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelWifiSsid = null;
        com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup.SendWifiDetailsViewModel viewModel = mViewModel;
        java.lang.String viewModelUsernameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelUsername = null;
        java.lang.String viewModelUserIdGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelUserId = null;
        java.lang.String viewModelWifiPasswordGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelWifiPassword = null;

        // 0x3f covers all six flag bits.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is the SSID bit together with the view-model and full-invalidation bits.
            // Example: a username change alone leaves dirtyFlags at 0x2, so 0x2 & 0x31 is 0 and
            // this block is skipped, while 0x2 & 0x32 is 2 and only the username block runs.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.wifiSsid
                        viewModelWifiSsid = viewModel.getWifiSsid();
                    }
                    // Re-points observation for local field 0 at the current LiveData, or at null
                    // when there is no view model, so a replaced view model's LiveData is no
                    // longer the one watched.
                    updateLiveDataRegistration(0, viewModelWifiSsid);


                    if (viewModelWifiSsid != null) {
                        // read viewModel.wifiSsid.getValue()
                        viewModelWifiSsidGetValue = viewModelWifiSsid.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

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
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userId
                        viewModelUserId = viewModel.getUserId();
                    }
                    updateLiveDataRegistration(2, viewModelUserId);


                    if (viewModelUserId != null) {
                        // read viewModel.userId.getValue()
                        viewModelUserIdGetValue = viewModelUserId.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.wifiPassword
                        viewModelWifiPassword = viewModel.getWifiPassword();
                    }
                    updateLiveDataRegistration(3, viewModelWifiPassword);


                    if (viewModelWifiPassword != null) {
                        // read viewModel.wifiPassword.getValue()
                        viewModelWifiPasswordGetValue = viewModelWifiPassword.getValue();
                    }
            }
        }
        // Each write is gated by the same mask as its read, so a view is only touched when its
        // value was just read.
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textUserid, viewModelUserIdGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textUsername, viewModelUsernameGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wifiPassEt, viewModelWifiPasswordGetValue);
        }
        // Only a full invalidation (bit 0x20) attaches the text watchers that call the inverse
        // listeners after each edit; setViewModel's 0x10 never reaches this block.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.wifiPassEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, wifiPassEtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.wifiSsidEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, wifiSsidEtandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // This write also follows each typed edit: the inverse listener's setValue fires the
            // LiveData, bit 0x1 is set, and this line runs with the same text, which
            // TextViewBindingAdapter.setText leaves in place when unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wifiSsidEt, viewModelWifiSsidGetValue);
        }
    }
    // Listener Stub Implementations
    private androidx.databinding.InverseBindingListener wifiPassEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called by the password field's text watcher. It reads the field's current text and
        // stores it in the view model's wifiPassword MutableLiveData.
        @Override
        public void onChange() {
            // Inverse of viewModel.wifiPassword.getValue()
            //         is viewModel.wifiPassword.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(wifiPassEt);
            // localize variables for thread safety
            com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup.SendWifiDetailsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.wifiPassword.setValue(java.lang.Object)
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelWifiPassword = null;
            // viewModel.wifiPassword != null
            boolean viewModelWifiPasswordJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model, or no password LiveData, the edit is dropped without any error.
            if (viewModelJavaLangObjectNull) {


                // viewModel.wifiPassword
                viewModelWifiPassword = viewModel.getWifiPassword();
                // viewModel.wifiPassword != null
                viewModelWifiPasswordJavaLangObjectNull = (viewModelWifiPassword) != (null);
                if (viewModelWifiPasswordJavaLangObjectNull) {




                    // setValue notifies the observers, this binding included, which marks bit 0x8
                    // and rebinds the password field.
                    viewModelWifiPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Follows the same path for the SSID field: it reads wifiSsidEt and ends in wifiSsid.setValue,
     * which leads to bit 0x1.
     */
    private androidx.databinding.InverseBindingListener wifiSsidEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.wifiSsid.getValue()
            //         is viewModel.wifiSsid.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(wifiSsidEt);
            // localize variables for thread safety
            com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup.SendWifiDetailsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.wifiSsid != null
            boolean viewModelWifiSsidJavaLangObjectNull = false;
            // viewModel.wifiSsid.setValue(java.lang.Object)
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelWifiSsid = null;


            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // viewModel.wifiSsid
                viewModelWifiSsid = viewModel.getWifiSsid();
                // viewModel.wifiSsid != null
                viewModelWifiSsidJavaLangObjectNull = (viewModelWifiSsid) != (null);
                if (viewModelWifiSsidJavaLangObjectNull) {




                    viewModelWifiSsid.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.wifiSsid
        flag 1 (0x2L): viewModel.username
        flag 2 (0x4L): viewModel.userId
        flag 3 (0x8L): viewModel.wifiPassword
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
