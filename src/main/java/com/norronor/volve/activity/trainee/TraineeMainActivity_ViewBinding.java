/*
 * Looks up TraineeMainActivity's four layouts and the eight icon and label views beside them by
 * id, and stores each in the matching field. unbind clears the stored target and nulls all twelve
 * fields.
 */
package com.norronor.volve.activity.trainee;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norronor.volve.R;

public class TraineeMainActivity_ViewBinding implements Unbinder {
  private TraineeMainActivity target;

  @UiThread
  public TraineeMainActivity_ViewBinding(TraineeMainActivity target) {
    // The one-argument form searches the whole window through the decor view, so it finds these
    // views only after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TraineeMainActivity_ViewBinding(TraineeMainActivity target, View source) {
    this.target = target;

    target.layoutMySchedule = Utils.findRequiredViewAsType(source, R.id.layoutMySchedule, "field 'layoutMySchedule'", LinearLayout.class);
    target.layoutChat = Utils.findRequiredViewAsType(source, R.id.layoutChat, "field 'layoutChat'", LinearLayout.class);
    target.layoutHome = Utils.findRequiredViewAsType(source, R.id.layoutHome, "field 'layoutHome'", LinearLayout.class);
    // The field name differs from the id: layoutProfileButton is bound to R.id.layoutProfile, so
    // renaming either side must keep this pairing.
    target.layoutProfileButton = Utils.findRequiredViewAsType(source, R.id.layoutProfile, "field 'layoutProfileButton'", LinearLayout.class);
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.imgHome, "field 'imgHome'", ImageView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tvHome, "field 'tvHome'", TextView.class);
    target.imgBooking = Utils.findRequiredViewAsType(source, R.id.imgBooking, "field 'imgBooking'", ImageView.class);
    target.tvBooking = Utils.findRequiredViewAsType(source, R.id.tvBooking, "field 'tvBooking'", TextView.class);
    target.imgChat = Utils.findRequiredViewAsType(source, R.id.imgChat, "field 'imgChat'", ImageView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tvChat, "field 'tvChat'", TextView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    target.tvProfile = Utils.findRequiredViewAsType(source, R.id.tvProfile, "field 'tvProfile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraineeMainActivity target = this.target;
    // Clearing target before nulling the views makes any second unbind throw rather than touch a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a view added to one list has to be added
    // to the other.
    target.layoutMySchedule = null;
    target.layoutChat = null;
    target.layoutHome = null;
    target.layoutProfileButton = null;
    target.imgHome = null;
    target.tvHome = null;
    target.imgBooking = null;
    target.tvBooking = null;
    target.imgChat = null;
    target.tvChat = null;
    target.imgProfile = null;
    target.tvProfile = null;
  }
}
