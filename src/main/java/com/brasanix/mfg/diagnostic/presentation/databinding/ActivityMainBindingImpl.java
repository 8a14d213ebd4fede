/*
 * Binds a MainViewModel to the main activity layout by tracking what changed in a bit mask and
 * applying the changes in one rebind pass. Setting the view model or a change in either of its two
 * LiveData sources sets a dirty bit, and each such change schedules a rebind. executeBindings
 * takes those bits, reads current values, and updates the loader animation's visibility, the
 * bottom navigation's visibility and its item-selection listener. Bit 0x1 tracks
 * bottomNavVisibility, 0x2 tracks showLoader, 0x4 tracks the view model and 0x8 means full
 * invalidation. Local field IDs 0 and 1 tie the LiveData observers to those first two bits.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.BR;
import com.brasanix.mfg.diagnostic.presentation.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to their slot in the 13-entry bindings array. Slots 0 to 2 have no entry here
     * and are found through their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.nav_host_fragment, 3);
        sViewsWithIds.put(R.id.drawer_nav_view, 4);
        sViewsWithIds.put(R.id.report_app_issue, 5);
        sViewsWithIds.put(R.id.disconnect_line1, 6);
        sViewsWithIds.put(R.id.disconnect, 7);
        sViewsWithIds.put(R.id.disconnect_line, 8);
        sViewsWithIds.put(R.id.logout, 9);
        sViewsWithIds.put(R.id.view_line, 10);
        sViewsWithIds.put(R.id.version_label, 11);
        sViewsWithIds.put(R.id.version, 12);
    }
    /**
     * Created on first need and reused across rebinds, so the nav view keeps the same listener
     * object while only its target view model changes.
     */
    private OnNavigationItemSelectedListenerImpl navItemSelectedListener;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 13-element array, one slot per bound view, indexed as in
        // sViewsWithIds plus the tagged slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable local fields, matching the two LiveData slots that
        // updateLiveDataRegistration uses.
        super(bindingComponent, root, 2
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (com.brasanix.mfg.diagnostic.presentation.views.common.MenuListItem) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[6]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.google.android.material.navigation.NavigationView) bindings[4]
            , (com.brasanix.mfg.diagnostic.presentation.views.common.MenuListItem) bindings[9]
            , (androidx.fragment.app.FragmentContainerView) bindings[3]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[1]
            , (com.brasanix.mfg.diagnostic.presentation.views.common.MenuListItem) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[10]
            );
        // These three views were found through tags, so the tags are cleared once the references
        // are held.
        this.animButtonLoader.setTag(null);
        this.drawerLayout.setTag(null);
        this.navView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside every mask executeBindings tests (0xd, 0xe, 0xc), so the next
                // pass recomputes everything.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set means a change that executeBindings has not yet applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other ID leaves the binding unchanged and
        // returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is part of all three masks. A new view model therefore re-reads both LiveData
            // values, re-registers their observers and rebuilds the listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateLiveDataRegistration: 0 for
        // bottomNavVisibility and 1 for showLoader.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBottomNavVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShowLoader((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBottomNavVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelBottomNavVisibility, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit and returns true, which the base
        // class takes as a reason to rebind.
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
        // Taking and clearing the flags under the lock means a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelBottomNavVisibility = null;
        java.lang.Boolean viewModelBottomNavVisibilityViewModelBooleanGetValue = null;
        com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowLoader = null;
        boolean viewModelBottomNavVisibilityValueSafeUnboxViewModelBottomNavVisibilityValue = false;
        boolean viewModelShowLoaderSafeUnboxViewModelShowLoader = false;
        int viewModelBottomNavVisibilityInt8Boolean0 = 0;
        int viewModelShowLoaderInt8Int0 = 0;
        java.lang.Boolean viewModelShowLoaderValue = null;
        com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener viewModelOnNavigationItemSelectedListenerImplSetValueViewModel = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1, 0x4 and 0x8 combined: it runs when the visibility LiveData emits, the
            // view model changes or all is invalidated.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bottomNavVisibility
                        viewModelBottomNavVisibility = viewModel.getBottomNavVisibility();
                    }
                    // The slot-0 observer is moved to the current LiveData, including null when
                    // there is no view model, so an old source stops triggering rebinds.
                    updateLiveDataRegistration(0, viewModelBottomNavVisibility);


                    if (viewModelBottomNavVisibility != null) {
                        // read viewModel.bottomNavVisibility.getValue()
                        viewModelBottomNavVisibilityViewModelBooleanGetValue = viewModelBottomNavVisibility.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.bottomNavVisibility.getValue())
                    viewModelBottomNavVisibilityValueSafeUnboxViewModelBottomNavVisibilityValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBottomNavVisibilityViewModelBooleanGetValue);
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelBottomNavVisibilityValueSafeUnboxViewModelBottomNavVisibilityValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.bottomNavVisibility.getValue()) ? 0 : 8
                    viewModelBottomNavVisibilityInt8Boolean0 = ((viewModelBottomNavVisibilityValueSafeUnboxViewModelBottomNavVisibilityValue) ? (0) : (8));
            }
            // 0xe is 0x2, 0x4 and 0x8 combined, covering showLoader emissions as well as view
            // model changes and full invalidation.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLoader
                        viewModelShowLoader = viewModel.getShowLoader();
                    }
                    // Same re-registration as above, using slot 1 so that showLoader changes
                    // arrive in onFieldChange as localFieldId 1.
                    updateLiveDataRegistration(1, viewModelShowLoader);


                    if (viewModelShowLoader != null) {
                        // read viewModel.showLoader.getValue()
                        viewModelShowLoaderValue = viewModelShowLoader.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showLoader.getValue())
                    viewModelShowLoaderSafeUnboxViewModelShowLoader = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLoaderValue);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelShowLoaderSafeUnboxViewModelShowLoader) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showLoader.getValue()) ? 0 : 8
                    viewModelShowLoaderInt8Int0 = ((viewModelShowLoaderSafeUnboxViewModelShowLoader) ? (0) : (8));
            }
            // 0xc excludes the LiveData bits, so the listener is rebuilt only when the view model
            // itself is replaced or all is invalidated.
            if ((dirtyFlags & 0xcL) != 0) {


                if (viewModel != null) {
                    // read (navItemSelectedListener) ?: (navItemSelectedListener = new OnNavigationItemSelectedListenerImpl())
                    OnNavigationItemSelectedListenerImpl listenerImpl = ((navItemSelectedListener) == null) ? (navItemSelectedListener = new OnNavigationItemSelectedListenerImpl()) : navItemSelectedListener;
                    // read (navItemSelectedListener) ?: (navItemSelectedListener = new OnNavigationItemSelectedListenerImpl()).setValue(viewModel)
                    viewModelOnNavigationItemSelectedListenerImplSetValueViewModel = listenerImpl.setValue(viewModel);
                }
            }
        }

        // View writes come after all reads, each behind the same mask as its computation, so views
        // whose inputs did not change are left untouched.
        if ((dirtyFlags & 0xeL) != 0) {

            this.animButtonLoader.setVisibility(viewModelShowLoaderInt8Int0);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A single value controls the bottom navigation's visibility: true shows it and false
            // or null hides it.
            this.navView.setVisibility(viewModelBottomNavVisibilityInt8Boolean0);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.navView.setOnNavigationItemSelectedListener(viewModelOnNavigationItemSelectedListenerImplSetValueViewModel);
        }
    }
    /**
     * Forwards bottom-navigation item selections to the view model. setValue returns null for a
     * null view model, so no listener is installed without a target.
     */
    public static class OnNavigationItemSelectedListenerImpl implements com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener {
        private com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel value;
        public OnNavigationItemSelectedListenerImpl setValue(com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onNavigationItemSelected(android.view.MenuItem arg0) { 
            // value is non-null whenever this listener is attached, because executeBindings
            // installs it only through a non-null setValue result.
            return this.value.onNavigationItemSelected(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.bottomNavVisibility
        flag 1 (0x2L): viewModel.showLoader
        flag 2 (0x4L): viewModel
    flag mapping end*/
}
