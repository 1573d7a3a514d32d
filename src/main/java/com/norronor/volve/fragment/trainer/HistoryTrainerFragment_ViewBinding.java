/*
 * Wires the history fragment's heading, list view and empty-state text from the inflated view, and
 * nulls them on unbind. Each lookup is required, so a layout missing any of the three ids fails
 * during binding.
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

public class HistoryTrainerFragment_ViewBinding implements Unbinder {
  private HistoryTrainerFragment target;

  @UiThread
  public HistoryTrainerFragment_ViewBinding(HistoryTrainerFragment target, View source) {
    this.target = target;

    target.CheckForUser = Utils.findRequiredViewAsType(source, R.id.CheckForUser, "field 'CheckForUser'", TextView.class);
    target.recycleViewMain = Utils.findRequiredViewAsType(source, R.id.recycleViewMain, "field 'recycleViewMain'", RecyclerView.class);
    // The no_data_found id maps onto the field noDataFound, and the quoted string is the label
    // used in the failure message.
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryTrainerFragment target = this.target;
    // Unbinding twice throws, since the first call has already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.CheckForUser = null;
    target.recycleViewMain = null;
    target.noDataFound = null;
  }
}
