/*
 * Base type for layout_create_company_success, holding its three views and the act variable.
 * Inflate and bind overloads go through DataBindingUtil with that layout id, and the concrete
 * subclass fills the final fields in its constructor. setAct is abstract so the subclass can mark
 * its dirty flag and schedule a pass whenever the variable changes. getAct returns the last value
 * given to setAct.
 */
package com.cylevia.aijiati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.activity.CreateCompanyAct;

/**
 * Binding for layout_create_company_success, included by act_create_company: the created company and the link to all companies.
 */
public abstract class LayoutCreateCompanySuccessBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llCreateSuccess;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvFindAllCompany;

  @Bindable
  protected CreateCompanyAct mAct;

  /**
   * llCreateSuccess is also the root view: the subclass passes slot 0 for it.
   */
  protected LayoutCreateCompanySuccessBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LinearLayout llCreateSuccess, TextView tvCompanyName, TextView tvFindAllCompany) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCreateSuccess = llCreateSuccess;
    this.tvCompanyName = tvCompanyName;
    this.tvFindAllCompany = tvFindAllCompany;
  }

  /**
   * The implementation stores the value in mAct and requests a rebind. null is accepted, and
   * clicks then do nothing.
   */
  public abstract void setAct(@Nullable CreateCompanyAct act);

  @Nullable
  public CreateCompanyAct getAct() {
    return mAct;
  }

  @NonNull
  public static LayoutCreateCompanySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCreateCompanySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root supplies the layout params even when attachToRoot is false.
    return (LayoutCreateCompanySuccessBinding)DataBindingUtil.inflate(inflater, R.layout.layout_create_company_success, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCreateCompanySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCreateCompanySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached, leaving the caller to attach the root.
    return (LayoutCreateCompanySuccessBinding)DataBindingUtil.inflate(inflater, R.layout.layout_create_company_success, null, false, component);
  }

  public static LayoutCreateCompanySuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutCreateCompanySuccessBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id selects the binding subclass that DataBindingUtil builds for the view.
    return (LayoutCreateCompanySuccessBinding)bind(component, view, R.layout.layout_create_company_success);
  }
}
