/*
 * Abstract binding type for the activity_home layout, with no exposed views or variables. All
 * inflate overloads pass this layout id to DataBindingUtil.inflate, using the default component
 * where none is given. The bind overloads cast the binding for an already inflated activity_home
 * view.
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

public abstract class ActivityHomeBinding extends ViewDataBinding {
  protected ActivityHomeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    // ActivityHomeBindingImpl passes 0 here, so no field is observed.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root supplies the parent for layout parameters and, when attachToRoot is true, also receives
    // the inflated tree.
    return (ActivityHomeBinding)DataBindingUtil.inflate(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and false, the returned root is detached.
    return (ActivityHomeBinding)DataBindingUtil.inflate(inflater, R.layout.activity_home, null, false, component);
  }

  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
