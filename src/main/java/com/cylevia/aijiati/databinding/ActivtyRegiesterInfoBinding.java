/*
 * Abstract binding type for the activty_regiester_info layout, exposing the company-name input,
 * three hint images, the hint text, the confirm text, the container and the two ShootPhotoView
 * fields. These are final references set once by the constructor. The act property is declared
 * here but written through the subclass's setAct, and getAct returns whatever mAct holds.
 * Inflation and binding all go through DataBindingUtil with this layout id, using the default
 * component when none is passed.
 */
package com.cylevia.aijiati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.activity.RegisterInfoActivity;
import com.cylevia.aijiati.widget.ShootPhotoView;

/**
 * Binding for activty_regiester_info: the company name and the two licence photos.
 */
public abstract class ActivtyRegiesterInfoBinding extends ViewDataBinding {
  @NonNull
  public final EditText etCompanyName;

  @NonNull
  public final ImageView ivBusinessLicenseHint;

  @NonNull
  public final ImageView ivCompanyNameHint;

  @NonNull
  public final ImageView ivInstallLicenseHint;

  @NonNull
  public final LinearLayout llRegisterInfo;

  @NonNull
  public final ShootPhotoView spvBusinessLicense;

  @NonNull
  public final ShootPhotoView spvInstallLicense;

  @NonNull
  public final TextView tvCompanyNameHint;

  @NonNull
  public final TextView tvConfirm;

  @Bindable
  protected RegisterInfoActivity mAct;

  /**
   * Each view arrives already cast by the subclass and is stored unchanged; _localFieldCount tells
   * the base class how many observable fields the subclass watches.
   */
  protected ActivtyRegiesterInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, EditText etCompanyName, ImageView ivBusinessLicenseHint, ImageView ivCompanyNameHint, ImageView ivInstallLicenseHint, LinearLayout llRegisterInfo, ShootPhotoView spvBusinessLicense, ShootPhotoView spvInstallLicense, TextView tvCompanyNameHint, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCompanyName = etCompanyName;
    this.ivBusinessLicenseHint = ivBusinessLicenseHint;
    this.ivCompanyNameHint = ivCompanyNameHint;
    this.ivInstallLicenseHint = ivInstallLicenseHint;
    this.llRegisterInfo = llRegisterInfo;
    this.spvBusinessLicense = spvBusinessLicense;
    this.spvInstallLicense = spvInstallLicense;
    this.tvCompanyNameHint = tvCompanyNameHint;
    this.tvConfirm = tvConfirm;
  }

  /**
   * The subclass supplies the body, and getAct sees the new value only if that body writes mAct.
   */
  public abstract void setAct(@Nullable RegisterInfoActivity act);

  @Nullable
  public RegisterInfoActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivtyRegiesterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form fills in the default component, and the four-argument overload does
    // the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivtyRegiesterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root supplies the parent for layout parameters and, when attachToRoot is true, also receives
    // the new tree.
    return (ActivtyRegiesterInfoBinding)DataBindingUtil.inflate(inflater, R.layout.activty_regiester_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivtyRegiesterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivtyRegiesterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and false, the result is detached and gets no parent layout parameters.
    return (ActivtyRegiesterInfoBinding)DataBindingUtil.inflate(inflater, R.layout.activty_regiester_info, null, false, component);
  }

  public static ActivtyRegiesterInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivtyRegiesterInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from activty_regiester_info, so no new views are created.
    return (ActivtyRegiesterInfoBinding)bind(component, view, R.layout.activty_regiester_info);
  }
}
