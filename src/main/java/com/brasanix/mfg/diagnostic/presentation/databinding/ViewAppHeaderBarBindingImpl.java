/*
 * Binds the app header layout and keeps its txtScooterLive text in step with whether the active
 * connection, gRPC or TCP, is up. The constructor maps the views into slots, fills the parent's
 * fields and calls invalidateAll, which marks the binding dirty and schedules a rebind.
 * executeBindings then queries only the manager matching Constant.getTYPE_OF_SERVICE() and hands
 * the result to BindingUtils.setVehicleStatus. mDirtyFlags links these steps and is accessed under
 * a lock on this binding.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.domain.Constant;
import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.utils.BindingUtils;
import com.brasanix.mfg.grpc.managers.GrpcManager;
import com.brasanix.mfg.grpc.managers.TcpManager;

public class ViewAppHeaderBarBindingImpl extends ViewAppHeaderBarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 2 to 7 are found by view id; slots 0 and 1, the root card and txtScooterLive, are not
    // listed here and are located by the tags the constructor clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.hamburger, 2);
    sViewsWithIds.put(R.id.reset, 3);
    sViewsWithIds.put(R.id.title, 4);
    sViewsWithIds.put(R.id.tv_title_description, 5);
    sViewsWithIds.put(R.id.sub_title, 6);
    sViewsWithIds.put(R.id.sub_title_description, 7);
  }

  public ViewAppHeaderBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the slot count, indices 0 to 7, which the private constructor reads back by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ViewAppHeaderBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CardView) bindings[0]
        , (AppCompatImageView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[1]
        );
    this.appHeader.setTag(null);
    this.txtScooterLive.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x1 is set; executeBindings derives 0x2 or 0x4 from it, so a full rebind always
        // re-reads the connection state.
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
    // Taking and zeroing the flags under the lock keeps a rebind requested during this pass for
    // the next pass instead of losing it.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    boolean grpcConnection = false;
    boolean grpcManagerIsConnected = false;
    boolean tcpManagerIsConnected = false;
    Constant.ConnectionType typeOfService = null;
    boolean managerIsConnected = false;

    if ((dirtyFlags & 0x1L) != 0) {
        typeOfService = Constant.getTYPE_OF_SERVICE();
        // Example: with GRPC as the type, dirtyFlags becomes 0x1 | 0x4 = 0x5, only GrpcManager is
        // asked and tcpManagerIsConnected stays false; any other type gives 0x3 and only
        // TcpManager is asked.
        grpcConnection = (typeOfService) == (Constant.ConnectionType.GRPC);
        if((dirtyFlags & 0x1L) != 0) {
            // 0x4L reads the gRPC connection state, 0x2L the TCP one
            if(grpcConnection) {
                    dirtyFlags |= 0x4L;
            }
            else {
                    dirtyFlags |= 0x2L;
            }
        }
    }

    if ((dirtyFlags & 0x4L) != 0) {
            grpcManagerIsConnected = GrpcManager.INSTANCE.isConnected();
    }
    if ((dirtyFlags & 0x2L) != 0) {
            tcpManagerIsConnected = TcpManager.INSTANCE.isConnected();
    }
    if ((dirtyFlags & 0x1L) != 0) {
            managerIsConnected = ((grpcConnection) ? (grpcManagerIsConnected) : (tcpManagerIsConnected));
    }
    if ((dirtyFlags & 0x1L) != 0) {
        // The state is read only during this pass and nothing observes it, so the text changes
        // only after another invalidateAll.
        BindingUtils.setVehicleStatus(this.txtScooterLive, managerIsConnected);
    }
  }
  /**
   * The constructor's call to invalidateAll replaces this all-ones start value with 0x1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
