/*
 * Sets ProfileTraineeFragment's six view fields from the inflated layout when constructed, and
 * sets them back to null on unbind.
 */
package com.norronor.volve.fragment.trainee;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norronor.volve.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds ProfileTraineeFragment's photo, text fields and update button. A missing id or wrong view
 * type throws.
 */
public class ProfileTraineeFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it becomes null once unbind has run.
   */
  private ProfileTraineeFragment target;

  /**
   * Must run on the UI thread, after the layout has been inflated.
   */
  @UiThread
  public ProfileTraineeFragment_ViewBinding(ProfileTraineeFragment target, View source) {
    this.target = target;

    // Each lookup goes by resource id and is checked against the given class; the quoted text
    // names the field in the error.
    target.profile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'profile'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.mobileNo = Utils.findRequiredViewAsType(source, R.id.mobileNo, "field 'mobileNo'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", AutoCompleteTextView.class);
    target.updateProfile = Utils.findRequiredViewAsType(source, R.id.update_profile, "field 'updateProfile'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileTraineeFragment target = this.target;
    // unbind works only once: target is nulled next, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's hold on the views.
    target.profile = null;
    target.name = null;
    target.mobileNo = null;
    target.email = null;
    target.address = null;
    target.updateProfile = null;
  }
}
