/*
 * Wires the change password fragment's three password fields, its button and its main layout from
 * the inflated view, and nulls them all on unbind. Every lookup is required, so a layout lacking
 * any of the five ids fails when binding instead of leaving a field null.
 */
package com.norronor.volve.fragment.trainer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norronor.volve.R;

public class ChangePasswordTrainerFragment_ViewBinding implements Unbinder {
  private ChangePasswordTrainerFragment target;

  @UiThread
  public ChangePasswordTrainerFragment_ViewBinding(ChangePasswordTrainerFragment target,
      View source) {
    this.target = target;

    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.etOldPassword, "field 'etOldPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", EditText.class);
    target.btnChangePassword = Utils.findRequiredViewAsType(source, R.id.btnChangePassword, "field 'btnChangePassword'", Button.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking a local copy first lets the null check and the field clearing use the same reference
    // after this.target is reset.
    ChangePasswordTrainerFragment target = this.target;
    // Guards against a double unbind: the first call drops the target, so a second call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etConfirmPassword = null;
    target.btnChangePassword = null;
    target.mainLayout = null;
  }
}
