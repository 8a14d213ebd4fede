/*
 * Renders one fault row. The fault ID becomes the title, the sub-details become the subtitle, and
 * two status labels are shown or hidden from the active and inactive flags. setData sets dirty bit
 * 0x1 and invalidateAll sets bit 0x2, and each then requests a rebind. executeBindings copies and
 * clears mDirtyFlags under the lock on this, then reads the item and updates all four views
 * together. tvNumber is only located, and this code never writes it or clears its tag.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.BR;
import com.brasanix.mfg.diagnostic.presentation.R;

public class FaultListItemBindingImpl extends FaultListItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // tv_number has no expression, so it is found by id and stored in slot 5.
    sViewsWithIds.put(R.id.tv_number, 5);
  }

  public FaultListItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 slots: slots 0 to 4 come from tagged views and slot 5 from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FaultListItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order: 5 number, 3 active status, 4 inactive status, 2 subtitle, 1 title, 0 root.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    this.tvStatus.setTag(null);
    this.tvStatusInactive.setTag(null);
    this.tvSubtitleText.setTag(null);
    this.tvTitleText.setTag(null);
    this.userDetailsListItem.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Leaves only bit 0x2, which the 0x3 mask in executeBindings still matches.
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
    // Any id other than BR.data returns false and leaves the binding unchanged.
    if (BR.data == variableId) {
      setData((com.brasanix.mfg.grpc.data.vehicle.models.FaultListItemData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable com.brasanix.mfg.grpc.data.vehicle.models.FaultListItemData Data) {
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
      // Snapshots and zeroes the flags under the lock, so an update made mid-pass triggers another
      // pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean dataInactive = false;
    boolean dataActive = false;
    int dataInactiveViewVISIBLEViewGONE = 0;
    java.lang.String dataFaultID = null;
    com.brasanix.mfg.grpc.data.vehicle.models.FaultListItemData data = mData;
    int dataActiveViewVISIBLEViewGONE = 0;
    java.lang.String dataSubDetails = null;

    if ((dirtyFlags & 0x3L) != 0) {



            // A null item keeps both flags false and both strings null, so both status labels
            // become GONE and both texts are cleared.
            if (data != null) {
              // read data.inactive
              dataInactive = data.getInactive();
              // read data.active
              dataActive = data.getActive();
              // read data.faultID
              dataFaultID = data.getFaultID();
              // read data.subDetails
              dataSubDetails = data.getSubDetails();
            }
      // Marks in the local flag copy which side of the inactive condition holds: 0x8 for true, 0x4
      // for false.
      if ((dirtyFlags & 0x3L) != 0) {
        if (dataInactive) {
                dirtyFlags |= 0x8L;
        }
        else {
                dirtyFlags |= 0x4L;
        }
      }
      // Marks the same for active: 0x20 for true, 0x10 for false.
      if ((dirtyFlags & 0x3L) != 0) {
        if (dataActive) {
                dirtyFlags |= 0x20L;
        }
        else {
                dirtyFlags |= 0x10L;
        }
      }


      // read data.inactive ? View.VISIBLE : View.GONE
      dataInactiveViewVISIBLEViewGONE = ((dataInactive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

      // read data.active ? View.VISIBLE : View.GONE
      dataActiveViewVISIBLEViewGONE = ((dataActive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // Example: active true and inactive false make tvStatus VISIBLE and tvStatusInactive GONE. If
    // both are true, both labels are shown, because the two flags are applied independently.
    if ((dirtyFlags & 0x3L) != 0) {

      this.tvStatus.setVisibility(dataActiveViewVISIBLEViewGONE);
      this.tvStatusInactive.setVisibility(dataInactiveViewVISIBLEViewGONE);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitleText, dataSubDetails);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitleText, dataFaultID);
    }
  }
  /**
   * The constructor's invalidateAll overwrites this all-ones start with 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): data
      flag 1 (0x2L): null
    flag mapping end*/
}
