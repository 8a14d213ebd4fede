/*
 * Exposes the views of the fragment_livesignals layout: a header bar, a search view, a signal
 * list, a view report button, an empty state text and the root container. The static inflate and
 * bind methods send the layout id to the data binding library. The library creates
 * FragmentLivesignalsBindingImpl, which looks up the views and stores them through the protected
 * constructor, so every field is final once construction finishes.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.SearchTextView;

public abstract class FragmentLivesignalsBinding extends ViewDataBinding {
    @NonNull
    public final AppHeaderBarView appHeader;

    @NonNull
    public final AppCompatButton btnViewReport;

    @NonNull
    public final AppCompatTextView emptyStateTv;

    /**
     * Despite its name this field is a ConstraintLayout. FragmentLivesignalsBindingImpl fills it
     * with the layout's root view from slot 0.
     */
    @NonNull
    public final ConstraintLayout linearLayout;

    @NonNull
    public final RecyclerView liveSignalsList;

    @NonNull
    public final SearchTextView searchView;

    /**
     * appHeader, searchView and liveSignalsList each have a unique type here, but the Impl class
     * casts by slot index, so the slot numbers and this argument order must stay in step.
     */
    protected FragmentLivesignalsBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AppHeaderBarView appHeader, AppCompatButton btnViewReport,
            AppCompatTextView emptyStateTv, ConstraintLayout linearLayout,
            RecyclerView liveSignalsList, SearchTextView searchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appHeader = appHeader;
        this.btnViewReport = btnViewReport;
        this.emptyStateTv = emptyStateTv;
        this.linearLayout = linearLayout;
        this.liveSignalsList = liveSignalsList;
        this.searchView = searchView;
    }

    @NonNull
    public static FragmentLivesignalsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component. With attachToRoot true the new view joins root;
        // otherwise root only lends layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLivesignalsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal gives back the binding already typed for fragment_livesignals.
        return ViewDataBinding.<FragmentLivesignalsBinding>inflateInternal(inflater, R.layout.fragment_livesignals, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLivesignalsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLivesignalsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent or attaching, so the caller attaches the returned root view.
        return ViewDataBinding.<FragmentLivesignalsBinding>inflateInternal(inflater, R.layout.fragment_livesignals, null, false, component);
    }

    public static FragmentLivesignalsBinding bind(@NonNull View view) {
        // Binds views that already exist from this layout instead of inflating new ones.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLivesignalsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the base ViewDataBinding to this binding type.
        return (FragmentLivesignalsBinding)bind(component, view, R.layout.fragment_livesignals);
    }
}
