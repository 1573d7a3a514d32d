/*
 * Looks up the six views that TransactionHistoryDetailsActivity uses, assigns them to its fields,
 * and clears them again on unbind. The one-argument constructor searches the activity's window
 * decor view; the two-argument constructor searches any root view it is given.
 */
package com.norronor.volve.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norronor.volve.R;

public class TransactionHistoryDetailsActivity_ViewBinding implements Unbinder {
  private TransactionHistoryDetailsActivity target;

  @UiThread
  public TransactionHistoryDetailsActivity_ViewBinding(
      TransactionHistoryDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionHistoryDetailsActivity_ViewBinding(
      TransactionHistoryDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class; the quoted
    // field name appears in the error if the view is absent or has another type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvTransactionId = Utils.findRequiredViewAsType(source, R.id.tvTransactionId, "field 'tvTransactionId'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionHistoryDetailsActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvDate = null;
    target.tvAmount = null;
    target.tvTransactionId = null;
    target.tvUserName = null;
    target.tvStatus = null;
  }
}
