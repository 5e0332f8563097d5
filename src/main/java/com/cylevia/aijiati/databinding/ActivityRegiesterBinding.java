/*
 * Abstract binding type for the activity_regiester layout, holding the protocol checkbox, the
 * three inputs and four clickable texts as final fields set once by the constructor, plus the
 * bindable act. setAct is left to the subclass, and getAct only sees a new activity if that
 * implementation writes mAct. The inflate and bind overloads route through DataBindingUtil with
 * this layout id, using the default component when none is supplied.
 */
package com.cylevia.aijiati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.activity.RegisterActivity;

/**
 * Binding for activity_regiester: name, phone and code inputs; the act's methods run on the next, code, help and protocol clicks.
 */
public abstract class ActivityRegiesterBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkboxProtocol;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  /**
   * In ActivityRegiesterBindingImpl these four texts carry the click listeners, while the checkbox
   * and the edit texts receive no bindings.
   */
  @NonNull
  public final TextView tvCantGetCode;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvNextStep;

  @NonNull
  public final TextView tvProtocol;

  @Bindable
  protected RegisterActivity mAct;

  /**
   * The views arrive already cast, and the field count is how many observable fields the subclass
   * watches, which is 0 in ActivityRegiesterBindingImpl.
   */
  protected ActivityRegiesterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, CheckBox checkboxProtocol, EditText etCode, EditText etName, EditText etPhone, TextView tvCantGetCode, TextView tvGetCode, TextView tvNextStep, TextView tvProtocol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkboxProtocol = checkboxProtocol;
    this.etCode = etCode;
    this.etName = etName;
    this.etPhone = etPhone;
    this.tvCantGetCode = tvCantGetCode;
    this.tvGetCode = tvGetCode;
    this.tvNextStep = tvNextStep;
    this.tvProtocol = tvProtocol;
  }

  /**
   * ActivityRegiesterBindingImpl stores the activity, flags it dirty and requests a rebind; a null
   * act makes every click handler do nothing.
   */
  public abstract void setAct(@Nullable RegisterActivity act);

  @Nullable
  public RegisterActivity getAct() {
    // Returns the last value written by setAct, or null if none has been set.
    return mAct;
  }

  @NonNull
  public static ActivityRegiesterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRegiesterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityRegiesterBinding)DataBindingUtil.inflate(inflater, R.layout.activity_regiester, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegiesterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRegiesterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and false, the caller receives a detached root.
    return (ActivityRegiesterBinding)DataBindingUtil.inflate(inflater, R.layout.activity_regiester, null, false, component);
  }

  public static ActivityRegiesterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRegiesterBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityRegiesterBinding)bind(component, view, R.layout.activity_regiester);
  }
}
