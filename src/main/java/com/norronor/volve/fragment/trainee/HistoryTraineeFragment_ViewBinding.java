/*
 * Connects HistoryTraineeFragment to its inflated layout. It looks up the header text, the
 * schedule list and the placeholder text by id and stores them in the fragment's fields. The view
 * with id no_data_found goes into the field noDataFound. unbind nulls all three fields and clears
 * the fragment reference, and it throws if called again.
 */
package com.norronor.volve.fragment.trainee;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norronor.volve.R;

public class HistoryTraineeFragment_ViewBinding implements Unbinder {
  private HistoryTraineeFragment target;

  @UiThread
  public HistoryTraineeFragment_ViewBinding(HistoryTraineeFragment target, View source) {
    this.target = target;

    target.CheckForUser = Utils.findRequiredViewAsType(source, R.id.CheckForUser, "field 'CheckForUser'", TextView.class);
    target.recycleViewSchedule = Utils.findRequiredViewAsType(source, R.id.recycleViewSchedule, "field 'recycleViewSchedule'", RecyclerView.class);
    // The layout id no_data_found and the field name noDataFound differ, so renaming either side
    // means updating this lookup too.
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryTraineeFragment target = this.target;
    // A cleared reference signals an earlier unbind, and the call fails rather than nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.CheckForUser = null;
    target.recycleViewSchedule = null;
    target.noDataFound = null;
  }
}
