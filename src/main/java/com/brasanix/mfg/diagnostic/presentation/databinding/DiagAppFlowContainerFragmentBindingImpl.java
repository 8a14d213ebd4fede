/*
 * Connects the container fragment layout to DIAGAppFlowsContainerViewModel. The constructor
 * creates five click listeners once, each carrying a source id from 1 to 5.
 * _internalCallbackOnClick uses that id to call the matching view-model method, but only when a
 * model is set. executeBindings reads the model's buttonVisible flag: true shows the brake-by-wire
 * tile and hides the connect, parts-replacement and replace tiles, and false does the opposite.
 * Listeners are attached only on a full-invalidate pass (bit 0x2), while visibility is refreshed
 * on either bit 0x1 or 0x2. The setters and executeBindings share the dirty mask under a lock on
 * this.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.BR;
import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;
import com.brasanix.mfg.diagnostic.presentation.views.common.MenuListItem;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.viewmodels.DIAGAppFlowsContainerViewModel;

/**
 * Acts as the listener for all five click callbacks and tells them apart by source id in
 * _internalCallbackOnClick.
 */
public class DiagAppFlowContainerFragmentBindingImpl extends DiagAppFlowContainerFragmentBinding implements com.brasanix.mfg.diagnostic.presentation.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id fill slots 5 to 10. Slots 0 to 4 and 11 are tagged views.
        sViewsWithIds.put(R.id.app_header, 5);
        sViewsWithIds.put(R.id.iv_logo, 6);
        sViewsWithIds.put(R.id.btn_cloud_data, 7);
        sViewsWithIds.put(R.id.btn_find_my_scooter, 8);
        sViewsWithIds.put(R.id.spaceContainerView, 9);
        sViewsWithIds.put(R.id.progressBar, 10);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final MenuListItem mboundView11;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    public DiagAppFlowContainerFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the bindings array size, covering slots 0 to 11 (slot 11 is the centre stand software tile).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DiagAppFlowContainerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0. The slots map to parameters as follows: 5 header, 2
        // brake-by-wire, 7 cloud data, 1 connect, 8 find, 4 parts replacement, 3 replace, 6 logo,
        // 10 progress bar, 9 spacer.
        super(bindingComponent, root, 0
            , (AppHeaderBarView) bindings[5]
            , (MenuListItem) bindings[2]
            , (MenuListItem) bindings[7]
            , (MenuListItem) bindings[1]
            , (MenuListItem) bindings[8]
            , (MenuListItem) bindings[4]
            , (MenuListItem) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (AppProgressBar) bindings[10]
            , (android.view.View) bindings[9]
            );
        // Only the tagged views need their tags cleared. The views found by id carry no binding
        // tag.
        this.btnBrakeByWire.setTag(null);
        this.btnConnectScooter.setTag(null);
        this.btnPartsReplacement.setTag(null);
        this.btnReplace.setTag(null);
        // The root ScrollView and the slot-11 tile have no superclass field, so they are kept
        // privately. The slot-11 tile still needs one because executeBindings attaches mCallback11
        // to it.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (MenuListItem) bindings[11];
        this.mboundView11.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new com.brasanix.mfg.diagnostic.presentation.generated.callback.OnClickListener(this, 4);
        // Source ids and wiring: mCallback7 is id 1 on btnConnectScooter, mCallback8 is 2 on
        // btnBrakeByWire, mCallback9 is 3 on btnReplace, mCallback10 is 4 on btnPartsReplacement,
        // and mCallback11 is 5 on the slot-11 tile.
        mCallback9 = new com.brasanix.mfg.diagnostic.presentation.generated.callback.OnClickListener(this, 3);
        mCallback7 = new com.brasanix.mfg.diagnostic.presentation.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.brasanix.mfg.diagnostic.presentation.generated.callback.OnClickListener(this, 2);
        mCallback11 = new com.brasanix.mfg.diagnostic.presentation.generated.callback.OnClickListener(this, 5);
        // Must run after the listeners are created, because the 0x2 pass it triggers calls
        // setOnClickListener with them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 makes the next pass both attach the listeners (tested against 0x2) and
                // recompute visibility (tested against 0x3).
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
        // Only BR.viewModel is accepted. Other ids return false, and a value of the wrong type
        // throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((DIAGAppFlowsContainerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DIAGAppFlowsContainerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only bit 0x1 is set, so a new model refreshes visibility but does not reattach
            // listeners. That is enough, because the listeners read mViewModel at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding registers no observers on the model. A later change to buttonVisible
        // therefore shows only after setViewModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults to false, so a null model behaves like buttonVisible false: brake-by-wire is
        // GONE and the other three tiles are VISIBLE.
        boolean viewModelButtonVisible = false;
        com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.viewmodels.DIAGAppFlowsContainerViewModel viewModel = mViewModel;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsButtonVisible1ViewGONEAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsButtonVisible = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsButtonVisible1VISIBLEAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsButtonVisible = 0;

        // For example, after setViewModel with buttonVisible true, dirtyFlags & 0x3 is 1. The
        // GONE/VISIBLE value becomes View.GONE and the VISIBLE/GONE value becomes View.VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {


            if (viewModel != null) {
                // read viewModel.buttonVisible
                viewModelButtonVisible = viewModel.getButtonVisible();
            }
        if((dirtyFlags & 0x3L) != 0) {
            if(viewModelButtonVisible) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
            }
        }
        // read viewModel.buttonVisible ? View.GONE : View.VISIBLE
        androidxDatabindingViewDataBindingSafeUnboxViewModelIsButtonVisible1ViewGONEAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsButtonVisible = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelButtonVisible)) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        // read viewModel.buttonVisible ? View.VISIBLE : View.GONE
        androidxDatabindingViewDataBindingSafeUnboxViewModelIsButtonVisible1VISIBLEAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsButtonVisible = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelButtonVisible)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs only when bit 0x2 is set, that is, after the constructor or invalidateAll. A pass
        // caused by setViewModel alone skips it.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnBrakeByWire.setOnClickListener(mCallback8);
            this.btnConnectScooter.setOnClickListener(mCallback7);
            this.btnPartsReplacement.setOnClickListener(mCallback10);
            this.btnReplace.setOnClickListener(mCallback9);
            // btnCloudData and btnFindMyScooter get no listener in this binding.
            this.mboundView11.setOnClickListener(mCallback11);
        }
        // Only four tiles depend on buttonVisible. Cloud data, find-my-scooter and the slot-11
        // tile keep whatever visibility the layout gives them.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnBrakeByWire.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsButtonVisible1VISIBLEAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsButtonVisible);
            this.btnConnectScooter.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsButtonVisible1ViewGONEAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsButtonVisible);
            this.btnPartsReplacement.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsButtonVisible1ViewGONEAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsButtonVisible);
            this.btnReplace.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsButtonVisible1ViewGONEAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsButtonVisible);
        }
    }
    /**
     * mViewModel is read when the click happens, not when the listener is attached. A click while
     * the model is null does nothing for any source id.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModel = false;
        com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.viewmodels.DIAGAppFlowsContainerViewModel viewModel = mViewModel;
        // viewModel != null
        androidxDatabindingViewDataBindingSafeUnboxViewModel = (viewModel) != (null);
        // An id outside 1 to 5 matches no case and is ignored.
        switch(sourceId) {
            // Id 1 comes from btnConnectScooter.
            case 1: {
                // viewModel != null
                if (androidxDatabindingViewDataBindingSafeUnboxViewModel) {
                    // viewModel.onConnectToScooterClicked()
                    viewModel.onConnectToScooterClicked();
                }
                break;
            }
            // Id 2 comes from btnBrakeByWire.
            case 2: {
                // viewModel != null
                if (androidxDatabindingViewDataBindingSafeUnboxViewModel) {
                    // viewModel.onClickBrakeByWire()
                    viewModel.onClickBrakeByWire();
                }
                break;
            }
            // Id 3 comes from btnReplace, even though the method it calls is
            // onClickUpgradeSoftware.
            case 3: {
                // viewModel != null
                if (androidxDatabindingViewDataBindingSafeUnboxViewModel) {
                    // viewModel.onClickUpgradeSoftware()
                    viewModel.onClickUpgradeSoftware();
                }
                break;
            }
            // Id 4 comes from btnPartsReplacement.
            case 4: {
                // viewModel != null
                if (androidxDatabindingViewDataBindingSafeUnboxViewModel) {
                    // viewModel.onClickReplaceParts()
                    viewModel.onClickReplaceParts();
                }
                break;
            }
            // Source 5 comes from the centre stand software tile (binding_11) through mCallback11.
            case 5: {
                // viewModel != null
                if (androidxDatabindingViewDataBindingSafeUnboxViewModel) {
                    // viewModel.onClickFlash()
                    viewModel.onClickFlash();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): viewModel.buttonVisible
        flag 3 (0x8L): viewModel.buttonVisible
        flag 4 (0x10L): viewModel.buttonVisible
        flag 5 (0x20L): viewModel.buttonVisible
    flag mapping end*/
}
