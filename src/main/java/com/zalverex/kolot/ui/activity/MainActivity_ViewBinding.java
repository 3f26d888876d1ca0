/*
 * Binds MainActivity's sign-in view: it finds R.id.sign_in_btn under the source view (the window's
 * decor view by default), stores it in target.signIn as a TextView and sends its clicks to
 * target.signIn(). unbind() undoes both and may run only once.
 */
package com.zalverex.kolot.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalverex.kolot.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131493020;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is missing, and castView throws it
    // if the view isn't a TextView.
    view = Utils.findRequiredView(source, R.id.sign_in_btn, "field 'signIn' and method 'signIn'");
    target.signIn = Utils.castView(view, R.id.sign_in_btn, "field 'signIn'", TextView.class);
    view2131493020 = view;
    // DebouncingOnClickListener drops clicks from every such listener until a task it posts to the
    // main thread has run, so a quick double tap calls signIn() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind() throw.
    this.target = null;

    target.signIn = null;

    view2131493020.setOnClickListener(null);
    view2131493020 = null;
  }
}
