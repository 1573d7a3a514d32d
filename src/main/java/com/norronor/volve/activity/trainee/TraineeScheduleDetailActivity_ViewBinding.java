/*
 * Connects the trainee schedule detail screen's layout views to the activity's fields, and later
 * disconnects them. The constructor looks up each view id under a root view and stores the result
 * in the matching field. unbind sets all ten fields to null and may run only once per binding.
 */
package com.norronor.volve.activity.trainee;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norronor.volve.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TraineeScheduleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. It is null afterwards, which is how a
   * second unbind is detected.
   */
  private TraineeScheduleDetailActivity target;

  @UiThread
  public TraineeScheduleDetailActivity_ViewBinding(TraineeScheduleDetailActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's content view can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TraineeScheduleDetailActivity_ViewBinding(TraineeScheduleDetailActivity target,
      View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing or the view has a
    // different type. The quoted field name is used in that error message.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", CircleImageView.class);
    target.tvTrainerName = Utils.findRequiredViewAsType(source, R.id.tvTrainerName, "field 'tvTrainerName'", TextView.class);
    target.tvTrainerEmail = Utils.findRequiredViewAsType(source, R.id.tvTrainerEmail, "field 'tvTrainerEmail'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tvDateTime, "field 'tvDateTime'", TextView.class);
    target.tvBookedFor = Utils.findRequiredViewAsType(source, R.id.tvBookedFor, "field 'tvBookedFor'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.btnNO = Utils.findRequiredViewAsType(source, R.id.btnNO, "field 'btnNO'", Button.class);
    target.btnYes = Utils.findRequiredViewAsType(source, R.id.btnYes, "field 'btnYes'", Button.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraineeScheduleDetailActivity target = this.target;
    // A second unbind throws instead of silently nulling fields that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.userImage = null;
    target.tvTrainerName = null;
    target.tvTrainerEmail = null;
    target.tvDateTime = null;
    target.tvBookedFor = null;
    target.tvHint = null;
    target.btnNO = null;
    target.btnYes = null;
    target.bottomLayout = null;
  }
}
