/*
 * Binds TerminalAccessViewModel to the fragment_terminal_access layout, where the only binding is
 * a click listener on btnEndSession. The constructor maps 14 view slots, creates one callback
 * object with source id 1 that points back at this binding, and invalidates all. executeBindings
 * attaches that listener on a full invalidation. A click then runs _internalCallbackOnClick, which
 * reads the current view model at that moment and calls onEndSessionClick. No LiveData or
 * observable values are watched.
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

public class FragmentTerminalAccessBindingImpl extends FragmentTerminalAccessBinding implements com.brasanix.mfg.diagnostic.presentation.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is missing from this map. btnEndSession is found by its binding tag because it
        // carries the click expression.
        sViewsWithIds.put(R.id.app_header, 2);
        sViewsWithIds.put(R.id.scroll_view, 3);
        sViewsWithIds.put(R.id.session_control, 4);
        sViewsWithIds.put(R.id.rv_session_control, 5);
        sViewsWithIds.put(R.id.request_view, 6);
        sViewsWithIds.put(R.id.request_layout, 7);
        sViewsWithIds.put(R.id.et_request, 8);
        sViewsWithIds.put(R.id.btn_send, 9);
        sViewsWithIds.put(R.id.tv_response, 10);
        sViewsWithIds.put(R.id.tester_switch, 11);
        sViewsWithIds.put(R.id.btn_security_access, 12);
        sViewsWithIds.put(R.id.progressBar, 13);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public FragmentTerminalAccessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots cover index 0 (the root) through 13, the highest index in the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentTerminalAccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing in this layout observes view-model data. onFieldChange
        // therefore always returns false.
        super(bindingComponent, root, 0
            , (com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[12]
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
            , (com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tags used to locate btnEndSession and the root once mapBindings has read
        // them.
        this.btnEndSession.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.brasanix.mfg.diagnostic.presentation.generated.callback.OnClickListener(this, 1);
        // mCallback4 is assigned just before this call, so the pass that invalidateAll schedules
        // has a listener to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // executeBindings tests only bit 0x2, so setting it is what causes the listener to
                // be attached.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewmodel is handled. Other ids return false without touching the binding.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.brasanix.mfg.diagnostic.presentation.views.fragments.update.terminalaccess.TerminalAccessViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.brasanix.mfg.diagnostic.presentation.views.fragments.update.terminalaccess.TerminalAccessViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Sets bit 0x1, which executeBindings does not test, so changing the model does not
            // re-attach the listener. None is needed, because the callback reads mViewmodel at
            // click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brasanix.mfg.diagnostic.presentation.views.fragments.update.terminalaccess.TerminalAccessViewModel viewmodel = mViewmodel;
        // Runs on the first pass and after any invalidateAll, not after setViewmodel alone.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnEndSession.setOnClickListener(mCallback4);
        }
    }
    /**
     * Receives clicks from mCallback4. sourceId is not examined, because that callback, with id 1,
     * is the only one created here.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.brasanix.mfg.diagnostic.presentation.views.fragments.update.terminalaccess.TerminalAccessViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;



        // With no view model set, the click is dropped silently.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {


            viewmodel.onEndSessionClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}
