/*
 * Looks up the fragment's three views in the given root view as soon as the binding is built, and
 * the fields stay set until unbind returns them to null.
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

/**
 * Binds MainTraineeFragment's three views by id and clears them on unbind.
 */
public class MainTraineeFragment_ViewBinding implements Unbinder {
  private MainTraineeFragment target;

  @UiThread
  public MainTraineeFragment_ViewBinding(MainTraineeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when source has no view with this id or the view is not of the
    // given class; the quoted text names the field in that error.
    target.CheckForUser = Utils.findRequiredViewAsType(source, R.id.CheckForUser, "field 'CheckForUser'", TextView.class);
    target.recycleViewMain = Utils.findRequiredViewAsType(source, R.id.recycleViewMain, "field 'recycleViewMain'", RecyclerView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTraineeFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.CheckForUser = null;
    target.recycleViewMain = null;
    target.noDataFound = null;
  }
}
