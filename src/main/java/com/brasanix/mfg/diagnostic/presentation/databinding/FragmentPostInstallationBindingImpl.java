/*
 * Binds the views of the post-installation check screen so that code can reach them through the
 * fields of FragmentPostInstallationBinding. A static table maps each view id to a slot in an
 * array, and mapBindings fills that array by walking the inflated view tree. The private
 * constructor then casts each slot to its view type and passes it to the superclass. The layout
 * declares no variables, so setVariable, onFieldChange and executeBindings store or apply nothing.
 * The dirty-flag word only records that a rebind was requested, and the rebind clears it.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brasanix.mfg.diagnostic.presentation.R;

public class FragmentPostInstallationBindingImpl extends FragmentPostInstallationBinding  {

    /**
     * There are no included sub-layouts, so mapBindings resolves nothing through include tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Maps each layout view id to its slot in the bindings array, starting at 1. Slot 0 is not
        // in the table; it holds the ScrollView that is cast from bindings[0].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_header, 1);
        sViewsWithIds.put(R.id.config_checks, 2);
        sViewsWithIds.put(R.id.config_checks_ll, 3);
        sViewsWithIds.put(R.id.config_checks_button_layout, 4);
        sViewsWithIds.put(R.id.config_checks_cancel, 5);
        sViewsWithIds.put(R.id.config_checks_proceed, 6);
        sViewsWithIds.put(R.id.config_checks_status_layout, 7);
        sViewsWithIds.put(R.id.config_checks_status_icon, 8);
        sViewsWithIds.put(R.id.config_checks_tick_icon, 9);
        sViewsWithIds.put(R.id.bms_config_checks, 10);
        sViewsWithIds.put(R.id.bms_config_checks_ll, 11);
        sViewsWithIds.put(R.id.bms_config_checks_button_layout, 12);
        sViewsWithIds.put(R.id.bms_config_checks_cancel, 13);
        sViewsWithIds.put(R.id.bms_config_checks_proceed, 14);
        sViewsWithIds.put(R.id.bms_config_checks_status_layout, 15);
        sViewsWithIds.put(R.id.bms_config_checks_status_icon, 16);
        sViewsWithIds.put(R.id.bms_config_checks_tick_icon, 17);
        sViewsWithIds.put(R.id.mcu_config_checks, 18);
        sViewsWithIds.put(R.id.mcu_config_checks_ll, 19);
        sViewsWithIds.put(R.id.mcu_config_checks_button_layout, 20);
        sViewsWithIds.put(R.id.mcu_config_checks_cancel, 21);
        sViewsWithIds.put(R.id.mcu_config_checks_proceed, 22);
        sViewsWithIds.put(R.id.mcu_config_checks_status_layout, 23);
        sViewsWithIds.put(R.id.mcu_config_checks_status_icon, 24);
        sViewsWithIds.put(R.id.mcu_config_checks_tick_icon, 25);
        sViewsWithIds.put(R.id.soc_check, 26);
        // Worked example: soc_value maps to 27, so mapBindings puts that view in bindings[27], and
        // the constructor casts it to TextView as its last argument.
        sViewsWithIds.put(R.id.soc_value, 27);
        sViewsWithIds.put(R.id.soc_check_button_layout, 28);
        sViewsWithIds.put(R.id.soc_check_cancel, 29);
        sViewsWithIds.put(R.id.soc_check_proceed, 30);
        sViewsWithIds.put(R.id.soc_check_status_layout, 31);
        sViewsWithIds.put(R.id.soc_check_status_icon, 32);
        sViewsWithIds.put(R.id.soc_check_tick_icon, 33);
        sViewsWithIds.put(R.id.dtc_check, 34);
        sViewsWithIds.put(R.id.dtc_checks_ll, 35);
        sViewsWithIds.put(R.id.dtc_check_button_layout, 36);
        sViewsWithIds.put(R.id.dtc_check_cancel, 37);
        sViewsWithIds.put(R.id.dtc_check_proceed, 38);
        sViewsWithIds.put(R.id.dtc_check_status_layout, 39);
        sViewsWithIds.put(R.id.dtc_check_status_icon, 40);
        sViewsWithIds.put(R.id.dtc_check_tick_icon, 41);
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll call replaces it with 0x1 before
     * any other method reads it.
     */
    private long mDirtyFlags = -1L;

    public FragmentPostInstallationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 42 is the array length, giving slots 0 to 41. It must stay above the highest index in
        // sViewsWithIds, which is 41.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private FragmentPostInstallationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order, which is
        // why the indices jump (34, 36, 37, ...). Each cast must match the type of the view with
        // that slot's id in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatButton) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatButton) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (android.widget.FrameLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[36]
            , (androidx.appcompat.widget.AppCompatButton) bindings[37]
            , (androidx.appcompat.widget.AppCompatButton) bindings[38]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[40]
            , (android.widget.FrameLayout) bindings[39]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[41]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.appcompat.widget.AppCompatButton) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.appcompat.widget.AppCompatButton) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (android.widget.FrameLayout) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[28]
            , (androidx.appcompat.widget.AppCompatButton) bindings[29]
            , (androidx.appcompat.widget.AppCompatButton) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (android.widget.FrameLayout) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (android.widget.TextView) bindings[27]
            );
        // Clears the tag that mapBindings read from this view, which frees the tag for other use.
        this.parentScrollView.setTag(null);
        // Records this binding on the root view so that later lookups from the view return this
        // object.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding sets. Any non-zero value makes
                // hasPendingBindings report true.
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    /**
     * The layout has no variables. Both arguments are ignored, and true is returned for every id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given a local field count of 0, so no observable fields are tracked
        // and no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the same lock that invalidateAll uses. Afterwards
        // hasPendingBindings returns false, and no view is updated.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
