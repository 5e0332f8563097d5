/*
 * Typed entry point for the layout_act_urlselect layout, which exposes no views and no variables.
 * Every inflate and bind overload ends in DataBindingUtil with that layout id. Overloads without a
 * component use getDefaultComponent().
 */
package com.cylevia.aijiati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevia.aijiati.R;

public abstract class LayoutActUrlselectBinding extends ViewDataBinding {
  /**
   * With no fields to fill, the constructor only forwards the component, root and local field
   * count to ViewDataBinding.
   */
  protected LayoutActUrlselectBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutActUrlselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutActUrlselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root supplies layout params even when attachToRoot is false. The cast holds because
    // DataBindingUtil maps this layout id to a subclass of this type.
    return (LayoutActUrlselectBinding)DataBindingUtil.inflate(inflater, R.layout.layout_act_urlselect, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutActUrlselectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutActUrlselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is passed, so the caller must attach the returned root itself.
    return (LayoutActUrlselectBinding)DataBindingUtil.inflate(inflater, R.layout.layout_act_urlselect, null, false, component);
  }

  public static LayoutActUrlselectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutActUrlselectBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id tells DataBindingUtil which binding subclass to build for the given view.
    return (LayoutActUrlselectBinding)bind(component, view, R.layout.layout_act_urlselect);
  }
}
