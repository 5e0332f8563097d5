/*
 * Binding type for act_function_bottom_layout, holding the protocol checkbox, login and register
 * buttons, root layout and protocol hint. The static inflate and bind methods all go through
 * DataBindingUtil or ViewDataBinding.bind with the layout's id, using the default component unless
 * one is given, and cast the result to this type.
 */
package com.cylevia.aijiati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevia.aijiati.R;

public abstract class ActFunctionBottomLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkboxProtocol;

  @NonNull
  public final TextView mainBinLogin;

  @NonNull
  public final TextView mainBtnReg;

  @NonNull
  public final RelativeLayout rlButtomLayout;

  @NonNull
  public final TextView tvProtocolHint;

  /**
   * Receives views already found by id, so the fields are set once and never change.
   */
  protected ActFunctionBottomLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, CheckBox checkboxProtocol, TextView mainBinLogin, TextView mainBtnReg, RelativeLayout rlButtomLayout, TextView tvProtocolHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkboxProtocol = checkboxProtocol;
    this.mainBinLogin = mainBinLogin;
    this.mainBtnReg = mainBtnReg;
    this.rlButtomLayout = rlButtomLayout;
    this.tvProtocolHint = tvProtocolHint;
  }

  @NonNull
  public static ActFunctionBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, the same as passing getDefaultComponent to the
    // overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActFunctionBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on DataBindingUtil creating this layout's binding type for
    // R.layout.act_function_bottom_layout.
    return (ActFunctionBottomLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.act_function_bottom_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActFunctionBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActFunctionBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attach, so the caller adds the root view itself.
    return (ActFunctionBottomLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.act_function_bottom_layout, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static ActFunctionBottomLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActFunctionBottomLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id tells ViewDataBinding.bind which binding class to create for the view.
    return (ActFunctionBottomLayoutBinding)bind(component, view, R.layout.act_function_bottom_layout);
  }
}
