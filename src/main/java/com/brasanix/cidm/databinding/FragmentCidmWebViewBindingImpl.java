/*
 * Concrete binding that keeps the visibility of the error view, web view and progress bar in step
 * with a CidmWebViewViewModel. Changes are recorded as bits in mDirtyFlags: 0x1 when the
 * webViewState LiveData fires, 0x2 when showLoader fires, 0x4 when a new model is set and 0x8 for
 * invalidateAll. Each setter or observer callback sets its bit and requests a rebind.
 * executeBindings later takes and clears the bits under the object lock, re-reads only the
 * affected LiveData, re-registers observers on them and writes the resulting visibilities.
 */
package com.brasanix.cidm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.brasanix.cidm.BR;
import com.brasanix.cidm.webview.CidmWebViewViewModel;
import com.brasanix.cidm.webview.OlaWebView;

public class FragmentCidmWebViewBindingImpl extends FragmentCidmWebViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null because this layout has no included layouts and no views looked up by id,
        // so mapBindings finds views only through their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentCidmWebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests four slots: index 0 is the root ConstraintLayout, 1 the web view, 2 the error
        // view and 3 the progress bar, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCidmWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed LiveData slots: slot 0 holds webViewState and slot 1
        // holds showLoader.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (com.brasanix.cidm.webview.OlaWebView) bindings[1]
            );
        // The tags used to locate the views are cleared once each view is held in a field.
        this.errorView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.webView.setTag(null);
        // Links this binding to its root view so that it can be found again from that view.
        setRootTag(root);
        // Sets bit 0x8, replacing the all-ones starting value of mDirtyFlags, so the first pass
        // computes every visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough, because 0x8 alone falls in both the 0xd and 0xe
                // masks, so any earlier bits add nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x8 alone right after construction, means executeBindings
            // still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 (viewModel) is accepted; other ids return false and leave state unchanged. A
        // value of another type throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.brasanix.cidm.webview.CidmWebViewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.brasanix.cidm.webview.CidmWebViewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both the 0xd and 0xe masks, so a new model, or null, recomputes all
            // three views on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration; any other slot returns
        // false, and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWebViewState((androidx.lifecycle.LiveData<com.brasanix.cidm.webview.CidmWebViewViewModel.WebViewState>) object, fieldId);
            case 1 :
                return onChangeViewModelShowLoader((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelWebViewState(androidx.lifecycle.LiveData<com.brasanix.cidm.webview.CidmWebViewViewModel.WebViewState> ViewModelWebViewState, int fieldId) {
        // LiveData updates arrive with fieldId _all (0); only those set bit 0x1 and return true.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowLoader(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowLoader, int fieldId) {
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
        // The snapshot and clear happen under the lock, so a change arriving during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.brasanix.cidm.webview.CidmWebViewViewModel.WebViewState> viewModelWebViewState = null;
        int viewModelWebViewStateWebViewStateRETURNViewGONEViewVISIBLE = 0;
        com.brasanix.cidm.webview.CidmWebViewViewModel.WebViewState viewModelWebViewStateGetValue = null;
        com.brasanix.cidm.webview.CidmWebViewViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelShowLoaderGetValue = null;
        int viewModelWebViewStateWebViewStateRETURNViewVISIBLEViewGONE = 0;
        int viewModelShowLoaderBooleanTrueViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowLoader = null;
        boolean viewModelWebViewStateWebViewStateRETURN = false;
        boolean viewModelShowLoaderBooleanTrue = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1|0x4|0x8, so this group reruns on its own LiveData change, a new model or
            // invalidateAll. With flags 0x2 alone (only showLoader fired), 0x2 & 0xd is 0 and this
            // block is skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.webViewState
                        viewModelWebViewState = viewModel.getWebViewState();
                    }
                    // Points slot 0 at the current LiveData, or at nothing when the model is null,
                    // so later state changes return through onFieldChange case 0.
                    updateLiveDataRegistration(0, viewModelWebViewState);


                    // A null model or null value is neither RETURN nor ERROR, so the web view is
                    // shown and the error view hidden.
                    if (viewModelWebViewState != null) {
                        // read viewModel.webViewState.getValue()
                        viewModelWebViewStateGetValue = viewModelWebViewState.getValue();
                    }


                    // read (viewModel.webViewState.getValue()) == (com.brasanix.cidm.webview.CidmWebViewViewModel.WebViewState.RETURN) || (viewModel.webViewState.getValue()) == (com.brasanix.cidm.webview.CidmWebViewViewModel.WebViewState.ERROR)
                    viewModelWebViewStateWebViewStateRETURN = (viewModelWebViewStateGetValue) == (com.brasanix.cidm.webview.CidmWebViewViewModel.WebViewState.RETURN) || (viewModelWebViewStateGetValue) == (com.brasanix.cidm.webview.CidmWebViewViewModel.WebViewState.ERROR);
                // Both RETURN and ERROR make the flag true, so either state makes the error view
                // VISIBLE and the web view GONE; any other state, or null, does the reverse.
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelWebViewStateWebViewStateRETURN) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read (viewModel.webViewState.getValue()) == (com.brasanix.cidm.webview.CidmWebViewViewModel.WebViewState.RETURN) ? View.GONE : View.VISIBLE
                    viewModelWebViewStateWebViewStateRETURNViewGONEViewVISIBLE = ((viewModelWebViewStateWebViewStateRETURN) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read (viewModel.webViewState.getValue()) == (com.brasanix.cidm.webview.CidmWebViewViewModel.WebViewState.RETURN) ? View.VISIBLE : View.GONE
                    viewModelWebViewStateWebViewStateRETURNViewVISIBLEViewGONE = ((viewModelWebViewStateWebViewStateRETURN) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xe is 0x2|0x4|0x8, the loader group, mirroring the mask above.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLoader
                        viewModelShowLoader = viewModel.getShowLoader();
                    }
                    updateLiveDataRegistration(1, viewModelShowLoader);


                    if (viewModelShowLoader != null) {
                        // read viewModel.showLoader.getValue()
                        viewModelShowLoaderGetValue = viewModelShowLoader.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showLoader.getValue())
                    viewModelShowLoaderBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLoaderGetValue);
                // safeUnbox gives false for a null Boolean, so a missing model or an unset value
                // hides the progress bar; only true shows it.
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelShowLoaderBooleanTrue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showLoader.getValue()) ? View.VISIBLE : View.GONE
                    viewModelShowLoaderBooleanTrueViewVISIBLEViewGONE = ((viewModelShowLoaderBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Views are written only for groups whose bits were set, so a showLoader change with flags
        // 0x2 touches only the progress bar.
        if ((dirtyFlags & 0xdL) != 0) {

            this.errorView.setVisibility(viewModelWebViewStateWebViewStateRETURNViewVISIBLEViewGONE);
            this.webView.setVisibility(viewModelWebViewStateWebViewStateRETURNViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.progressBar.setVisibility(viewModelShowLoaderBooleanTrueViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
