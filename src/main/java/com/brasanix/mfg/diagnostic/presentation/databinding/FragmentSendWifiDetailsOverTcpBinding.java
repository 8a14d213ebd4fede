/*
 * Declares typed view fields and factory methods for the fragment_send_wifi_details_over_tcp
 * layout. Its views include a Wi-Fi SSID and password pair, user id and name texts, a send button,
 * a skip text and a progress bar. A concrete subclass supplies setViewModel. The static inflate
 * and bind methods all route into ViewDataBinding with this layout's resource id and return the
 * result typed as this class. Callers reach views through the public final fields and the view
 * model through getViewModel.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;
import com.brasanix.mfg.diagnostic.presentation.views.AppProgressBar;
import com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup.SendWifiDetailsViewModel;

/**
 * Unlike the layout bound by FragmentSendWifiBindingImpl, this one has only Wi-Fi SSID and
 * password fields and no hotspot fields or hotspot connection views.
 */
public abstract class FragmentSendWifiDetailsOverTcpBinding extends ViewDataBinding {
    @NonNull
    public final AppHeaderBarView appHeader;
    @NonNull
    public final AppCompatImageView logo;
    @NonNull
    public final AppProgressBar progressBar;
    @NonNull
    public final AppCompatButton sendWifiDetailsBtn;
    @NonNull
    public final TextView sendWifiDetailsSkip;
    @NonNull
    public final TextView textUserid;
    @NonNull
    public final TextView textUseridLabel;
    @NonNull
    public final TextView textUsername;
    @NonNull
    public final TextView textUsernameLabel;
    @NonNull
    public final AppCompatTextView tvWifi;
    @NonNull
    public final ConstraintLayout userLayout;
    @NonNull
    public final AppCompatEditText wifiPassEt;
    @NonNull
    public final TextInputLayout wifiPassLayout;
    @NonNull
    public final AppCompatEditText wifiSsidEt;
    @NonNull
    public final TextInputLayout wifiSsidLayout;
    /**
     * Holds whatever the subclass's setViewModel stores, and is null until then.
     */
    @Bindable
    protected SendWifiDetailsViewModel mViewModel;
    protected FragmentSendWifiDetailsOverTcpBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppHeaderBarView appHeader, AppCompatImageView logo,
        AppProgressBar progressBar, AppCompatButton sendWifiDetailsBtn,
        TextView sendWifiDetailsSkip, TextView textUserid, TextView textUseridLabel,
        TextView textUsername, TextView textUsernameLabel, AppCompatTextView tvWifi,
        ConstraintLayout userLayout, AppCompatEditText wifiPassEt,
        TextInputLayout wifiPassLayout, AppCompatEditText wifiSsidEt,
        TextInputLayout wifiSsidLayout) {
        // _localFieldCount tells the base class how many observable slots the subclass may
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.appHeader = appHeader;
        this.logo = logo;
        this.progressBar = progressBar;
        this.sendWifiDetailsBtn = sendWifiDetailsBtn;
        this.sendWifiDetailsSkip = sendWifiDetailsSkip;
        this.textUserid = textUserid;
        this.textUseridLabel = textUseridLabel;
        this.textUsername = textUsername;
        this.textUsernameLabel = textUsernameLabel;
        this.tvWifi = tvWifi;
        this.userLayout = userLayout;
        this.wifiPassEt = wifiPassEt;
        this.wifiPassLayout = wifiPassLayout;
        this.wifiSsidEt = wifiSsidEt;
        this.wifiSsidLayout = wifiSsidLayout;
    }

    /**
     * Left to the concrete subclass. getViewModel reflects only what that implementation stores in
     * mViewModel.
     */
    public abstract void setViewModel(@Nullable SendWifiDetailsViewModel viewModel);

    @Nullable
    public SendWifiDetailsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSendWifiDetailsOverTcpBinding inflate(
        @NonNull LayoutInflater inflater) {
        // Uses the default DataBindingComponent, which stays null unless the app sets one through
        // DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSendWifiDetailsOverTcpBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the layout's root gets no
        // parent-supplied layout params.
        return ViewDataBinding.<FragmentSendWifiDetailsOverTcpBinding>inflateInternal(inflater, R.layout.fragment_send_wifi_details_over_tcp, null, false, component);
    }

    @NonNull
    public static FragmentSendWifiDetailsOverTcpBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSendWifiDetailsOverTcpBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout params, and attachToRoot decides whether the inflated view is also
        // added to it.
        return ViewDataBinding.<FragmentSendWifiDetailsOverTcpBinding>inflateInternal(inflater, R.layout.fragment_send_wifi_details_over_tcp, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSendWifiDetailsOverTcpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSendWifiDetailsOverTcpBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Binds an already inflated view, which must be the root of this layout for the cast to
        // this type to succeed.
        return (FragmentSendWifiDetailsOverTcpBinding)bind(component, view, R.layout.fragment_send_wifi_details_over_tcp);
    }
}
