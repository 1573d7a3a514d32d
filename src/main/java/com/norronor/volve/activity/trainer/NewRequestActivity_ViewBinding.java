/*
 * Connects NewRequestActivity's nine view fields to the views with matching ids and clears them
 * again. The one-argument constructor searches the activity window's decor view; the two-argument
 * one searches any given root. unbind nulls every field so the activity holds no view references
 * afterwards.
 */
package com.norronor.volve.activity.trainer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norronor.volve.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewRequestActivity_ViewBinding implements Unbinder {
  private NewRequestActivity target;

  @UiThread
  public NewRequestActivity_ViewBinding(NewRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewRequestActivity_ViewBinding(NewRequestActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, when the id is absent from
    // source or the view is not of the given class.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.btnDecline = Utils.findRequiredViewAsType(source, R.id.btnDecline, "field 'btnDecline'", Button.class);
    target.btnAccept = Utils.findRequiredViewAsType(source, R.id.btnAccept, "field 'btnAccept'", Button.class);
    target.layoutAcceptDecline = Utils.findRequiredViewAsType(source, R.id.layoutAcceptDecline, "field 'layoutAcceptDecline'", LinearLayout.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", CircleImageView.class);
    target.tvTraineeName = Utils.findRequiredViewAsType(source, R.id.tvTraineeName, "field 'tvTraineeName'", TextView.class);
    target.tvTraineeEmail = Utils.findRequiredViewAsType(source, R.id.tvTraineeEmail, "field 'tvTraineeEmail'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tvDateTime, "field 'tvDateTime'", TextView.class);
    target.tvBookedFor = Utils.findRequiredViewAsType(source, R.id.tvBookedFor, "field 'tvBookedFor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRequestActivity target = this.target;
    // this.target is nulled before the fields, so a second unbind finds null and throws here
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.btnDecline = null;
    target.btnAccept = null;
    target.layoutAcceptDecline = null;
    target.userImage = null;
    target.tvTraineeName = null;
    target.tvTraineeEmail = null;
    target.tvDateTime = null;
    target.tvBookedFor = null;
  }
}
