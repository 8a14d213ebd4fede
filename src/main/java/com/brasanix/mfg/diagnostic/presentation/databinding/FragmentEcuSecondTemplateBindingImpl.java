package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;

/**
 * Binding for fragment_ecu_second_template. The root is found by its
 * layout/fragment_ecu_second_template_0 tag and every other view by its id. The layout has no
 * binding expressions, so executeBindings sets no view.
 */
public class FragmentEcuSecondTemplateBindingImpl extends FragmentEcuSecondTemplateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root is slot 0, found by its layout/fragment_ecu_second_template_0 tag. Every other
        // view has no binding tag and is found by its id, in slots 1 to 20.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_header, 1);
        sViewsWithIds.put(R.id.btn_layout, 2);
        sViewsWithIds.put(R.id.btn_result, 3);
        sViewsWithIds.put(R.id.btn_save, 4);
        sViewsWithIds.put(R.id.btn_start, 5);
        sViewsWithIds.put(R.id.btn_stop, 6);
        sViewsWithIds.put(R.id.btn_view_report, 7);
        sViewsWithIds.put(R.id.command_layout, 8);
        sViewsWithIds.put(R.id.group_params, 9);
        sViewsWithIds.put(R.id.ll_multiple_buttons, 10);
        sViewsWithIds.put(R.id.progressBar, 11);
        sViewsWithIds.put(R.id.radio_fail, 12);
        sViewsWithIds.put(R.id.radio_group_status, 13);
        sViewsWithIds.put(R.id.radio_pass, 14);
        sViewsWithIds.put(R.id.rv_routine_result, 15);
        sViewsWithIds.put(R.id.scroll_view, 16);
        sViewsWithIds.put(R.id.test_title, 17);
        sViewsWithIds.put(R.id.tv_description_txt, 18);
        sViewsWithIds.put(R.id.tv_parameter, 19);
        sViewsWithIds.put(R.id.tv_parameter_value, 20);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentEcuSecondTemplateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentEcuSecondTemplateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nothing observable is watched, so the local field count is 0.
        super(bindingComponent, root, 0
            , (com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar) bindings[11]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioGroup) bindings[13]
            , (android.widget.RadioButton) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.core.widget.NestedScrollView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        // Clears the layout tag the root was found by.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables, so any id is accepted and ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Nothing is bound, so clearing the flags is the whole pass.
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
