/*
 * Holds typed references to the children of the activity_adb_shell layout, so callers skip
 * repeated view lookups. Callers get an instance from inflate, which inflates the layout and
 * passes the result to bind, or call bind directly on a view that is already inflated. bind
 * resolves every required child by ID and throws a NullPointerException naming the first ID it
 * cannot find. As a result, an instance exists only when all eight view fields are non-null. Every
 * field is final and is set once in the private constructor.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasanix.mfg.diagnostic.presentation.R;

public final class ActivityAdbShellBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btClear;

    @NonNull
    public final Button btFlash;

    @NonNull
    public final Button btLogcat;

    @NonNull
    public final Button btStop;

    @NonNull
    public final EditText command;

    @NonNull
    public final LinearLayout logMode;

    @NonNull
    public final ScrollView shellScroller;

    @NonNull
    public final TextView shellView;

    private ActivityAdbShellBinding(@NonNull RelativeLayout rootView, @NonNull Button btClear,
            @NonNull Button btFlash, @NonNull Button btLogcat, @NonNull Button btStop,
            @NonNull EditText command, @NonNull LinearLayout logMode,
            @NonNull ScrollView shellScroller, @NonNull TextView shellView) {
        this.rootView = rootView;
        this.btClear = btClear;
        this.btFlash = btFlash;
        this.btLogcat = btLogcat;
        this.btStop = btStop;
        this.command = command;
        this.logMode = logMode;
        this.shellScroller = shellScroller;
        this.shellView = shellView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAdbShellBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's XML layout attributes have no container to be resolved
        // against, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAdbShellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and then added by hand. The parent therefore
        // only supplies layout parameters, and attachToParent true requires a non-null parent or
        // addView fails.
        View root = inflater.inflate(R.layout.activity_adb_shell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAdbShellBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported.
        int id;
        // The labelled block lets any failed lookup jump straight to the error path while id still
        // holds the ID that was being resolved.
        missingId: {
            id = R.id.bt_clear;
            Button btClear = ViewBindings.findChildViewById(rootView, id);
            if (btClear == null) {
                break missingId;
            }

            id = R.id.bt_flash;
            Button btFlash = ViewBindings.findChildViewById(rootView, id);
            if (btFlash == null) {
                break missingId;
            }

            id = R.id.bt_logcat;
            Button btLogcat = ViewBindings.findChildViewById(rootView, id);
            if (btLogcat == null) {
                break missingId;
            }

            id = R.id.bt_stop;
            Button btStop = ViewBindings.findChildViewById(rootView, id);
            if (btStop == null) {
                break missingId;
            }

            id = R.id.command;
            EditText command = ViewBindings.findChildViewById(rootView, id);
            if (command == null) {
                break missingId;
            }

            id = R.id.logMode;
            LinearLayout logMode = ViewBindings.findChildViewById(rootView, id);
            if (logMode == null) {
                break missingId;
            }

            id = R.id.shellScroller;
            ScrollView shellScroller = ViewBindings.findChildViewById(rootView, id);
            if (shellScroller == null) {
                break missingId;
            }

            id = R.id.shellView;
            TextView shellView = ViewBindings.findChildViewById(rootView, id);
            if (shellView == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout; any other root type
            // throws ClassCastException here.
            return new ActivityAdbShellBinding((RelativeLayout) rootView, btClear, btFlash,
                    btLogcat, btStop, command, logMode, shellScroller, shellView);
        }
        // getResourceName turns the numeric ID into its full name, of the form package:id/bt_stop,
        // so the message shows which view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
