/*
 * Finds PaymentActivity's toolbar, hint, five input fields and pay button by id and stores each in
 * its field, then nulls them on unbind. Without a source view, the activity's window decor view is
 * searched.
 */
package com.norronor.volve.activity.trainee;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norronor.volve.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent from the layout or the view
    // is not of the given class. A layout edit that drops or retypes one of these ids breaks the
    // screen at bind time.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.etCardNumber, "field 'etCardNumber'", EditText.class);
    target.etMm = Utils.findRequiredViewAsType(source, R.id.etMm, "field 'etMm'", EditText.class);
    target.etYy = Utils.findRequiredViewAsType(source, R.id.etYy, "field 'etYy'", EditText.class);
    target.etCVC = Utils.findRequiredViewAsType(source, R.id.etCVC, "field 'etCVC'", EditText.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btnPay, "field 'btnPay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    // target doubles as the bound flag, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvHint = null;
    target.etEmail = null;
    target.etCardNumber = null;
    target.etMm = null;
    target.etYy = null;
    target.etCVC = null;
    target.btnPay = null;
  }
}
