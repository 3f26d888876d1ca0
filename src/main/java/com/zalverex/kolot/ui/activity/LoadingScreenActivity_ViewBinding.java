/*
 * Binds LoadingScreenActivity's load field to the loading_img view inside the given root, which
 * defaults to the window's decor view; unbind clears that field.
 */
package com.zalverex.kolot.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverex.kolot.R;

public class LoadingScreenActivity_ViewBinding implements Unbinder {
  private LoadingScreenActivity target;

  @UiThread
  public LoadingScreenActivity_ViewBinding(LoadingScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingScreenActivity_ViewBinding(LoadingScreenActivity target, View source) {
    this.target = target;

    target.load = Utils.findRequiredViewAsType(source, R.id.loading_img, "field 'load'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingScreenActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.load = null;
  }
}
