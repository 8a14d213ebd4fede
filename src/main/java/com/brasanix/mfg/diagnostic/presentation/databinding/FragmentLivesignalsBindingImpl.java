/*
 * The concrete binding for fragment_livesignals. mapBindings walks the inflated tree and uses a
 * static table of view ids to fill a slot array, and the private constructor casts each slot into
 * a parent field. The root view is not kept in a separate field: it becomes the parent's
 * linearLayout. No variables or observed fields exist, so rebinding only sets and clears a dirty
 * flag.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.SearchTextView;

public class FragmentLivesignalsBindingImpl extends FragmentLivesignalsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * The five ids take slots 1 to 5 and the root takes slot 0. For example, empty_state_tv maps
     * to 5, so bindings[5] becomes emptyStateTv.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_header, 1);
        sViewsWithIds.put(R.id.search_view, 2);
        sViewsWithIds.put(R.id.live_signals_list, 3);
        sViewsWithIds.put(R.id.btn_view_report, 4);
        sViewsWithIds.put(R.id.empty_state_tv, 5);
    }

    private FragmentLivesignalsBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // bindings[0] holds the root view, and it is passed as the linearLayout argument.
        super(bindingComponent, root, 0, (AppHeaderBarView) bindings[1], (AppCompatButton) bindings[4],
                (AppCompatTextView) bindings[5], (ConstraintLayout) bindings[0], (RecyclerView) bindings[3],
                (SearchTextView) bindings[2]);
        // -1 marks every bit dirty, but invalidateAll below narrows it to 0x1.
        this.mDirtyFlags = -1L;
        // Clears the root's tag once mapBindings has finished reading tags.
        this.linearLayout.setTag((Object) null);
        // Attaches this binding to the root view so the library can find it from that view later.
        setRootTag(root);
        invalidateAll();
    }

    public FragmentLivesignalsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 is the slot count: the root plus five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag under the lock keeps it from racing with the reset in
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag stays nonzero from invalidateAll until executeBindings runs, so this
            // returns true in between.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // _localFieldCount is 0, so no observed field exists to trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags together so an invalidation that arrives during the rebind
        // stays pending. No view is updated afterwards.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
