/*
 * Abstract binding type for the activity_function_activity layout, exposing no views or variables.
 * The static inflate overloads pass this layout id to DataBindingUtil.inflate and fill in the
 * default component when none is given. The bind overloads wrap a hierarchy already inflated from
 * the same layout, and the result is cast to this type either way.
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

public abstract class ActivityFunctionActivityBinding extends ViewDataBinding {
  protected ActivityFunctionActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    // _localFieldCount is the number of observable fields the subclass watches;
    // ActivityFunctionActivityBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityFunctionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form forwards to the four-argument one with the default component, so
    // both reach the same inflate call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFunctionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityFunctionActivityBinding)DataBindingUtil.inflate(inflater, R.layout.activity_function_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFunctionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFunctionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and false, the root comes back detached and must be added to a parent by
    // the caller.
    return (ActivityFunctionActivityBinding)DataBindingUtil.inflate(inflater, R.layout.activity_function_activity, null, false, component);
  }

  public static ActivityFunctionActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFunctionActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityFunctionActivityBinding)bind(component, view, R.layout.activity_function_activity);
  }
}
