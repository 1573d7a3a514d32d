/*
 * Connects ChangePasswordTraineeFragment to its inflated layout. It looks up the three password
 * fields, the main layout and the change button by id and assigns each to the fragment field of
 * the same name. unbind nulls those five fields and clears the stored fragment reference. Because
 * that reference is checked first, a second unbind fails instead of silently doing nothing. The
 * constructor has to run before onCreateView attaches the click listener, since that listener
 * reads the bound fields.
 */
package com.norronor.volve.fragment.trainee;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norronor.volve.R;

public class ChangePasswordTraineeFragment_ViewBinding implements Unbinder {
  private ChangePasswordTraineeFragment target;

  @UiThread
  public ChangePasswordTraineeFragment_ViewBinding(ChangePasswordTraineeFragment target,
      View source) {
    this.target = target;

    // Each lookup needs a view with that id and the stated type in the source layout. The quoted
    // text is what names the field if the lookup fails.
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.etOldPassword, "field 'etOldPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", EditText.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.btnChangePassword = Utils.findRequiredViewAsType(source, R.id.btnChangePassword, "field 'btnChangePassword'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordTraineeFragment target = this.target;
    // A null reference means unbind already ran, so a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's click handler would read null fields, so unbinding should
    // follow the end of the view's life.
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etConfirmPassword = null;
    target.mainLayout = null;
    target.btnChangePassword = null;
  }
}
