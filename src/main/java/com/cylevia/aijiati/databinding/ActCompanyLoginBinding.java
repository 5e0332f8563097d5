/*
 * Declares the typed handle for the company-login layout. It holds one final field for each of
 * that layout's views with an id, plus the mAct screen object that click handlers call into.
 * Callers get an instance only through the static inflate and bind factories, which pass
 * R.layout.act_company_login to DataBindingUtil and cast the result. The concrete subclass fills
 * the fields and implements setAct. The overloads without a DataBindingComponent use
 * DataBindingUtil.getDefaultComponent(), and those without a parent inflate with a null root and
 * no attach.
 */
package com.cylevia.aijiati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.activity.CompanyLoginAct;

public abstract class ActCompanyLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llDes;

  @NonNull
  public final LinearLayout llInvitationF;

  @NonNull
  public final TextView mainBinLogin;

  @NonNull
  public final RelativeLayout rlInvitationT;

  @NonNull
  public final TextView someId;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvCreateCancel;

  @NonNull
  public final TextView tvCreateCompany;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final View viewLine;

  @Bindable
  protected CompanyLoginAct mAct;

  /**
   * Stores the views the subclass has already located. The parameter order must match the casts
   * the subclass makes from its untyped bindings array, or a view lands in the wrong field.
   */
  protected ActCompanyLoginBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivIcon, LinearLayout llDes, LinearLayout llInvitationF,
      TextView mainBinLogin, RelativeLayout rlInvitationT, TextView someId, TextView tvCompanyName,
      TextView tvCreateCancel, TextView tvCreateCompany, TextView tvUserName, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.llDes = llDes;
    this.llInvitationF = llInvitationF;
    this.mainBinLogin = mainBinLogin;
    this.rlInvitationT = rlInvitationT;
    this.someId = someId;
    this.tvCompanyName = tvCompanyName;
    this.tvCreateCancel = tvCreateCancel;
    this.tvCreateCompany = tvCreateCompany;
    this.tvUserName = tvUserName;
    this.viewLine = viewLine;
  }

  public abstract void setAct(@Nullable CompanyLoginAct act);

  @Nullable
  public CompanyLoginAct getAct() {
    return mAct;
  }

  @NonNull
  public static ActCompanyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so a component set globally is still applied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActCompanyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // If attachToRoot is true, the inflated tree is added to root; the binding is returned in
    // either case.
    return (ActCompanyLoginBinding)DataBindingUtil.inflate(inflater, R.layout.act_company_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActCompanyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActCompanyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false returns a detached tree, so the caller must place
    // binding.getRoot() itself.
    return (ActCompanyLoginBinding)DataBindingUtil.inflate(inflater, R.layout.act_company_login, null, false, component);
  }

  public static ActCompanyLoginBinding bind(@NonNull View v) {
    return bind(v, DataBindingUtil.getDefaultComponent());
  }

  public static ActCompanyLoginBinding bind(@NonNull View v,
      @Nullable DataBindingComponent component) {
    // The cast holds only when v is the root of an inflated act_company_login tree.
    return (ActCompanyLoginBinding)bind(component, v, R.layout.act_company_login);
  }
}
