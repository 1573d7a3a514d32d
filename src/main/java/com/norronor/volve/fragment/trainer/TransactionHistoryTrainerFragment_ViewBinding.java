/*
 * Binds TransactionHistoryTrainerFragment's list, no-data label and CheckForUser label by id and
 * type; unbind nulls them and the target, and a second unbind throws IllegalStateException.
 */
package com.norronor.volve.fragment.trainer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norronor.volve.R;

public class TransactionHistoryTrainerFragment_ViewBinding implements Unbinder {
  private TransactionHistoryTrainerFragment target;

  @UiThread
  public TransactionHistoryTrainerFragment_ViewBinding(TransactionHistoryTrainerFragment target,
      View source) {
    this.target = target;

    // The layout must contain recycleViewTranscationHistory spelled exactly as written, or the
    // lookup fails with an exception that names the quoted field.
    target.recycleViewTranscationHistory = Utils.findRequiredViewAsType(source, R.id.recycleViewTranscationHistory, "field 'recycleViewTranscationHistory'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.CheckForUser = Utils.findRequiredViewAsType(source, R.id.CheckForUser, "field 'CheckForUser'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionHistoryTrainerFragment target = this.target;
    // Throwing here keeps a binding from being cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleViewTranscationHistory = null;
    target.tvNoData = null;
    target.CheckForUser = null;
  }
}
