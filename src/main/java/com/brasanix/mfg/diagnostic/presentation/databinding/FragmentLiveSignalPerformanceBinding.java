/*
 * Names the views of the fragment_live_signal_performance layout: a header bar, a scroll view, two
 * linear layouts, a signal name text and save and view report buttons. The inflate and bind
 * methods take the layout id to the data binding library. The library creates
 * FragmentLiveSignalPerformanceBindingImpl, which maps the views by id and passes them to the
 * protected constructor, where they are stored in final fields.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;

public abstract class FragmentLiveSignalPerformanceBinding extends ViewDataBinding {
    @NonNull
    public final AppHeaderBarView appHeader;

    @NonNull
    public final LinearLayout btnLayout;

    @NonNull
    public final AppCompatButton btnSave;

    @NonNull
    public final AppCompatButton btnViewReport;

    /**
     * The field name follows the ll_live_performace id that
     * FragmentLiveSignalPerformanceBindingImpl maps to slot 3.
     */
    @NonNull
    public final LinearLayout llLivePerformace;

    @NonNull
    public final ScrollView signalLivePerformanceScroll;

    @NonNull
    public final AppCompatTextView txtSignalName;

    /**
     * Several arguments share a type: btnLayout and llLivePerformace are both LinearLayout, and
     * btnSave and btnViewReport are both AppCompatButton. Swapping either pair still compiles but
     * binds the wrong views, so the order here has to stay in step with the casts in the subclass.
     */
    protected FragmentLiveSignalPerformanceBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AppHeaderBarView appHeader, LinearLayout btnLayout,
            AppCompatButton btnSave, AppCompatButton btnViewReport, LinearLayout llLivePerformace,
            ScrollView signalLivePerformanceScroll, AppCompatTextView txtSignalName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appHeader = appHeader;
        this.btnLayout = btnLayout;
        this.btnSave = btnSave;
        this.btnViewReport = btnViewReport;
        this.llLivePerformace = llLivePerformace;
        this.signalLivePerformanceScroll = signalLivePerformanceScroll;
        this.txtSignalName = txtSignalName;
    }

    @NonNull
    public static FragmentLiveSignalPerformanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component. attachToRoot true adds the inflated view to root; false
        // only borrows root's layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLiveSignalPerformanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_live_signal_performance and returns it already typed through the
        // generic inflateInternal.
        return ViewDataBinding.<FragmentLiveSignalPerformanceBinding>inflateInternal(inflater, R.layout.fragment_live_signal_performance, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLiveSignalPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLiveSignalPerformanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent and without attaching, so no container layout parameters are
        // applied to the root view.
        return ViewDataBinding.<FragmentLiveSignalPerformanceBinding>inflateInternal(inflater, R.layout.fragment_live_signal_performance, null, false, component);
    }

    public static FragmentLiveSignalPerformanceBinding bind(@NonNull View view) {
        // Wraps a view tree already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLiveSignalPerformanceBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast narrows the plain ViewDataBinding from the base bind to this type.
        return (FragmentLiveSignalPerformanceBinding)bind(component, view, R.layout.fragment_live_signal_performance);
    }
}
