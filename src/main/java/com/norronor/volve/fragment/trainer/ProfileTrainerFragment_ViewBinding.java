/*
 * Binds the seventeen views of ProfileTrainerFragment by id: a round profile image, six text
 * fields, an address field with suggestions, seven day buttons and two action buttons. unbind
 * nulls each of them and the target, and it throws IllegalStateException if called again.
 */
package com.norronor.volve.fragment.trainer;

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

public class ProfileTrainerFragment_ViewBinding implements Unbinder {
  private ProfileTrainerFragment target;

  @UiThread
  public ProfileTrainerFragment_ViewBinding(ProfileTrainerFragment target, View source) {
    this.target = target;

    // profile must be a CircleImageView from the de.hdodenhof library, not a plain ImageView; any
    // other type fails the lookup.
    target.profile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'profile'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.mobileNo = Utils.findRequiredViewAsType(source, R.id.mobileNo, "field 'mobileNo'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.skills = Utils.findRequiredViewAsType(source, R.id.skills, "field 'skills'", EditText.class);
    target.experience = Utils.findRequiredViewAsType(source, R.id.experience, "field 'experience'", EditText.class);
    target.cost = Utils.findRequiredViewAsType(source, R.id.cost, "field 'cost'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", AutoCompleteTextView.class);
    // The seven day buttons are looked up one by one; their ids mix btnSun with lower-case btnmon
    // to btnsat, and the layout must use exactly these ids.
    target.btnSun = Utils.findRequiredViewAsType(source, R.id.btnSun, "field 'btnSun'", Button.class);
    target.btnmon = Utils.findRequiredViewAsType(source, R.id.btnmon, "field 'btnmon'", Button.class);
    target.btntue = Utils.findRequiredViewAsType(source, R.id.btntue, "field 'btntue'", Button.class);
    target.btnwed = Utils.findRequiredViewAsType(source, R.id.btnwed, "field 'btnwed'", Button.class);
    target.btnthu = Utils.findRequiredViewAsType(source, R.id.btnthu, "field 'btnthu'", Button.class);
    target.btnfri = Utils.findRequiredViewAsType(source, R.id.btnfri, "field 'btnfri'", Button.class);
    target.btnsat = Utils.findRequiredViewAsType(source, R.id.btnsat, "field 'btnsat'", Button.class);
    // The id select_hours maps to the field selectHours, and update_profile maps to updateProfile,
    // so the id names and field names differ here.
    target.selectHours = Utils.findRequiredViewAsType(source, R.id.select_hours, "field 'selectHours'", Button.class);
    target.updateProfile = Utils.findRequiredViewAsType(source, R.id.update_profile, "field 'updateProfile'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileTrainerFragment target = this.target;
    // Clearing target before the fields makes any later call to unbind throw instead of touching
    // the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profile = null;
    target.name = null;
    target.mobileNo = null;
    target.email = null;
    target.skills = null;
    target.experience = null;
    target.cost = null;
    target.address = null;
    target.btnSun = null;
    target.btnmon = null;
    target.btntue = null;
    target.btnwed = null;
    target.btnthu = null;
    target.btnfri = null;
    target.btnsat = null;
    target.selectHours = null;
    target.updateProfile = null;
  }
}
