/*
 * Abstract binding type for the act_scan_login_confirm layout, holding the back frame and the
 * cancel and login texts as final fields that the subclass fills once through the constructor.
 * Every inflate overload ends in DataBindingUtil.inflate with this layout id and substitutes the
 * default component when none is passed. The bind overloads instead wrap a view hierarchy that was
 * already inflated.
 */
package com.cylevia.aijiati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevia.aijiati.R;

public abstract class ActScanLoginConfirmBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvLogin;

  protected ActScanLoginConfirmBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, FrameLayout flBack, TextView tvCancel, TextView tvLogin) {
    // _localFieldCount is the number of observable fields the subclass watches;
    // ActScanLoginConfirmBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.flBack = flBack;
    this.tvCancel = tvCancel;
    this.tvLogin = tvLogin;
  }

  @NonNull
  public static ActScanLoginConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActScanLoginConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActScanLoginConfirmBinding)DataBindingUtil.inflate(inflater, R.layout.act_scan_login_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static ActScanLoginConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActScanLoginConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the layout is inflated detached, so the caller
    // must add the root view itself.
    return (ActScanLoginConfirmBinding)DataBindingUtil.inflate(inflater, R.layout.act_scan_login_confirm, null, false, component);
  }

  public static ActScanLoginConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActScanLoginConfirmBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Nothing is inflated here; the cast expects view to be the root of an act_scan_login_confirm
    // hierarchy.
    return (ActScanLoginConfirmBinding)bind(component, view, R.layout.act_scan_login_confirm);
  }
}
