/*
 * Concrete binding for fragment_battery_replacement_flow that resolves the ten views with ids into
 * the parent's fields and stores the view model. The static id table gives each view a slot from 1
 * to 10 in the array mapBindings returns, and slot 0 is the root ConstraintLayout. The private
 * constructor casts each slot into the matching field. setVariable routes the viewModel variable
 * id to setViewModel. The dirty flags, guarded by this object's lock, are set by invalidateAll and
 * cleared by executeBindings.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.BR;
import com.brasanix.mfg.diagnostic.presentation.R;

public class FragmentBatteryReplacementFlowBindingImpl extends FragmentBatteryReplacementFlowBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots here are not in constructor parameter order: progressBar is slot 2 but the fifth view
    // argument. The constructor must therefore read bindings by these indices, not by position.
    sViewsWithIds.put(R.id.adb_buffer, 1);
    sViewsWithIds.put(R.id.progressBar, 2);
    sViewsWithIds.put(R.id.app_header, 3);
    sViewsWithIds.put(R.id.gd_sep1, 4);
    sViewsWithIds.put(R.id.gd_sep2, 5);
    sViewsWithIds.put(R.id.top_view, 6);
    sViewsWithIds.put(R.id.tv_step_number, 7);
    sViewsWithIds.put(R.id.tv_test_name, 8);
    sViewsWithIds.put(R.id.tv_test_status, 9);
    sViewsWithIds.put(R.id.rv_step_list, 10);
  }
  private long mDirtyFlags = -1L;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentBatteryReplacementFlowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the root slot 0 plus the ten ids above, at indices 1 to 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private FragmentBatteryReplacementFlowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[1]
      , (com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView) bindings[3]
      , (androidx.constraintlayout.widget.Guideline) bindings[4]
      , (androidx.constraintlayout.widget.Guideline) bindings[5]
      , (com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar) bindings[2]
      , (androidx.recyclerview.widget.RecyclerView) bindings[10]
      , (android.view.View) bindings[6]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[9]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets bit 2, which is non-zero, so hasPendingBindings returns true until executeBindings
        // clears it.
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
    // Only the viewModel id is accepted. For any other id nothing is stored, and false tells the
    // caller the variable does not belong to this layout.
    if (BR.viewModel == variableId) {
      setViewModel((com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement.BatteryReplacementFlowViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement.BatteryReplacementFlowViewModel ViewModel) {
    // Stores the reference only and touches neither mDirtyFlags nor the views.
    this.mViewModel = ViewModel;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Reads and zeroes the flags in one locked step, so an invalidateAll that arrives after
        // the clear still leaves its flag for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
}
