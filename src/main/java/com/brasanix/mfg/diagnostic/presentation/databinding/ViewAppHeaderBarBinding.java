/*
 * Gives typed access to the eight views of the view_app_header_bar layout: a CardView header with
 * a hamburger image, a reset text and several title, description and status texts. Instances come
 * from the inflate overloads, which build the layout, or from the bind overloads, which wrap an
 * existing view of that layout. Overloads that lack a component pass
 * DataBindingUtil.getDefaultComponent(). ViewAppHeaderBarBindingImpl fills these fields from its
 * binding slots and sets txtScooterLive from the connection state.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;

public abstract class ViewAppHeaderBarBinding extends ViewDataBinding {
  @NonNull
  public final CardView appHeader;

  @NonNull
  public final AppCompatImageView hamburger;

  @NonNull
  public final TextView reset;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView subTitleDescription;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvTitleDescription;

  /**
   * txtScooterLive is the one view whose content ViewAppHeaderBarBindingImpl sets during bindings.
   */
  @NonNull
  public final TextView txtScooterLive;

  /**
   * Every view is kept in a final field; _localFieldCount tells ViewDataBinding how many
   * observable fields to track.
   */
  protected ViewAppHeaderBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView appHeader, AppCompatImageView hamburger, TextView reset, TextView subTitle,
      TextView subTitleDescription, TextView title, TextView tvTitleDescription,
      TextView txtScooterLive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appHeader = appHeader;
    this.hamburger = hamburger;
    this.reset = reset;
    this.subTitle = subTitle;
    this.subTitleDescription = subTitleDescription;
    this.title = title;
    this.tvTitleDescription = tvTitleDescription;
    this.txtScooterLive = txtScooterLive;
  }

  @NonNull
  public static ViewAppHeaderBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewAppHeaderBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewAppHeaderBarBinding>inflateInternal(inflater, R.layout.view_app_header_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ViewAppHeaderBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewAppHeaderBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the returned header has no layout parameters until the caller attaches it.
    return ViewDataBinding.<ViewAppHeaderBarBinding>inflateInternal(inflater, R.layout.view_app_header_bar, null, false, component);
  }

  public static ViewAppHeaderBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewAppHeaderBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewAppHeaderBarBinding)bind(component, view, R.layout.view_app_header_bar);
  }
}
