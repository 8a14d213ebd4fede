/*
 * Binds a scroll-view screen of six text views to a SendWifiDetailsViewModel in both directions.
 * The username and user id LiveData are shown read-only, while the hotspot and Wi-Fi SSID and
 * password edit texts are filled from their MutableLiveData and written back on every edit. Each
 * trigger (setViewModel, invalidateAll, or a LiveData change reported through onFieldChange) only
 * ORs a bit into mDirtyFlags under the instance lock and requests a rebind. executeBindings then
 * takes and clears those bits, re-reads and re-registers only the LiveData whose bit or the
 * view-model bit is set, and pushes those values into the matching views. The four edit texts feed
 * back through InverseBindingListener fields that are attached as text watchers on the
 * full-invalidation bit.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brasanix.mfg.diagnostic.presentation.BR;
import com.brasanix.mfg.diagnostic.presentation.R;

/**
 * The view fields it fills (hotspotPassEt, textUserid, wifiSsidEt and the rest) and mViewModel are
 * inherited from FragmentSendWifiBinding, which receives the views through the super call in the
 * private constructor.
 */
public class FragmentSendWifiBindingImpl extends FragmentSendWifiBinding {

    /**
     * There are no included layouts, so mapBindings receives null and resolves no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array built by mapBindings. Slots 7 to 23 are found this way.
     * Slots 0 to 6 are absent from this table: they hold the root ScrollView and the six views
     * whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each index here must match the bindings[] index cast in the private constructor. For
        // example, R.id.app_header at 7 becomes the first view argument, bindings[7]. Changing one
        // side without the other casts the wrong view or throws ClassCastException.
        sViewsWithIds.put(R.id.app_header, 7);
        sViewsWithIds.put(R.id.logo, 8);
        sViewsWithIds.put(R.id.userLayout, 9);
        sViewsWithIds.put(R.id.text_userid_label, 10);
        sViewsWithIds.put(R.id.text_username_label, 11);
        sViewsWithIds.put(R.id.tv_hotspot, 12);
        sViewsWithIds.put(R.id.hotspotSsidLayout, 13);
        sViewsWithIds.put(R.id.hotspotPassLayout, 14);
        sViewsWithIds.put(R.id.tv_wifi, 15);
        sViewsWithIds.put(R.id.wifiSsidLayout, 16);
        sViewsWithIds.put(R.id.wifiPassLayout, 17);
        sViewsWithIds.put(R.id.sendWifiDetailsBtn, 18);
        sViewsWithIds.put(R.id.hotspot_image, 19);
        sViewsWithIds.put(R.id.tv_hotspot_connection, 20);
        sViewsWithIds.put(R.id.sendToScooterBtn, 21);
        sViewsWithIds.put(R.id.send_wifi_details_skip, 22);
        // The highest slot is 23, which is why the public constructor asks mapBindings for 24
        // slots.
        sViewsWithIds.put(R.id.progressBar, 23);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener hotspotPassEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Edit-to-model path for hotspotPassEt. The text watcher installed in executeBindings
        // calls this on each text change, and it copies the current text into
        // viewModel.hotspotPassword.
        @Override
        public void onChange() {
            // Inverse of viewModel.hotspotPassword.getValue()
            //         is viewModel.hotspotPassword.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(hotspotPassEt);
            // localize variables for thread safety
            // viewModel
            com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup.SendWifiDetailsViewModel viewModel = mViewModel;
            // viewModel.hotspotPassword != null
            boolean viewModelHotspotPasswordJavaLangObjectNull = false;
            // viewModel.hotspotPassword
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHotspotPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // mViewModel is read once into a local, so a concurrent setViewModel cannot swap it
            // between the null check and its use. With no view model, or a null LiveData, the
            // typed text is dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The getter is called on every edit rather than cached, so a view model set later
                // is used on the next keystroke.
                viewModelHotspotPassword = viewModel.getHotspotPassword();

                viewModelHotspotPasswordJavaLangObjectNull = (viewModelHotspotPassword) != (null);
                if (viewModelHotspotPasswordJavaLangObjectNull) {




                    // setValue notifies observers, including this binding's own observer on slot
                    // 5. That sets flag 0x20 and schedules a rebind, which writes the value back
                    // into hotspotPassEt. MutableLiveData.setValue must run on the main thread;
                    // text watchers fire there.
                    viewModelHotspotPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same edit-to-model path, from hotspotSsidEt into viewModel.hotspotSsid. The write comes back
     * as flag 0x8 through slot 3.
     */
    private androidx.databinding.InverseBindingListener hotspotSsidEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.hotspotSsid.getValue()
            //         is viewModel.hotspotSsid.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(hotspotSsidEt);
            // localize variables for thread safety
            // viewModel
            com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup.SendWifiDetailsViewModel viewModel = mViewModel;
            // viewModel.hotspotSsid != null
            boolean viewModelHotspotSsidJavaLangObjectNull = false;
            // viewModel.hotspotSsid
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHotspotSsid = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelHotspotSsid = viewModel.getHotspotSsid();

                viewModelHotspotSsidJavaLangObjectNull = (viewModelHotspotSsid) != (null);
                if (viewModelHotspotSsidJavaLangObjectNull) {




                    viewModelHotspotSsid.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same edit-to-model path, from wifiPassEt into viewModel.wifiPassword. The write comes back
     * as flag 0x10 through slot 4.
     */
    private androidx.databinding.InverseBindingListener wifiPassEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.wifiPassword.getValue()
            //         is viewModel.wifiPassword.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(wifiPassEt);
            // localize variables for thread safety
            // viewModel.wifiPassword != null
            boolean viewModelWifiPasswordJavaLangObjectNull = false;
            // viewModel
            com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup.SendWifiDetailsViewModel viewModel = mViewModel;
            // viewModel.wifiPassword
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelWifiPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelWifiPassword = viewModel.getWifiPassword();

                viewModelWifiPasswordJavaLangObjectNull = (viewModelWifiPassword) != (null);
                if (viewModelWifiPasswordJavaLangObjectNull) {




                    viewModelWifiPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same edit-to-model path, from wifiSsidEt into viewModel.wifiSsid. The write comes back as
     * flag 0x1 through slot 0.
     */
    private androidx.databinding.InverseBindingListener wifiSsidEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.wifiSsid.getValue()
            //         is viewModel.wifiSsid.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(wifiSsidEt);
            // localize variables for thread safety
            // viewModel
            com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup.SendWifiDetailsViewModel viewModel = mViewModel;
            // viewModel.wifiSsid != null
            boolean viewModelWifiSsidJavaLangObjectNull = false;
            // viewModel.wifiSsid
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelWifiSsid = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelWifiSsid = viewModel.getWifiSsid();

                viewModelWifiSsidJavaLangObjectNull = (viewModelWifiSsid) != (null);
                if (viewModelWifiSsidJavaLangObjectNull) {




                    viewModelWifiSsid.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Collects the layout's views into a 24-slot array via mapBindings, using sViewsWithIds for
     * id-based lookup, and hands the array to the private constructor.
     */
    public FragmentSendWifiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentSendWifiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 passed to the base is the number of observable local fields. It matches slots 0 to
        // 5 used by updateLiveDataRegistration and the cases in onFieldChange. A new slot needs
        // this count, a flag bit and a case together.
        super(bindingComponent, root, 6
            , (com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar) bindings[23]
            , (androidx.appcompat.widget.AppCompatButton) bindings[21]
            , (androidx.appcompat.widget.AppCompatButton) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            );
        // Clears the tags that mapBindings used to locate slots 0 to 6, so they no longer remain
        // on the views.
        this.hotspotPassEt.setTag(null);
        this.hotspotSsidEt.setTag(null);
        // The root ScrollView in slot 0 has no base-class field, so it is kept here.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.textUserid.setTag(null);
        this.textUsername.setTag(null);
        this.wifiPassEt.setTag(null);
        this.wifiSsidEt.setTag(null);
        // setRootTag links the root view to this binding, so the binding can later be looked up
        // from the view.
        setRootTag(root);
        // Sets only flag 0x80 and requests a rebind. Every per-field mask includes 0x80, so the
        // first executeBindings both attaches the four text watchers and reads all six LiveData.
        invalidateAll();
    }

    /**
     * Replaces the dirty bits with 0x80 rather than ORing it in. This also overwrites the field's
     * all-ones start value before any binding pass runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true while any flag is set, that is, between a trigger and the executeBindings
        // pass that clears them.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel belongs to this layout. Any other id returns false, so the caller
        // knows the variable was not applied. A value of another type for BR.viewModel throws
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup.SendWifiDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup.SendWifiDetailsViewModel ViewModel) {
        // There is no equality check: setting the same view model again still sets flag 0x40 and
        // re-reads all six LiveData on the next pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 falls inside every per-field mask (0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0), so the
            // next pass fetches each LiveData from the new view model and moves the observers. It
            // is outside the 0x80 check, so the text watchers are not re-attached.
            mDirtyFlags |= 0x40L;
        }
        // Lets observers of the @Bindable viewModel property react. requestRebind then schedules
        // executeBindings rather than running it now.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 wifiSsid, 1 username, 2
        // userId, 3 hotspotSsid, 4 wifiPassword, 5 hotspotPassword. A true return tells the base
        // class the change was taken and a rebind is needed. These slots receive LiveData updates
        // only while a lifecycle owner is set on the binding.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWifiSsid((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUsername((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelUserId((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelHotspotSsid((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelWifiPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelHotspotPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        // An unknown slot sets no flag and causes no rebind.
        return false;
    }
    private boolean onChangeViewModelWifiSsid(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelWifiSsid, int fieldId) {
        // LiveData changes arrive as BR._all, so only that id sets this slot's bit, 0x1. Any other
        // field id is ignored. The methods below follow the same pattern with bits 0x2 username,
        // 0x4 userId, 0x8 hotspotSsid, 0x10 wifiPassword and 0x20 hotspotPassword.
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
    private boolean onChangeViewModelHotspotSsid(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelHotspotSsid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWifiPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelWifiPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHotspotPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelHotspotPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the same lock the setters use. A change arriving
            // while this pass runs therefore sets fresh bits and gets its own later pass instead
            // of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup.SendWifiDetailsViewModel viewModel = mViewModel;
        // viewModel.wifiSsid.getValue()
        java.lang.String viewModelWifiSsidGetValue = null;
        // viewModel.hotspotPassword.getValue()
        java.lang.String viewModelHotspotPasswordGetValue = null;
        // viewModel.wifiSsid
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelWifiSsid = null;
        // viewModel.hotspotSsid.getValue()
        java.lang.String viewModelHotspotSsidGetValue = null;
        // viewModel.username
        androidx.lifecycle.LiveData<java.lang.String> viewModelUsername = null;
        // viewModel.username.getValue()
        java.lang.String viewModelUsernameGetValue = null;
        // viewModel.userId.getValue()
        java.lang.String viewModelUserIdGetValue = null;
        // viewModel.wifiPassword
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelWifiPassword = null;
        // viewModel.hotspotPassword
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHotspotPassword = null;
        // viewModel.userId
        androidx.lifecycle.LiveData<java.lang.String> viewModelUserId = null;
        // viewModel.hotspotSsid
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHotspotSsid = null;
        // viewModel.wifiPassword.getValue()
        java.lang.String viewModelWifiPasswordGetValue = null;

        // 0xff covers all eight flags. With none set, every read below is skipped, and so is every
        // view write, since each write tests a subset of the same bits.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is the view-model bit 0x40, the full-invalidate bit 0x80 and the wifiSsid bit
            // 0x1. After a wifiSsid change the flags are 0x1, so only this block and the
            // wifiSsidEt write at the end run. After setViewModel the flags are 0x40, so all six
            // blocks run.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.wifiSsid
                        viewModelWifiSsid = viewModel.getWifiSsid();
                    }
                    // Moves slot 0's observer to whichever LiveData is current, dropping the
                    // previous one. When there is no view model or the getter yields null, the
                    // slot is cleared and the value stays null.
                    updateLiveDataRegistration(0, viewModelWifiSsid);


                    // getValue can still be null if the LiveData has not been given a value yet.
                    // That null is passed on to setText.
                    if (viewModelWifiSsid != null) {
                        // read viewModel.wifiSsid.getValue()
                        viewModelWifiSsidGetValue = viewModelWifiSsid.getValue();
                    }
            }
            // Same read-and-register pattern for username on slot 1 and, below, userId on slot 2.
            // Neither has an inverse listener, so textUsername and textUserid only display values.
            if ((dirtyFlags & 0xc2L) != 0) {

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
            if ((dirtyFlags & 0xc4L) != 0) {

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
            // hotspotSsid, wifiPassword and hotspotPassword follow the same pattern on slots 3, 4
            // and 5, with masks 0xc8, 0xd0 and 0xe0.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hotspotSsid
                        viewModelHotspotSsid = viewModel.getHotspotSsid();
                    }
                    updateLiveDataRegistration(3, viewModelHotspotSsid);


                    if (viewModelHotspotSsid != null) {
                        // read viewModel.hotspotSsid.getValue()
                        viewModelHotspotSsidGetValue = viewModelHotspotSsid.getValue();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.wifiPassword
                        viewModelWifiPassword = viewModel.getWifiPassword();
                    }
                    updateLiveDataRegistration(4, viewModelWifiPassword);


                    if (viewModelWifiPassword != null) {
                        // read viewModel.wifiPassword.getValue()
                        viewModelWifiPasswordGetValue = viewModelWifiPassword.getValue();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hotspotPassword
                        viewModelHotspotPassword = viewModel.getHotspotPassword();
                    }
                    updateLiveDataRegistration(5, viewModelHotspotPassword);


                    if (viewModelHotspotPassword != null) {
                        // read viewModel.hotspotPassword.getValue()
                        viewModelHotspotPasswordGetValue = viewModelHotspotPassword.getValue();
                    }
            }
        }
        // Each view write reuses the mask of its read block, so a view is written only when its
        // value was just read.
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hotspotPassEt, viewModelHotspotPasswordGetValue);
        }
        // Only 0x80 attaches the watchers, and only invalidateAll sets it, so they are installed
        // once per full invalidation rather than on each view-model or field change. Each call
        // replaces the watcher this adapter earlier put on the same view.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.hotspotPassEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, hotspotPassEtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.hotspotSsidEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, hotspotSsidEtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.wifiPassEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, wifiPassEtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.wifiSsidEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, wifiSsidEtandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hotspotSsidEt, viewModelHotspotSsidGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textUserid, viewModelUserIdGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textUsername, viewModelUsernameGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wifiPassEt, viewModelWifiPasswordGetValue);
        }
        // No view write here depends on another, since each uses only the value read into its own
        // local above.
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wifiSsidEt, viewModelWifiSsidGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.wifiSsid
        flag 1 (0x2L): viewModel.username
        flag 2 (0x4L): viewModel.userId
        flag 3 (0x8L): viewModel.hotspotSsid
        flag 4 (0x10L): viewModel.wifiPassword
        flag 5 (0x20L): viewModel.hotspotPassword
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
