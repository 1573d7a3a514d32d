/*
 * ButterKnife.bind(this) in ConversationActivity reaches this class by its name; it looks up the
 * three views in the activity's view tree and assigns them to the @BindView fields.
 */
package com.norronor.volve.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norronor.volve.R;

/**
 * Binds ConversationActivity's message list, input field and send button. A missing id or wrong
 * view type throws.
 */
public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    // Without an explicit root, the window's decor view is searched, which holds the layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
    this.target = target;

    target.recycleViewConversation = Utils.findRequiredViewAsType(source, R.id.recycleViewConversation, "field 'recycleViewConversation'", RecyclerView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target makes any later unbind call throw at the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.recycleViewConversation = null;
    target.etMessage = null;
    target.btnSend = null;
  }
}
