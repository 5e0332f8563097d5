/*
 * Declares the binding type for layout_act_signature, exposing the back image, the SignatureView,
 * the title bar and the clear and save texts as final fields. There is no bindable variable, so
 * the binding only gives typed access to these views. The inflate overloads end in
 * DataBindingUtil.inflate with this layout id and the bind overloads in ViewDataBinding.bind. Each
 * fills in the default component when none is passed.
 */
package com.cylevia.aijiati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.widget.SignatureView;

public abstract class LayoutActSignatureBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actBack;

  @NonNull
  public final SignatureView signatureView;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvSave;

  /**
   * Stores the views exactly as passed. A concrete subclass supplies them from its mapped bindings
   * array in this parameter order.
   */
  protected LayoutActSignatureBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView actBack, SignatureView signatureView, RelativeLayout titleLayout, TextView tvClear,
      TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actBack = actBack;
    this.signatureView = signatureView;
    this.titleLayout = titleLayout;
    this.tvClear = tvClear;
    this.tvSave = tvSave;
  }

  @NonNull
  public static LayoutActSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutActSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot decides whether the tree is added to root or root only supplies layout params.
    return (LayoutActSignatureBinding)DataBindingUtil.inflate(inflater, R.layout.layout_act_signature, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutActSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutActSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the returned root must be attached by the caller.
    return (LayoutActSignatureBinding)DataBindingUtil.inflate(inflater, R.layout.layout_act_signature, null, false, component);
  }

  public static LayoutActSignatureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutActSignatureBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only when view is the root of layout_act_signature.
    return (LayoutActSignatureBinding)bind(component, view, R.layout.layout_act_signature);
  }
}
