/*
 * Declares the typed handle for the create-company layout. It holds final fields for that layout's
 * views with an id, the mAct screen object, and layoutCreateCompanySuccess, the binding of an
 * included layout. The static inflate and bind overloads pass R.layout.act_create_company to
 * DataBindingUtil and cast the result, using the default component when none is given. The
 * concrete subclass supplies the views and implements setAct.
 */
package com.cylevia.aijiati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public abstract class ActCreateCompanyBinding extends ViewDataBinding {
  @NonNull
  public final TextView des;

  @NonNull
  public final EditText etInput;

  /**
   * A nested binding rather than a view, so callers reach the included layout's views through this
   * object.
   */
  @NonNull
  public final LayoutCreateCompanySuccessBinding layoutCreateCompanySuccess;

  @NonNull
  public final View line14;

  @NonNull
  public final LinearLayout llInputInfo;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView txNext;

  @Bindable
  protected CreateCompanyAct mAct;

  /**
   * The parameter order must match the casts from the subclass's bindings array.
   */
  protected ActCreateCompanyBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView des, EditText etInput,
      LayoutCreateCompanySuccessBinding layoutCreateCompanySuccess, View line14,
      LinearLayout llInputInfo, TextView title, LinearLayout titleLayout, TextView txNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.des = des;
    this.etInput = etInput;
    this.layoutCreateCompanySuccess = layoutCreateCompanySuccess;
    // Ties the child to this binding so that a rebind the child requests is routed through this
    // parent.
    setContainedBinding(this.layoutCreateCompanySuccess);
    this.line14 = line14;
    this.llInputInfo = llInputInfo;
    this.title = title;
    this.titleLayout = titleLayout;
    this.txNext = txNext;
  }

  public abstract void setAct(@Nullable CreateCompanyAct act);

  @Nullable
  public CreateCompanyAct getAct() {
    return mAct;
  }

  @NonNull
  public static ActCreateCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActCreateCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // If attachToRoot is true, the tree is added to root; the result is cast to this type.
    return (ActCreateCompanyBinding)DataBindingUtil.inflate(inflater, R.layout.act_create_company, root, attachToRoot, component);
  }

  @NonNull
  public static ActCreateCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActCreateCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attach, so the caller places getRoot() itself.
    return (ActCreateCompanyBinding)DataBindingUtil.inflate(inflater, R.layout.act_create_company, null, false, component);
  }

  public static ActCreateCompanyBinding bind(@NonNull View v) {
    return bind(v, DataBindingUtil.getDefaultComponent());
  }

  public static ActCreateCompanyBinding bind(@NonNull View v,
      @Nullable DataBindingComponent component) {
    // The cast holds only when v is the root of an inflated act_create_company tree.
    return (ActCreateCompanyBinding)bind(component, v, R.layout.act_create_company);
  }
}
