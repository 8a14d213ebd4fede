/*
 * Gives typed, final references to the views of the fragment_post_installation layout, which binds
 * no variables. Most fields fall into five prefixed groups: bmsConfigChecks, configChecks,
 * dtcCheck, mcuConfigChecks and socCheck. Each group has a LinearLayout container, a LinearLayout
 * button row, cancel and proceed AppCompatButtons, a FrameLayout status layout and two
 * AppCompatImageViews for the status and tick icons. The header, a ScrollView and socValue stand
 * outside the groups. Instances come from the static inflate or bind factories, which all end in
 * ViewDataBinding.inflateInternal or bind with the layout id, and the constructor sets every field
 * exactly once.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.diagnostic.presentation.views.AppHeaderBarView;

public abstract class FragmentPostInstallationBinding extends ViewDataBinding {
  @NonNull
  public final AppHeaderBarView appHeader;

  /**
   * Starts the bms group, whose fields run to bmsConfigChecksTickIcon and follow the same pattern
   * as the other four groups.
   */
  @NonNull
  public final LinearLayout bmsConfigChecks;

  @NonNull
  public final LinearLayout bmsConfigChecksButtonLayout;

  @NonNull
  public final AppCompatButton bmsConfigChecksCancel;

  /**
   * Extra LinearLayout found in the bms, config and mcuConfig groups; the dtc group's counterpart
   * is dtcChecksLl, and the socCheck group has none.
   */
  @NonNull
  public final LinearLayout bmsConfigChecksLl;

  @NonNull
  public final AppCompatButton bmsConfigChecksProceed;

  @NonNull
  public final AppCompatImageView bmsConfigChecksStatusIcon;

  @NonNull
  public final FrameLayout bmsConfigChecksStatusLayout;

  @NonNull
  public final AppCompatImageView bmsConfigChecksTickIcon;

  @NonNull
  public final LinearLayout configChecks;

  @NonNull
  public final LinearLayout configChecksButtonLayout;

  @NonNull
  public final AppCompatButton configChecksCancel;

  @NonNull
  public final LinearLayout configChecksLl;

  @NonNull
  public final AppCompatButton configChecksProceed;

  @NonNull
  public final AppCompatImageView configChecksStatusIcon;

  @NonNull
  public final FrameLayout configChecksStatusLayout;

  @NonNull
  public final AppCompatImageView configChecksTickIcon;

  @NonNull
  public final LinearLayout dtcCheck;

  @NonNull
  public final LinearLayout dtcCheckButtonLayout;

  @NonNull
  public final AppCompatButton dtcCheckCancel;

  @NonNull
  public final AppCompatButton dtcCheckProceed;

  @NonNull
  public final AppCompatImageView dtcCheckStatusIcon;

  @NonNull
  public final FrameLayout dtcCheckStatusLayout;

  @NonNull
  public final AppCompatImageView dtcCheckTickIcon;

  /**
   * Fields here and in the constructor are in alphabetical order, which is why this one comes
   * after dtcCheckTickIcon instead of next to the group's container.
   */
  @NonNull
  public final LinearLayout dtcChecksLl;

  @NonNull
  public final LinearLayout mcuConfigChecks;

  @NonNull
  public final LinearLayout mcuConfigChecksButtonLayout;

  @NonNull
  public final AppCompatButton mcuConfigChecksCancel;

  @NonNull
  public final LinearLayout mcuConfigChecksLl;

  @NonNull
  public final AppCompatButton mcuConfigChecksProceed;

  @NonNull
  public final AppCompatImageView mcuConfigChecksStatusIcon;

  @NonNull
  public final FrameLayout mcuConfigChecksStatusLayout;

  @NonNull
  public final AppCompatImageView mcuConfigChecksTickIcon;

  /**
   * The only ScrollView field; it belongs to none of the five prefixed groups.
   */
  @NonNull
  public final ScrollView parentScrollView;

  @NonNull
  public final LinearLayout socCheck;

  @NonNull
  public final LinearLayout socCheckButtonLayout;

  @NonNull
  public final AppCompatButton socCheckCancel;

  @NonNull
  public final AppCompatButton socCheckProceed;

  @NonNull
  public final AppCompatImageView socCheckStatusIcon;

  @NonNull
  public final FrameLayout socCheckStatusLayout;

  @NonNull
  public final AppCompatImageView socCheckTickIcon;

  /**
   * The only plain TextView field, and the socCheck group's one member beyond the shared pattern.
   */
  @NonNull
  public final TextView socValue;

  /**
   * Takes 42 views positionally after the three base arguments. Many share a type (LinearLayout,
   * AppCompatButton, AppCompatImageView, FrameLayout), so a misordered argument still compiles but
   * wires the wrong view into a field.
   */
  protected FragmentPostInstallationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppHeaderBarView appHeader, LinearLayout bmsConfigChecks,
      LinearLayout bmsConfigChecksButtonLayout, AppCompatButton bmsConfigChecksCancel,
      LinearLayout bmsConfigChecksLl, AppCompatButton bmsConfigChecksProceed,
      AppCompatImageView bmsConfigChecksStatusIcon, FrameLayout bmsConfigChecksStatusLayout,
      AppCompatImageView bmsConfigChecksTickIcon, LinearLayout configChecks,
      LinearLayout configChecksButtonLayout, AppCompatButton configChecksCancel,
      LinearLayout configChecksLl, AppCompatButton configChecksProceed,
      AppCompatImageView configChecksStatusIcon, FrameLayout configChecksStatusLayout,
      AppCompatImageView configChecksTickIcon, LinearLayout dtcCheck,
      LinearLayout dtcCheckButtonLayout, AppCompatButton dtcCheckCancel,
      AppCompatButton dtcCheckProceed, AppCompatImageView dtcCheckStatusIcon,
      FrameLayout dtcCheckStatusLayout, AppCompatImageView dtcCheckTickIcon,
      LinearLayout dtcChecksLl, LinearLayout mcuConfigChecks,
      LinearLayout mcuConfigChecksButtonLayout, AppCompatButton mcuConfigChecksCancel,
      LinearLayout mcuConfigChecksLl, AppCompatButton mcuConfigChecksProceed,
      AppCompatImageView mcuConfigChecksStatusIcon, FrameLayout mcuConfigChecksStatusLayout,
      AppCompatImageView mcuConfigChecksTickIcon, ScrollView parentScrollView, LinearLayout socCheck,
      LinearLayout socCheckButtonLayout, AppCompatButton socCheckCancel,
      AppCompatButton socCheckProceed, AppCompatImageView socCheckStatusIcon,
      FrameLayout socCheckStatusLayout, AppCompatImageView socCheckTickIcon, TextView socValue) {
    // _localFieldCount comes from the subclass; this class only passes it on, since it observes no
    // sources itself.
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.bmsConfigChecks = bmsConfigChecks;
    this.bmsConfigChecksButtonLayout = bmsConfigChecksButtonLayout;
    this.bmsConfigChecksCancel = bmsConfigChecksCancel;
    this.bmsConfigChecksLl = bmsConfigChecksLl;
    this.bmsConfigChecksProceed = bmsConfigChecksProceed;
    this.bmsConfigChecksStatusIcon = bmsConfigChecksStatusIcon;
    this.bmsConfigChecksStatusLayout = bmsConfigChecksStatusLayout;
    this.bmsConfigChecksTickIcon = bmsConfigChecksTickIcon;
    this.configChecks = configChecks;
    this.configChecksButtonLayout = configChecksButtonLayout;
    this.configChecksCancel = configChecksCancel;
    this.configChecksLl = configChecksLl;
    this.configChecksProceed = configChecksProceed;
    this.configChecksStatusIcon = configChecksStatusIcon;
    this.configChecksStatusLayout = configChecksStatusLayout;
    this.configChecksTickIcon = configChecksTickIcon;
    this.dtcCheck = dtcCheck;
    this.dtcCheckButtonLayout = dtcCheckButtonLayout;
    this.dtcCheckCancel = dtcCheckCancel;
    this.dtcCheckProceed = dtcCheckProceed;
    this.dtcCheckStatusIcon = dtcCheckStatusIcon;
    this.dtcCheckStatusLayout = dtcCheckStatusLayout;
    this.dtcCheckTickIcon = dtcCheckTickIcon;
    this.dtcChecksLl = dtcChecksLl;
    this.mcuConfigChecks = mcuConfigChecks;
    this.mcuConfigChecksButtonLayout = mcuConfigChecksButtonLayout;
    this.mcuConfigChecksCancel = mcuConfigChecksCancel;
    this.mcuConfigChecksLl = mcuConfigChecksLl;
    this.mcuConfigChecksProceed = mcuConfigChecksProceed;
    this.mcuConfigChecksStatusIcon = mcuConfigChecksStatusIcon;
    this.mcuConfigChecksStatusLayout = mcuConfigChecksStatusLayout;
    this.mcuConfigChecksTickIcon = mcuConfigChecksTickIcon;
    this.parentScrollView = parentScrollView;
    this.socCheck = socCheck;
    this.socCheckButtonLayout = socCheckButtonLayout;
    this.socCheckCancel = socCheckCancel;
    this.socCheckProceed = socCheckProceed;
    this.socCheckStatusIcon = socCheckStatusIcon;
    this.socCheckStatusLayout = socCheckStatusLayout;
    this.socCheckTickIcon = socCheckTickIcon;
    this.socValue = socValue;
  }

  @NonNull
  public static FragmentPostInstallationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, then follows the four-argument path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPostInstallationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentPostInstallationBinding>inflateInternal(inflater, R.layout.fragment_post_installation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPostInstallationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPostInstallationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the view is neither attached nor given parent layout parameters.
    return ViewDataBinding.<FragmentPostInstallationBinding>inflateInternal(inflater, R.layout.fragment_post_installation, null, false, component);
  }

  public static FragmentPostInstallationBinding bind(@NonNull View view) {
    // Uses the default component, the same as the inflate overloads that take none.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPostInstallationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if view is the root of this layout; bind wraps an already inflated view
    // rather than inflating a new one.
    return (FragmentPostInstallationBinding)bind(component, view, R.layout.fragment_post_installation);
  }
}
