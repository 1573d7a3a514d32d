/*
 * Connects WalletTrainerFragment's three view fields to the views in the given layout, and clears
 * them again. The constructor looks up each id in source and fails if a view is missing or of
 * another type. unbind nulls the fields and works only once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.norronor.volve.fragment.trainer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norronor.volve.R;

public class WalletTrainerFragment_ViewBinding implements Unbinder {
  private WalletTrainerFragment target;

  @UiThread
  public WalletTrainerFragment_ViewBinding(WalletTrainerFragment target, View source) {
    this.target = target;

    target.tvWalletAmount = Utils.findRequiredViewAsType(source, R.id.tvWalletAmount, "field 'tvWalletAmount'", TextView.class);
    target.btnRequestForRelease = Utils.findRequiredViewAsType(source, R.id.btnRequestForRelease, "field 'btnRequestForRelease'", Button.class);
    target.tvProcess = Utils.findRequiredViewAsType(source, R.id.tvProcess, "field 'tvProcess'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletTrainerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWalletAmount = null;
    target.btnRequestForRelease = null;
    target.tvProcess = null;
  }
}
