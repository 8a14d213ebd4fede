/*
 * Holds the two views of the fragment_live_signal_ecus layout, a header bar and a RecyclerView,
 * and offers inflate and bind entry points. Each entry point passes the layout id to the data
 * binding library. The library builds the concrete subclass, which fills the two final fields
 * through the protected constructor.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;

public abstract class FragmentLiveSignalEcusBinding extends ViewDataBinding {
    @NonNull
    public final AppHeaderBarView appHeader;

    /**
     * Only the list view is held here. Its adapter and layout manager are not set by this class,
     * so the caller must attach them.
     */
    @NonNull
    public final RecyclerView ecuVariantsRv;

    /**
     * The header comes first and the list second. This order has to match what the concrete
     * subclass passes in.
     */
    protected FragmentLiveSignalEcusBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AppHeaderBarView appHeader, RecyclerView ecuVariantsRv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appHeader = appHeader;
        this.ecuVariantsRv = ecuVariantsRv;
    }

    @NonNull
    public static FragmentLiveSignalEcusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. With attachToRoot true the inflated view becomes a child of
        // root; with false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLiveSignalEcusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentLiveSignalEcusBinding>inflateInternal(inflater, R.layout.fragment_live_signal_ecus, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLiveSignalEcusBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach the result, so the caller places the
        // returned root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLiveSignalEcusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentLiveSignalEcusBinding>inflateInternal(inflater, R.layout.fragment_live_signal_ecus, null, false, component);
    }

    public static FragmentLiveSignalEcusBinding bind(@NonNull View view) {
        // Binds an existing view tree that was inflated from this layout, using the default
        // component, instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLiveSignalEcusBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (FragmentLiveSignalEcusBinding)bind(component, view, R.layout.fragment_live_signal_ecus);
    }
}
