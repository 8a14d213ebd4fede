/*
 * Gives typed access to the views of the fragment_hotspot_instruction layout: a header bar, a
 * logo, a title, an instruction text, six step texts, a progress bar and a proceed button. Callers
 * get an instance from one of the inflate overloads, which inflate that layout resource, or from
 * bind, which wraps a view that is already inflated. Every path ends in the data binding library,
 * which builds a concrete subclass and passes the views it found into the protected constructor.
 * All view fields are final, so they are fixed once the binding exists.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;

public abstract class FragmentHotspotInstructionBinding extends ViewDataBinding {
    @NonNull
    public final AppHeaderBarView appHeader;

    @NonNull
    public final AppCompatButton btnProceed;

    @NonNull
    public final AppCompatImageView ivLogo;

    @NonNull
    public final AppProgressBar progressBar;

    @NonNull
    public final AppCompatTextView tvInstruction;

    /**
     * tvStep1 to tvStep6 each hold one step text, so code that fills the steps must address each
     * one by its field name.
     */
    @NonNull
    public final AppCompatTextView tvStep1;

    @NonNull
    public final AppCompatTextView tvStep2;

    @NonNull
    public final AppCompatTextView tvStep3;

    @NonNull
    public final AppCompatTextView tvStep4;

    @NonNull
    public final AppCompatTextView tvStep5;

    @NonNull
    public final AppCompatTextView tvStep6;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Only subclasses call this constructor. It stores the view arguments in the order they are
     * declared, so swapping two arguments of the same type, such as tvStep2 and tvStep3, still
     * compiles but wires the fields to the wrong views. _localFieldCount goes to the base class,
     * which uses it to size its set of observed fields.
     */
    protected FragmentHotspotInstructionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppHeaderBarView appHeader, AppCompatButton btnProceed, AppCompatImageView ivLogo,
            AppProgressBar progressBar, AppCompatTextView tvInstruction, AppCompatTextView tvStep1,
            AppCompatTextView tvStep2, AppCompatTextView tvStep3, AppCompatTextView tvStep4,
            AppCompatTextView tvStep5, AppCompatTextView tvStep6, AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appHeader = appHeader;
        this.btnProceed = btnProceed;
        this.ivLogo = ivLogo;
        this.progressBar = progressBar;
        this.tvInstruction = tvInstruction;
        this.tvStep1 = tvStep1;
        this.tvStep2 = tvStep2;
        this.tvStep3 = tvStep3;
        this.tvStep4 = tvStep4;
        this.tvStep5 = tvStep5;
        this.tvStep6 = tvStep6;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentHotspotInstructionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the library's default binding component. With attachToRoot true the inflated
        // view is added to root; with false, root only provides layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHotspotInstructionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentHotspotInstructionBinding>inflateInternal(inflater, R.layout.fragment_hotspot_instruction, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentHotspotInstructionBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the layout's top view gets no layout parameters from a container
        // and is not attached to anything.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHotspotInstructionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentHotspotInstructionBinding>inflateInternal(inflater, R.layout.fragment_hotspot_instruction, null, false, component);
    }

    public static FragmentHotspotInstructionBinding bind(@NonNull View view) {
        // Wraps a view already inflated from fragment_hotspot_instruction rather than inflating a
        // new one, and uses the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHotspotInstructionBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The base bind returns a plain ViewDataBinding, so the cast is needed to get this type
        // back.
        return (FragmentHotspotInstructionBinding)bind(component, view, R.layout.fragment_hotspot_instruction);
    }
}
