/*
 * Fills the ECU test detail row from a report: test description to header, command name to
 * sub-header and test sequence to the number text. setData stores the report, sets dirty bit 0x1
 * and asks for a rebind. invalidateAll sets bit 0x2. Later, executeBindings takes and clears the
 * flags and rewrites the three texts when either bit is set. The two icon views are only located
 * by id and never written. mDirtyFlags is the state shared between setters and the binding pass,
 * and every read or write of it holds the lock on this.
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

public class EcuTestDetailSingleItemBindingImpl extends EcuTestDetailSingleItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // These views have an id but no binding expression. The numbers 4 and 5 are their slots in the
    // array that mapBindings fills.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_icon, 4);
    sViewsWithIds.put(R.id.iv_status_icon, 5);
  }

  public EcuTestDetailSingleItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 is the number of view slots. Slots 0 to 3 are found through binding tags and slots 4 and 5
    // through sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private EcuTestDetailSingleItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    // Resets the binding tags on the matched views back to null once they have been found.
    this.clEcuTestDetail.setTag(null);
    this.header.setTag(null);
    this.subHeader.setTag(null);
    this.tvTestNumber.setTag(null);
    setRootTag(root);
    // Schedules a first pass, so the texts are written even if setData is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns the flags rather than OR-ing them. Only bit 0x2 remains, and it still passes the
        // 0x3 test in executeBindings.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Stays true from a setData or invalidateAll until the next executeBindings resets the
        // flags to 0.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other variable id is ignored, and the method returns false to report that nothing was
    // set.
    if (BR.data == variableId) {
      setData((com.brasanix.mfg.diagnostic.domain.vehicle.model.Models.GetEcuTestReport) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable com.brasanix.mfg.diagnostic.domain.vehicle.model.Models.GetEcuTestReport Data) {
    this.mData = Data;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells observers of this binding that the data property changed, then schedules the rebind.
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable field is registered and there is nothing to
    // react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes a snapshot of the flags and clears them in one locked step. A setData that arrives
    // during the pass therefore marks a new rebind instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String dataTestDescription = null;
    java.lang.String dataCommandName = null;
    java.lang.String dataTestSequenceToString = null;
    com.brasanix.mfg.diagnostic.domain.vehicle.model.Models.GetEcuTestReport data = mData;
    java.lang.Integer dataTestSequence = null;

    if ((dirtyFlags & 0x3L) != 0) {



            // If the report is null, all three values stay null and the three texts are cleared.
            if (data != null) {
              // read data.testDescription
              dataTestDescription = data.getTestDescription();
              // read data.commandName
              dataCommandName = data.getCommandName();
              // read data.testSequence
              dataTestSequence = data.getTestSequence();
            }


      // For example, a testSequence of 7 is shown as "7", while a null sequence leaves the number
      // text empty.
      if (dataTestSequence != null) {
        // read data.testSequence.toString()
        dataTestSequenceToString = dataTestSequence.toString();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // TextViewBindingAdapter.setText skips the update when the new text equals the current one.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.header, dataTestDescription);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subHeader, dataCommandName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTestNumber, dataTestSequenceToString);
    }
  }
  /**
   * The all-ones start value is overwritten with 0x2 by the constructor's invalidateAll. Bit 0x1
   * marks a new report and bit 0x2 a full invalidate.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): data
      flag 1 (0x2L): null
    flag mapping end*/
}
