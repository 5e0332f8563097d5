/*
 * Declares the typed handle for the frame-player layout. It holds final fields for the root
 * RelativeLayout, three buttons, a text field, a camera preview frame, a palette label and a
 * TextureView. It has no bindable variable, so callers use it only to reach views. The static
 * inflate and bind overloads pass R.layout.act_frame_player to DataBindingUtil and cast the
 * result, using the default component when none is given.
 */
package com.cylevia.aijiati.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevia.aijiati.R;

public abstract class ActFramePlayerBinding extends ViewDataBinding {
  /**
   * The subclass fills this from slot 0, the root view, so it is the same view getRoot() returns.
   */
  @NonNull
  public final RelativeLayout activityMain;

  @NonNull
  public final FrameLayout cameraPreview;

  @NonNull
  public final Button control;

  @NonNull
  public final EditText et;

  @NonNull
  public final Button next;

  @NonNull
  public final Button play;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView tvPalette;

  /**
   * Only stores the views the subclass hands in; no listeners or variables are set up here.
   */
  protected ActFramePlayerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout activityMain, FrameLayout cameraPreview, Button control,
      EditText et, Button next, Button play, TextureView textureView, TextView tvPalette) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityMain = activityMain;
    this.cameraPreview = cameraPreview;
    this.control = control;
    this.et = et;
    this.next = next;
    this.play = play;
    this.textureView = textureView;
    this.tvPalette = tvPalette;
  }

  @NonNull
  public static ActFramePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActFramePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // If attachToRoot is true, the inflated tree is added to root; the binding is returned either
    // way.
    return (ActFramePlayerBinding)DataBindingUtil.inflate(inflater, R.layout.act_frame_player, root, attachToRoot, component);
  }

  @NonNull
  public static ActFramePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActFramePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attach, leaving placement to the caller.
    return (ActFramePlayerBinding)DataBindingUtil.inflate(inflater, R.layout.act_frame_player, null, false, component);
  }

  public static ActFramePlayerBinding bind(@NonNull View v) {
    return bind(v, DataBindingUtil.getDefaultComponent());
  }

  public static ActFramePlayerBinding bind(@NonNull View v,
      @Nullable DataBindingComponent component) {
    // The cast holds only when v is the root of an inflated act_frame_player tree.
    return (ActFramePlayerBinding)bind(component, v, R.layout.act_frame_player);
  }
}
