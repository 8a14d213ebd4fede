/*
 * Concrete binding for fragment_adb_commands that finds the layout's views and tracks whether a
 * rebind is pending. The static table maps each view id to an index in the array that mapBindings
 * builds. The private constructor casts those slots into the parent's typed fields, and slot 0
 * holds the root ConstraintLayout. Dirty state is one long guarded by this object's lock:
 * invalidateAll sets it, hasPendingBindings tests it and executeBindings clears it.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;

public class FragmentAdbCommandsBindingImpl extends FragmentAdbCommandsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each index here is the slot mapBindings fills for that id, and the private constructor reads
    // the same indices, for example loader at slot 4 and status_label at slot 8. Renumbering one
    // side means changing the other.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_header, 1);
    sViewsWithIds.put(R.id.content_layout, 2);
    sViewsWithIds.put(R.id.text_status, 3);
    sViewsWithIds.put(R.id.loader, 4);
    sViewsWithIds.put(R.id.status_layout, 5);
    sViewsWithIds.put(R.id.status_icon, 6);
    sViewsWithIds.put(R.id.tick_icon, 7);
    sViewsWithIds.put(R.id.status_label, 8);
  }
  private long mDirtyFlags = -1L;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentAdbCommandsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // An array size of 9 covers slot 0 for the root plus the eight ids listed above, at indices 1
    // to 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentAdbCommandsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView) bindings[1]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
      , (com.airbnb.lottie.LottieAnimationView) bindings[4]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
      , (android.widget.TextView) bindings[8]
      , (android.widget.FrameLayout) bindings[5]
      , (android.widget.TextView) bindings[3]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag before setRootTag attaches this binding to the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty and requests a rebind right away, so hasPendingBindings reports true
    // until executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 is the only flag this binding sets, and any non-zero value counts as pending.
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
    boolean variableSet = true;
    return variableSet;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copies and zeroes the flags under the lock, so a concurrent invalidateAll is not lost
        // between the read and the clear.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
}
