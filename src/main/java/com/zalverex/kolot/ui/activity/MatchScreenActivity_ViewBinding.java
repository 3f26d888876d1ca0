/*
 * Binds MatchScreenActivity's icon and name views and wires the dislike and like buttons to its
 * dislike() and like() methods through debouncing click listeners. The button views are kept in
 * fields so unbind can detach their listeners. unbind also nulls the activity's view fields, and
 * it can only run once.
 */
package com.zalverex.kolot.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalverex.kolot.R;

public class MatchScreenActivity_ViewBinding implements Unbinder {
  private MatchScreenActivity target;

  /**
   * Dislike button, held only so unbind can remove its click listener.
   */
  private View view2131492965;

  /**
   * Like button, held only so unbind can remove its click listener.
   */
  private View view2131492966;

  @UiThread
  public MatchScreenActivity_ViewBinding(MatchScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchScreenActivity_ViewBinding(final MatchScreenActivity target, View source) {
    this.target = target;

    View view;
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon_img, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dislike_btn, "method 'dislike'");
    view2131492965 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls dislike
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dislike();
      }
    });
    view = Utils.findRequiredView(source, R.id.like_btn, "method 'like'");
    view2131492966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.like();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchScreenActivity target = this.target;
    // target is nulled just below, so a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;

    // Listeners are removed before the views are dropped, so the buttons stop referring back to
    // the activity through their anonymous listeners.
    view2131492965.setOnClickListener(null);
    view2131492965 = null;
    view2131492966.setOnClickListener(null);
    view2131492966 = null;
  }
}
