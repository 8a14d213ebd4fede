package com.brasanix.mfg.diagnostic.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.R;
import com.brasanix.mfg.grpc.domain.download.models.IGetSoftwareDownloadFileUrlResponseData;

/**
 * Abstract binding for software_downloading_item: three TextViews plus a bindable
 * IGetSoftwareDownloadFileUrlResponseData. The subclass implements setData.
 */
public abstract class SoftwareDownloadingItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDownloadProgress;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileVersion;

  @Bindable
  protected IGetSoftwareDownloadFileUrlResponseData mData;

  /**
   * The views are assigned once here and are final, so they stay fixed for the life of the
   * binding.
   */
  protected SoftwareDownloadingItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvDownloadProgress, TextView tvFileName, TextView tvFileVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDownloadProgress = tvDownloadProgress;
    this.tvFileName = tvFileName;
    this.tvFileVersion = tvFileVersion;
  }

  public abstract void setData(@Nullable IGetSoftwareDownloadFileUrlResponseData data);

  @Nullable
  public IGetSoftwareDownloadFileUrlResponseData getData() {
    // Returns null until setData has been called.
    return mData;
  }

  @NonNull
  public static SoftwareDownloadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload with the default component, so that
    // overload must stay.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is intended for Fragments/ListFragments/DialogFragments/etc
   * where the parent is being supplied as <code>root</code>.
   *
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param root The parent view to use for the inflated binding layout.
   * @param attachToRoot true to attach the inflated layout to the root view, else false.
   * @param bindingComponent The DataBindingComponent to use with this inflation.
   */
  @Deprecated
  @NonNull
  public static SoftwareDownloadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<SoftwareDownloadingItemBinding>inflateInternal(inflater, R.layout.software_downloading_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SoftwareDownloadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated two-argument overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is intended for non-Fragment scenarios, where the
   * <code>root</code> is not available because its hierarchy has not yet
   * been created.
   *
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param bindingComponent The DataBindingComponent to use with this inflation.
   */
  @Deprecated
  @NonNull
  public static SoftwareDownloadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the caller is responsible for adding the
    // view to a hierarchy.
    return ViewDataBinding.<SoftwareDownloadingItemBinding>inflateInternal(inflater, R.layout.software_downloading_item, null, false, bindingComponent);
  }

  @NonNull
  public static SoftwareDownloadingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is intended for non-Fragment scenarios, where the
   * {@code view} root does not have the associated binding layout,
   * for example views in items of list-views.
   *
   * @param view The root of the layout that have been already inflated.
   * @param bindingComponent The DataBindingComponent to use with this binding.
   */
  @Deprecated
  @NonNull
  public static SoftwareDownloadingItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must come from software_downloading_item, since the result is cast to this class.
    return (SoftwareDownloadingItemBinding)bind(bindingComponent, view, R.layout.software_downloading_item);
  }
}
