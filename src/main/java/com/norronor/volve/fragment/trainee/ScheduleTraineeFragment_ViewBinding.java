/*
 * Connects the schedule fragment's three view fields to views found by ID in its inflated layout,
 * and clears them again on unbind.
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

public class ScheduleTraineeFragment_ViewBinding implements Unbinder {
    private ScheduleTraineeFragment target;

    @UiThread
    public ScheduleTraineeFragment_ViewBinding(ScheduleTraineeFragment target, View source) {
        this.target = target;

        // Each lookup throws if the ID is absent from the layout or the view has another type; the
        // quoted text names the field in that message.
        target.CheckForUser = Utils.findRequiredViewAsType(source, R.id.CheckForUser, "field 'CheckForUser'", TextView.class);
        target.recycleViewSchedule = Utils.findRequiredViewAsType(source, R.id.recycleViewSchedule, "field 'recycleViewSchedule'", RecyclerView.class);
        target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScheduleTraineeFragment target = this.target;
        // A second unbind call fails here, because the first call has already dropped the target
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.CheckForUser = null;
        target.recycleViewSchedule = null;
        target.noDataFound = null;
    }
}
