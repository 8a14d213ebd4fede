/*
 * Binds a ScanPasscodeViewModel to the passcode screen. Three LiveData values drive the views:
 * showLoader sets the progress bar's visibility, apiSuccess sets the proceed button and passcode
 * text visibility and picks the prompt text, and passCode fills the passcode text. A click on the
 * skip view calls the view model. Setters and LiveData change callbacks only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * lock, re-reads only the affected LiveData, re-registers their observers and writes to the
 * matching views.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brasanix.mfg.diagnostic.presentation.BR;
import com.brasanix.mfg.diagnostic.presentation.R;

/**
 * Implements the click Listener interface so that mCallback1 can route clicks on the skip view
 * back into _internalCallbackOnClick.
 */
public class ScanPasscodeFragmentBindingImpl extends ScanPasscodeFragmentBinding implements com.brasanix.mfg.diagnostic.presentation.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These views get binding slots 6 to 8 but no bound expression. Slots 0 to 5 hold the root
        // and the bound views, which gives the total of 9 slots passed to mapBindings.
        sViewsWithIds.put(R.id.app_header, 6);
        sViewsWithIds.put(R.id.iv_logo, 7);
        sViewsWithIds.put(R.id.menu_scan_qr, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ScanPasscodeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the number of binding slots, indices 0 through 8, that mapBindings fills from view
        // tags and sViewsWithIds before the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ScanPasscodeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed local fields. They are the LiveData slots 0 (showLoader), 1
        // (apiSuccess) and 2 (passCode) used by onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 3
            , (com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (com.brasanix.mfg.diagnostic.presentation.views.common.MenuListItem) bindings[8]
            , (com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings read to place these views, so the views no longer carry
        // them once they are bound.
        this.btnProceed.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.scanPasscodeSkip.setTag(null);
        this.tvModeSelection.setTag(null);
        this.tvPasscode.setTag(null);
        // Stores this binding on the root view so that the binding can later be looked up from
        // that view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.brasanix.mfg.diagnostic.presentation.generated.callback.OnClickListener(this, 1);
        // Must come after mCallback1 is created, because the first executeBindings pass uses flag
        // 0x10 to attach that callback to scanPasscodeSkip.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, replaces any pending bits with 0x10 alone. Every group mask
                // below (0x19, 0x1a, 0x1c) contains 0x10, so all three LiveData are re-read and
                // the click listener is attached again.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set. This includes the all-ones starting value that
            // mDirtyFlags holds before the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. Any other id returns false, which tells the
        // caller that this binding has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 belongs to all three group masks, so a new view model makes every LiveData
            // be fetched from it again and its observer re-registered. The click listener bit 0x10
            // is not set, since the callback reads mViewModel at click time.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is showLoader, 1 is
        // apiSuccess and 2 is passCode. Returning true reports that a dirty bit was set and a
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowLoader((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelApiSuccess((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelPassCode((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowLoader(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowLoader, int fieldId) {
        // Only a whole-value change (BR._all) marks bit 0x1. Any other field id is ignored and
        // returns false, which is the same rule the apiSuccess and passCode handlers follow.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelApiSuccess(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelApiSuccess, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassCode(androidx.lifecycle.LiveData<java.lang.String> ViewModelPassCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means that changes arriving during
            // this pass set fresh bits for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowLoader = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelApiSuccess = null;
        java.lang.Boolean viewModelApiSuccessValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPassCode = null;
        boolean viewModelApiSuccessViewModelApiSuccessTrue = false;
        boolean viewModelApiSuccessViewModelApiSuccessFalse = false;
        java.lang.String viewModelApiSuccessViewModelApiSuccessFalseViewTvModeSelectionAndroidStringAskForScanningForPasscodeViewTvModeSelectionAndroidStringEnterPasscode = null;
        java.lang.Boolean viewModelShowLoaderGetValue = null;
        int viewModelApiSuccessViewModelApiSuccessTrueViewModelApiSuccessFalseViewGONEViewVISIBLE = 0;
        int viewModelShowLoaderViewVISIBLEViewGONE = 0;
        java.lang.String viewModelPassCodeGetValue = null;
        com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel viewModel = mViewModel;
        boolean viewModelShowLoaderUnbox = false;

        // 0x1f covers bits 0 to 4, the input bits. Bits 5 to 10 are only ever set on the local
        // copy below.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLoader
                        viewModelShowLoader = viewModel.getShowLoader();
                    }
                    // Runs even when viewModelShowLoader is null, so slot 0 always follows
                    // whatever LiveData the current view model gives, null included.
                    updateLiveDataRegistration(0, viewModelShowLoader);

                if (viewModelShowLoader != null) {
                    // read viewModel.showLoader.getValue()
                    viewModelShowLoaderGetValue = viewModelShowLoader.getValue();
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showLoader.getValue())
                    viewModelShowLoaderUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLoaderGetValue);
                if((dirtyFlags & 0x19L) != 0) {
                    // safeUnbox turns a null value into false. So a missing view model, a null
                    // LiveData or a null value all give GONE for the progress bar; only true gives
                    // VISIBLE.
                    if(viewModelShowLoaderUnbox) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read  viewModel.showLoader.getValue() ? View.VISIBLE : View.GONE
                    viewModelShowLoaderViewVISIBLEViewGONE = ((viewModelShowLoaderUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1aL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.apiSuccess
                        viewModelApiSuccess = viewModel.getApiSuccess();
                    }
                    // Keeps slot 1 tied to the current apiSuccess LiveData, even when that is
                    // null, in the same way slot 0 is handled above.
                    updateLiveDataRegistration(1, viewModelApiSuccess);


                if (viewModelApiSuccess != null) {
                    // read viewModel.apiSuccess.getValue()
                    viewModelApiSuccessValue = viewModelApiSuccess.getValue();
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.apiSuccess.getValue())
                    viewModelApiSuccessViewModelApiSuccessTrue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelApiSuccessValue);
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.apiSuccess.getValue())
                    viewModelApiSuccessViewModelApiSuccessFalse = !viewModelApiSuccessViewModelApiSuccessTrue;
                if((dirtyFlags & 0x1aL) != 0) {
                    // With safeUnbox, a null or false apiSuccess gives GONE for btnProceed and
                    // tvPasscode and the ask_for_scanning_for_passcode prompt. True gives VISIBLE
                    // and the enter_passcode prompt.
                    if(viewModelApiSuccessViewModelApiSuccessTrue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelApiSuccessViewModelApiSuccessFalse) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read  viewModel.apiSuccess.getValue() ? View.VISIBLE : View.GONE
                    viewModelApiSuccessViewModelApiSuccessTrueViewModelApiSuccessFalseViewGONEViewVISIBLE = ((viewModelApiSuccessViewModelApiSuccessTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                    // The prompt string is resolved through tvModeSelection's own resources, so
                    // the text follows that view's configuration.
                    if (viewModelApiSuccessViewModelApiSuccessFalse) {
                            // read @string/ask_for_scanning_for_passcode
                            viewModelApiSuccessViewModelApiSuccessFalseViewTvModeSelectionAndroidStringAskForScanningForPasscodeViewTvModeSelectionAndroidStringEnterPasscode = tvModeSelection.getResources().getString(R.string.ask_for_scanning_for_passcode);
                    }
                    else {
                            // read @string/enter_passcode
                            viewModelApiSuccessViewModelApiSuccessFalseViewTvModeSelectionAndroidStringAskForScanningForPasscodeViewTvModeSelectionAndroidStringEnterPasscode = tvModeSelection.getResources().getString(R.string.enter_passcode);
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.passCode
                        viewModelPassCode = viewModel.getPassCode();
                    }
                    // Slot 2 is re-registered to the current passCode LiveData. A null LiveData
                    // leaves viewModelPassCodeGetValue null.
                    updateLiveDataRegistration(2, viewModelPassCode);


                if (viewModelPassCode != null) {
                    // read viewModel.passCode.getValue()
                    viewModelPassCodeGetValue = viewModelPassCode.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            // btnProceed and tvPasscode always share the single visibility value derived from
            // apiSuccess in the same pass.
            this.btnProceed.setVisibility(viewModelApiSuccessViewModelApiSuccessTrueViewModelApiSuccessFalseViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvModeSelection, viewModelApiSuccessViewModelApiSuccessFalseViewTvModeSelectionAndroidStringAskForScanningForPasscodeViewTvModeSelectionAndroidStringEnterPasscode);
            this.tvPasscode.setVisibility(viewModelApiSuccessViewModelApiSuccessTrueViewModelApiSuccessFalseViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Uses mask 0x19, so the progress bar updates on a showLoader change, a new view model
            // or a full invalidation.
            this.progressBar.setVisibility(viewModelShowLoaderViewVISIBLEViewGONE);
        }
        // Only the full-invalidation bit attaches the listener. Setting a new view model does not
        // replace it, because the callback looks up the view model on each click.
        if ((dirtyFlags & 0x10L) != 0) {

            this.scanPasscodeSkip.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // A null view model, a null passCode LiveData or a null value all pass null text to
            // tvPasscode.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPasscode, viewModelPassCodeGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel viewModel = mViewModel;



        // Reads mViewModel at click time, so the click reaches whichever view model is current and
        // does nothing while none is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onClickScanSkip();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showLoader
        flag 1 (0x2L): viewModel.apiSuccess
        flag 2 (0x4L): viewModel.passCode
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): !viewModel.apiSuccess.getValue() ? @string/ask_for_scanning_for_passcode : @string/enter_passcode
        flag 6 (0x40L): !viewModel.apiSuccess.getValue() ? @string/ask_for_scanning_for_passcode : @string/enter_passcode
        flag 7 (0x80L): viewModel.showLoader.getValue() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.showLoader.getValue() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.apiSuccess.getValue() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.apiSuccess.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
