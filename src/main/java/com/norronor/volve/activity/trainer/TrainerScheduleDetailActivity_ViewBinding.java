/*
 * Assigns each of TrainerScheduleDetailActivity's seven view fields by looking up its id under a
 * root view, and sets them all back to null on unbind.
 */
package com.norronor.volve.activity.trainer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norronor.volve.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TrainerScheduleDetailActivity_ViewBinding implements Unbinder {
  private TrainerScheduleDetailActivity target;

  @UiThread
  public TrainerScheduleDetailActivity_ViewBinding(TrainerScheduleDetailActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainerScheduleDetailActivity_ViewBinding(TrainerScheduleDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is missing or the view has a
    // different type, so a layout mismatch fails here rather than later.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", CircleImageView.class);
    target.tvTraineeName = Utils.findRequiredViewAsType(source, R.id.tvTraineeName, "field 'tvTraineeName'", TextView.class);
    target.tvTraineeEmail = Utils.findRequiredViewAsType(source, R.id.tvTraineeEmail, "field 'tvTraineeEmail'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tvDateTime, "field 'tvDateTime'", TextView.class);
    target.tvBookedFor = Utils.findRequiredViewAsType(source, R.id.tvBookedFor, "field 'tvBookedFor'", TextView.class);
    target.btnRequestForRelease = Utils.findRequiredViewAsType(source, R.id.btnRequestForRelease, "field 'btnRequestForRelease'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainerScheduleDetailActivity target = this.target;
    // A second unbind throws, because the first call sets target to null before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.userImage = null;
    target.tvTraineeName = null;
    target.tvTraineeEmail = null;
    target.tvDateTime = null;
    target.tvBookedFor = null;
    target.btnRequestForRelease = null;
  }
}
