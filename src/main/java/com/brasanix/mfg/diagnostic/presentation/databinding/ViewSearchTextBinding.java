/*
 * Exposes the view_search_text layout's AppCompatEditText as search and its LinearLayout container
 * as searchViewLayout. Bindings come from inflate, which creates the layout, or from bind, which
 * wraps a view already inflated from it. Overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;

public abstract class ViewSearchTextBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText search;

  @NonNull
  public final LinearLayout searchViewLayout;

  /**
   * Both views go into final fields, so callers keep the same reference for the life of the
   * binding.
   */
  protected ViewSearchTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText search, LinearLayout searchViewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.search = search;
    this.searchViewLayout = searchViewLayout;
  }

  @NonNull
  public static ViewSearchTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given and attachToRoot is false, root supplies layout parameters but the
    // returned view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewSearchTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewSearchTextBinding>inflateInternal(inflater, R.layout.view_search_text, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSearchTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewSearchTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewSearchTextBinding>inflateInternal(inflater, R.layout.view_search_text, null, false, component);
  }

  public static ViewSearchTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSearchTextBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of view_search_text; the result is cast to this class after lookup by
    // that layout id.
    return (ViewSearchTextBinding)bind(component, view, R.layout.view_search_text);
  }
}
