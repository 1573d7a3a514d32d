/*
 * Binds WelcomeActivity's two buttons and its trainee layout, from the activity's window or from a
 * given root view, and nulls them again on unbind.
 */
package com.norronor.volve.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norronor.volve.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.traineeBtn = Utils.findRequiredViewAsType(source, R.id.trainee_btn, "field 'traineeBtn'", Button.class);
    target.trainerBtn = Utils.findRequiredViewAsType(source, R.id.trainer_btn, "field 'trainerBtn'", Button.class);
    target.trainee = Utils.findRequiredViewAsType(source, R.id.trainee, "field 'trainee'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.traineeBtn = null;
    target.trainerBtn = null;
    target.trainee = null;
  }
}
