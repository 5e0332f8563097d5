/*
 * Declares the binding type for layout_act_informanage. Final fields hold the five SwitchButtons,
 * the back controls, the container and three text views, and mAct holds the InformManageAct bound
 * as a variable. A concrete subclass passes all views to the constructor in one fixed parameter
 * order and implements setAct. getAct returns whatever was last set, or null before any call. The
 * inflate overloads end in DataBindingUtil.inflate with this layout id and the bind overloads in
 * ViewDataBinding.bind, using the default component when none is given.
 */
package com.cylevia.aijiati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cylevia.aijiati.activity.InformManageAct;
import com.cylevia.aijiati.widget.SwitchButton;

public abstract class LayoutActInformanageBinding extends ViewDataBinding {
  @NonNull
  public final SwitchButton btnAbnormal;

  @NonNull
  public final SwitchButton btnMsgInfor;

  @NonNull
  public final SwitchButton btnMsgInforDes;

  @NonNull
  public final SwitchButton btnSmsInfor;

  @NonNull
  public final SwitchButton btnTodo;

  @NonNull
  public final LinearLayout flBack;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected InformManageAct mAct;

  /**
   * The subclass must match this parameter order when it casts its bindings array. Swapping two
   * views of the same type, such as two SwitchButtons, would still compile but would wire the
   * wrong widgets.
   */
  protected LayoutActInformanageBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, SwitchButton btnAbnormal, SwitchButton btnMsgInfor,
      SwitchButton btnMsgInforDes, SwitchButton btnSmsInfor, SwitchButton btnTodo,
      LinearLayout flBack, ImageView ivBack, LinearLayout llLayout, TextView tvDes, TextView tvTip,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAbnormal = btnAbnormal;
    this.btnMsgInfor = btnMsgInfor;
    this.btnMsgInforDes = btnMsgInforDes;
    this.btnSmsInfor = btnSmsInfor;
    this.btnTodo = btnTodo;
    this.flBack = flBack;
    this.ivBack = ivBack;
    this.llLayout = llLayout;
    this.tvDes = tvDes;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract so that the concrete binding can set its dirty flag and schedule a rebind along with
   * storing the value.
   */
  public abstract void setAct(@Nullable InformManageAct act);

  @Nullable
  public InformManageAct getAct() {
    return mAct;
  }

  @NonNull
  public static LayoutActInformanageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutActInformanageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the tree is added to root. With false, root only supplies layout
    // params.
    return (LayoutActInformanageBinding)DataBindingUtil.inflate(inflater, R.layout.layout_act_informanage, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutActInformanageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutActInformanageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with a null parent, so the caller must attach the returned root view.
    return (LayoutActInformanageBinding)DataBindingUtil.inflate(inflater, R.layout.layout_act_informanage, null, false, component);
  }

  public static LayoutActInformanageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutActInformanageBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only when view is the root of layout_act_informanage.
    return (LayoutActInformanageBinding)bind(component, view, R.layout.layout_act_informanage);
  }
}
