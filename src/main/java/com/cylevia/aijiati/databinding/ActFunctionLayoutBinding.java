/*
 * Binding type for act_function_layout. It exposes the picture and text views, the included bottom
 * bar as its own binding, and a @Bindable FunctionActivity that subclasses store through setAct.
 * The static inflate and bind methods all go through DataBindingUtil or ViewDataBinding.bind with
 * the layout's id and cast the result to this type. The default component is used unless one is
 * passed.
 */
package com.cylevia.aijiati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.activity.FunctionActivity;

/**
 * Binding for act_function_layout: the welcome animation's pictures and texts, and the included login bar.
 */
public abstract class ActFunctionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ActFunctionBottomLayoutBinding buttomLayout;

  @NonNull
  public final ImageView ivBottomBg;

  @NonNull
  public final ImageView ivHouse1;

  @NonNull
  public final ImageView ivHouse21;

  @NonNull
  public final ImageView ivHouse22;

  @NonNull
  public final ImageView ivHouse3;

  @NonNull
  public final ImageView ivHouse4;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Stays null until setAct is called, so getAct returns null before then.
   */
  @Bindable
  protected FunctionActivity mAct;

  /**
   * Views arrive already found by the concrete binding. Like the fields, they are fixed after
   * construction.
   */
  protected ActFunctionLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ActFunctionBottomLayoutBinding buttomLayout, ImageView ivBottomBg, ImageView ivHouse1, ImageView ivHouse21, ImageView ivHouse22, ImageView ivHouse3, ImageView ivHouse4, TextView textView1, TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttomLayout = buttomLayout;
    this.ivBottomBg = ivBottomBg;
    this.ivHouse1 = ivHouse1;
    this.ivHouse21 = ivHouse21;
    this.ivHouse22 = ivHouse22;
    this.ivHouse3 = ivHouse3;
    this.ivHouse4 = ivHouse4;
    this.textView1 = textView1;
    this.textView2 = textView2;
    // Registers the included bottom-bar binding as a child of this one, so it runs together with
    // this binding.
    setContainedBinding(this.buttomLayout);
  }

  /**
   * Implemented by the concrete binding, which stores the Activity in mAct.
   */
  public abstract void setAct(@Nullable FunctionActivity act);

  @Nullable
  public FunctionActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActFunctionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, the same as passing getDefaultComponent to the
    // overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActFunctionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on DataBindingUtil creating this layout's binding type for
    // R.layout.act_function_layout.
    return (ActFunctionLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.act_function_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActFunctionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActFunctionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attach, so the caller adds the root view itself.
    return (ActFunctionLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.act_function_layout, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static ActFunctionLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActFunctionLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id tells ViewDataBinding.bind which binding class to create for the view.
    return (ActFunctionLayoutBinding)bind(component, view, R.layout.act_function_layout);
  }
}
