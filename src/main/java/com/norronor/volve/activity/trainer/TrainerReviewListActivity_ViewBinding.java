/*
 * Connects TrainerReviewListActivity's toolbar and review list fields to the views with ids
 * tool_bar and recycleviewTrainerReviews, by default searching the activity window's decor view.
 * Each lookup throws when the id is missing or the view is of another type. unbind nulls both
 * fields; a second unbind throws because target is already null.
 */
package com.norronor.volve.activity.trainer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norronor.volve.R;

public class TrainerReviewListActivity_ViewBinding implements Unbinder {
  private TrainerReviewListActivity target;

  @UiThread
  public TrainerReviewListActivity_ViewBinding(TrainerReviewListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainerReviewListActivity_ViewBinding(TrainerReviewListActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.recycleviewTrainerReviews = Utils.findRequiredViewAsType(source, R.id.recycleviewTrainerReviews, "field 'recycleviewTrainerReviews'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainerReviewListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.recycleviewTrainerReviews = null;
  }
}
