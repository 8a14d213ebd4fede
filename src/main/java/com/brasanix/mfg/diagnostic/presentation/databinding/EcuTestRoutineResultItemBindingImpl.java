/*
 * Writes a routine parameter's name and value into the two texts of a result row. setData stores
 * the parameter, sets dirty bit 0x1 and requests a rebind. invalidateAll sets bit 0x2.
 * executeBindings takes and clears both bits under the lock on this and then writes the texts. The
 * root ConstraintLayout is kept privately, only so its binding tag can be cleared.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.BR;

public class EcuTestRoutineResultItemBindingImpl extends EcuTestRoutineResultItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No id lookup is needed, because all three views are reached through binding tags in slots 0
    // to 2.
    sViewsWithIds = null;
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public EcuTestRoutineResultItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 is the number of slots: the root in slot 0 and the two texts in slots 1 and 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private EcuTestRoutineResultItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    // The root has no public field in the parent class, so it is held here.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvTimestamp.setTag(null);
    this.tvValue.setTag(null);
    setRootTag(root);
    // Queues the initial pass, so the rows show cleared texts even before any data arrives.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces all flags with bit 0x2, which the 0x3 mask in executeBindings still matches.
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
    // Only BR.data is accepted. Any other id returns false and changes nothing.
    if (BR.data == variableId) {
      setData((com.brasanix.dataparserengine.uds.domain.RoutineParam) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable com.brasanix.dataparserengine.uds.domain.RoutineParam Data) {
    this.mData = Data;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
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
      // Reads and zeroes the flags together under the lock, so a change made during the pass
      // schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String dataName = null;
    java.lang.String dataValue = null;
    com.brasanix.dataparserengine.uds.domain.RoutineParam data = mData;

    if ((dirtyFlags & 0x3L) != 0) {



            // A null parameter leaves both strings null, and both texts are cleared.
            if (data != null) {
              // read data.name
              dataName = data.getName();
              // read data.value
              dataValue = data.getValue();
            }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // The name goes into the view called tvTimestamp and the value into tvValue.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimestamp, dataName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValue, dataValue);
    }
  }
  /**
   * The constructor's invalidateAll replaces this start value with 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): data
      flag 1 (0x2L): null
    flag mapping end*/
}
