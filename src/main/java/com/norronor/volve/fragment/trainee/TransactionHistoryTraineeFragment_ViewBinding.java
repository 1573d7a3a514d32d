/*
 * Connects the transaction history fragment's recycler view and two text views to views found by
 * ID in its inflated layout, and clears them on unbind.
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

public class TransactionHistoryTraineeFragment_ViewBinding implements Unbinder {
    private TransactionHistoryTraineeFragment target;

    @UiThread
    public TransactionHistoryTraineeFragment_ViewBinding(TransactionHistoryTraineeFragment target, View source) {
        this.target = target;

        // A missing ID or a view of another type makes the lookup throw, naming the field in the
        // quoted text.
        target.recycleViewTranscationHistory = Utils.findRequiredViewAsType(source, R.id.recycleViewTranscationHistory, "field 'recycleViewTranscationHistory'", RecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransactionHistoryTraineeFragment target = this.target;
        // Keeping the reference in a local before nulling it lets the fields below be cleared
        // once; a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleViewTranscationHistory = null;
        target.tvNoData = null;
        target.tvHint = null;
    }
}
