/*
 * Declares the binding type for common_fragment_layout, which exposes the layout's one
 * FrameLayout, along with the static entry points that produce it. Every inflate overload ends in
 * DataBindingUtil.inflate with this layout id, and both bind overloads end in
 * ViewDataBinding.bind. The overloads that take no component pass the default one. A concrete
 * subclass supplies the FrameLayout to the constructor.
 */
package com.cylevia.aijiati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevia.aijiati.R;

public abstract class CommonFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flMainLayout;

  protected CommonFragmentLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flMainLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flMainLayout = flMainLayout;
  }

  @NonNull
  public static CommonFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommonFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is false and root is non-null, root supplies only layout params. When
    // attachToRoot is true, the inflated tree is added to root.
    return (CommonFragmentLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.common_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CommonFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommonFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Uses a null parent and attachToRoot false, so the inflated view has no parent layout params
    // and the caller must add it to a hierarchy.
    return (CommonFragmentLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.common_fragment_layout, null, false, component);
  }

  public static CommonFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CommonFragmentLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps an already inflated view instead of inflating a new one. The cast holds only when view
    // is the root of common_fragment_layout.
    return (CommonFragmentLayoutBinding)bind(component, view, R.layout.common_fragment_layout);
  }
}
