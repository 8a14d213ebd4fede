/*
 * Exposes the views of the fragment_hyper_charger_configure_dialog layout: enable, disable and
 * dismiss buttons, a header text and a progress bar. The static inflate and bind methods are the
 * entry points. They pass the layout id to the data binding library, which creates the concrete
 * binding and hands the views it looked up to the protected constructor, where they are stored in
 * final fields.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;

public abstract class FragmentHyperChargerConfigureDialogBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton btnDisable;

    @NonNull
    public final AppCompatButton btnDismiss;

    @NonNull
    public final AppCompatButton btnEnable;

    @NonNull
    public final AppProgressBar progressBar;

    @NonNull
    public final TextView tvHeader;

    /**
     * Takes the three buttons first, then the progress bar and the header. btnDisable, btnDismiss
     * and btnEnable share one type, so passing them in a different order would compile but wire
     * each field to the wrong button.
     */
    protected FragmentHyperChargerConfigureDialogBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AppCompatButton btnDisable, AppCompatButton btnDismiss,
            AppCompatButton btnEnable, AppProgressBar progressBar, TextView tvHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDisable = btnDisable;
        this.btnDismiss = btnDismiss;
        this.btnEnable = btnEnable;
        this.progressBar = progressBar;
        this.tvHeader = tvHeader;
    }

    @NonNull
    public static FragmentHyperChargerConfigureDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component. attachToRoot decides whether the new view is added
        // to root or whether root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHyperChargerConfigureDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The generic inflateInternal returns the binding already typed, so no cast is needed
        // here. The component argument may be null.
        return ViewDataBinding.<FragmentHyperChargerConfigureDialogBinding>inflateInternal(inflater, R.layout.fragment_hyper_charger_configure_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentHyperChargerConfigureDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHyperChargerConfigureDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller has to place the returned
        // root view itself.
        return ViewDataBinding.<FragmentHyperChargerConfigureDialogBinding>inflateInternal(inflater, R.layout.fragment_hyper_charger_configure_dialog, null, false, component);
    }

    public static FragmentHyperChargerConfigureDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHyperChargerConfigureDialogBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast turns the base ViewDataBinding returned by bind into this binding type.
        return (FragmentHyperChargerConfigureDialogBinding)bind(component, view, R.layout.fragment_hyper_charger_configure_dialog);
    }
}
