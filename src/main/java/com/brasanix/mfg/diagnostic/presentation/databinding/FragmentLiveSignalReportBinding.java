/*
 * Holds the views of the fragment_live_signal_report layout: a header bar, a submit button, an
 * empty state text and a RecyclerView for the report rows. Callers use the inflate overloads to
 * create the views from that layout, or bind to wrap views that already exist. Both routes hand
 * the layout id to the data binding library, which builds the concrete subclass and fills the
 * final fields through the protected constructor.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;

public abstract class FragmentLiveSignalReportBinding extends ViewDataBinding {
    @NonNull
    public final AppHeaderBarView appHeader;

    @NonNull
    public final AppCompatButton btnSubmit;

    /**
     * A separate text view from the list, so the caller decides which of the two is visible when
     * there are no rows.
     */
    @NonNull
    public final AppCompatTextView emptyStateTv;

    @NonNull
    public final RecyclerView rvLiveSignalReport;

    /**
     * Takes its arguments in the same order as the fields are declared. Each of the four views has
     * a different type, so a misplaced argument fails to compile rather than binding silently.
     */
    protected FragmentLiveSignalReportBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AppHeaderBarView appHeader, AppCompatButton btnSubmit,
            AppCompatTextView emptyStateTv, RecyclerView rvLiveSignalReport) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appHeader = appHeader;
        this.btnSubmit = btnSubmit;
        this.emptyStateTv = emptyStateTv;
        this.rvLiveSignalReport = rvLiveSignalReport;
    }

    @NonNull
    public static FragmentLiveSignalReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. With attachToRoot true the inflated view is added to root;
        // otherwise root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLiveSignalReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns the binding already typed, so no cast is needed here.
        return ViewDataBinding.<FragmentLiveSignalReportBinding>inflateInternal(inflater, R.layout.fragment_live_signal_report, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLiveSignalReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLiveSignalReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false for attaching, so the caller must attach the returned
        // root view itself.
        return ViewDataBinding.<FragmentLiveSignalReportBinding>inflateInternal(inflater, R.layout.fragment_live_signal_report, null, false, component);
    }

    public static FragmentLiveSignalReportBinding bind(@NonNull View view) {
        // Wraps an already inflated view tree from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLiveSignalReportBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The base bind returns ViewDataBinding, which the cast narrows to this layout's type.
        return (FragmentLiveSignalReportBinding)bind(component, view, R.layout.fragment_live_signal_report);
    }
}
