/*
 * Wires the bank details fragment's email field and upload button from its inflated view, and
 * clears them again on unbind. Each lookup is required, so a layout missing either id fails at
 * bind time instead of leaving a null field.
 */
package com.norronor.volve.fragment.trainer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norronor.volve.R;

public class BankDetailsTrainerFragment_ViewBinding implements Unbinder {
  private BankDetailsTrainerFragment target;

  @UiThread
  public BankDetailsTrainerFragment_ViewBinding(BankDetailsTrainerFragment target, View source) {
    this.target = target;

    target.etPaypalEmailAddress = Utils.findRequiredViewAsType(source, R.id.etPaypalEmailAddress, "field 'etPaypalEmailAddress'", EditText.class);
    target.btnUpload = Utils.findRequiredViewAsType(source, R.id.btnUpload, "field 'btnUpload'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankDetailsTrainerFragment target = this.target;
    // A second unbind throws, because the first call has already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPaypalEmailAddress = null;
    target.btnUpload = null;
  }
}
