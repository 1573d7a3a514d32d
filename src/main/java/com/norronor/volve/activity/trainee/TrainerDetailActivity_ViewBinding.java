/*
 * Connects the trainer detail screen's layout views to the activity's sixteen bound fields, and
 * later disconnects them. The constructor looks up each id under a root view and assigns the
 * result to the matching field. unbind sets every field to null and may run only once. The field
 * set and view types must match the activity's declarations, or the assignments will not compile.
 */
package com.norronor.volve.activity.trainee;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norronor.volve.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TrainerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null then marks the binding as cleared.
   */
  private TrainerDetailActivity target;

  @UiThread
  public TrainerDetailActivity_ViewBinding(TrainerDetailActivity target) {
    // The decor view is the root, so every view inside the activity's content can be reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainerDetailActivity_ViewBinding(TrainerDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type. The quoted name
    // identifies the field in the error message.
    target.charges = Utils.findRequiredViewAsType(source, R.id.charges, "field 'charges'", TextView.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingBar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.imageAvailability = Utils.findRequiredViewAsType(source, R.id.imageAvailability, "field 'imageAvailability'", ImageView.class);
    // The view id available_hours is bound to the field availableHours; the id and the field name
    // differ.
    target.availableHours = Utils.findRequiredViewAsType(source, R.id.available_hours, "field 'availableHours'", TextView.class);
    target.experience = Utils.findRequiredViewAsType(source, R.id.experience, "field 'experience'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.skills = Utils.findRequiredViewAsType(source, R.id.skills, "field 'skills'", TextView.class);
    target.hours = Utils.findRequiredViewAsType(source, R.id.hours, "field 'hours'", EditText.class);
    target.tvHintHrs = Utils.findRequiredViewAsType(source, R.id.tvHintHrs, "field 'tvHintHrs'", TextView.class);
    target.bookNow = Utils.findRequiredViewAsType(source, R.id.book_now, "field 'bookNow'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
    target.recycleviewDays = Utils.findRequiredViewAsType(source, R.id.recycleviewDays, "field 'recycleviewDays'", RecyclerView.class);
    target.hoursLayout = Utils.findRequiredViewAsType(source, R.id.hoursLayout, "field 'hoursLayout'", RelativeLayout.class);
    // devider is declared as a plain View, so the untyped lookup is enough and no cast check is
    // needed.
    target.devider = Utils.findRequiredView(source, R.id.devider, "field 'devider'");
    target.tvViewReview = Utils.findRequiredViewAsType(source, R.id.tvViewReview, "field 'tvViewReview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainerDetailActivity target = this.target;
    // A repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call hits the check above.
    this.target = null;

    target.charges = null;
    target.rating = null;
    target.name = null;
    target.imageAvailability = null;
    target.availableHours = null;
    target.experience = null;
    target.distance = null;
    target.skills = null;
    target.hours = null;
    target.tvHintHrs = null;
    target.bookNow = null;
    target.image = null;
    target.recycleviewDays = null;
    target.hoursLayout = null;
    target.devider = null;
    target.tvViewReview = null;
  }
}
