/*
 * Connects ChatListFragment to its inflated layout by looking up three views by id and storing
 * them in the fragment's fields. unbind reverses this by nulling those fields and dropping its own
 * reference to the fragment, so the object can be unbound only once.
 */
package com.norronor.volve.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norronor.volve.R;

public class ChatListFragment_ViewBinding implements Unbinder {
  private ChatListFragment target;

  @UiThread
  public ChatListFragment_ViewBinding(ChatListFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the failure message raised when the id is missing from
    // the layout or the view has another type.
    target.recycleViewChatList = Utils.findRequiredViewAsType(source, R.id.recycleViewChatList, "field 'recycleViewChatList'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListFragment target = this.target;
    // A second unbind finds the reference already null and throws, which is why the reference is
    // cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleViewChatList = null;
    target.tvNoData = null;
    target.tvHint = null;
  }
}
