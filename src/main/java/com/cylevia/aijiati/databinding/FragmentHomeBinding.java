/*
 * Typed handle on the fragment_home layout. The static inflate and bind methods pass the layout id
 * to DataBindingUtil, which builds a concrete subclass and hands the four located views to the
 * protected constructor. Callers then reach those views through the final fields. Every overload
 * without a component falls back to DataBindingUtil.getDefaultComponent().
 */
package com.cylevia.aijiati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.widget.loading.AdhesionLoadingView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Binding for fragment_home: the home page's refresh layout, web content holder and loading view.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final ClassicsHeader classHeader;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AdhesionLoadingView viewLoading;

  /**
   * Receives views already found by the subclass and forwards _localFieldCount to ViewDataBinding,
   * which sizes its observable-field tracking from it.
   */
  protected FragmentHomeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ClassicsHeader classHeader, LinearLayout llContent, SmartRefreshLayout refreshLayout, AdhesionLoadingView viewLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.classHeader = classHeader;
    this.llContent = llContent;
    this.refreshLayout = refreshLayout;
    this.viewLoading = viewLoading;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only because DataBindingUtil maps R.layout.fragment_home to a subclass of
    // this type. When root is given with attachToRoot false, the parent still supplies the layout
    // params.
    return (FragmentHomeBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the root's layout_* attributes have nothing to build layout
    // params from until the caller adds the view somewhere.
    return (FragmentHomeBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id lets DataBindingUtil pick the matching subclass for this view, so the view
    // should be the root of a fragment_home inflation.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
