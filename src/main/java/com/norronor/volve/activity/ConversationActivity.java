/*
 * Shows one chat thread and sends messages into it. onCreate resolves the two user ids and wires
 * the list before the first load; getMessages fetches the whole thread, and sendMessage posts one
 * message, then reloads through getMessages on success. The push receiver is registered only
 * between onResume and onPause, so a push reloads the thread only while this screen is in front.
 * Every server reply arrives as a string through a Helper callback, where "error" marks failure.
 */
package com.norronor.volve.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norronor.volve.AppController;
import com.norronor.volve.R;
import com.norronor.volve.adapter.ConversationAdapter;
import com.norronor.volve.data.datahelper.TraineeDataHelper;
import com.norronor.volve.data.datahelper.TrainerDataHelper;
import com.norronor.volve.model.Messages;
import com.norronor.volve.sohel.ApiClient;
import com.norronor.volve.sohel.ApiInterface;
import com.norronor.volve.sohel.Helper;
import com.norronor.volve.sohel.JSONParser;
import com.norronor.volve.sohel.S;
import com.norronor.volve.sohel.UserAccount;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The conversation with the user named by the "id", "name" and "image" extras. It reloads when
 * MyFirebaseMessagingService sends the local "pushNotification" broadcast.
 */
public class ConversationActivity extends BaseActivity {

    @BindView(R.id.recycleViewConversation)
    RecyclerView recycleViewConversation;
    @BindView(R.id.etMessage)
    EditText etMessage;
    @BindView(R.id.btnSend)
    Button btnSend;

    /**
     * The logged-in user's id, sent as the first id on both requests; other_id is the partner from
     * the "id" extra.
     */
    private String user_id;
    private String other_id;
    private ConversationAdapter adapter;
    /**
     * The list handed to the adapter at construction; each load builds a new list instead of
     * adding to this one.
     */
    private final ArrayList<Messages> arrayList = new ArrayList<>();

    /**
     * The broadcast's contents are ignored: any "pushNotification" broadcast reloads the whole
     * thread.
     */
    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getMessages();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come after super.onCreate, since BaseActivity sets the content view there;
        // the toolbar used on the next line is found in that same call.
        ButterKnife.bind(this);
        setToolbarWithBackButton(getIntent().getStringExtra("name"));

        other_id = getIntent().getStringExtra("id");
        // The logged-in user is the stored trainee, or else the stored trainer.
        if (TraineeDataHelper.getInstance().getUserDataModel().size() > 0)
            user_id = TraineeDataHelper.getInstance().getUserDataModel().get(0).getUserId();
        else
            user_id = TrainerDataHelper.getInstance().getUserDataModel().get(0).getUserId();

        recycleViewConversation.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConversationAdapter(this, arrayList);
        recycleViewConversation.setAdapter(adapter);
        // user_id, other_id and the adapter must all be set before this call, since the request
        // uses the ids and the callback uses the adapter.
        getMessages();

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send goes out only when UserAccount.isEmpty returns true for the field; the
                // text is sent as typed, without trimming.
                if (UserAccount.isEmpty(etMessage)) {
                    sendMessage(etMessage.getText().toString());
                }
            }
        });
    }

    /**
     * Builds a fresh Messages list from every entry of the "response" array, six string fields
     * each, and gives it to the adapter. A missing key or bad JSON is printed and leaves the list
     * on screen as it was; an "error" reply changes nothing.
     */
    private void getMessages() {
        new JSONParser(this).parseRetrofitRequest(ApiClient.getClient().create(ApiInterface.class).conversation(user_id, other_id), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("conversation response : " + response);
                if (!response.equals("error")) {
                    try {
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("response");
                        ArrayList<Messages> messages = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Messages m = new Messages();
                            m.setMessageBy(jsonObject.getString("messageBy"));
                            m.setMessageFor(jsonObject.getString("messageFor"));
                            m.setMessage(jsonObject.getString("message"));
                            m.setMessageDate(jsonObject.getString("messageDate"));
                            m.setByUserProfile(jsonObject.getString("byUserProfile"));
                            m.setForUserProfile(jsonObject.getString("forUserProfile"));
                            messages.add(m);
                        }
                        adapter.setFilter(messages);
                        // Scrolls to the newest entry, e.g. 3 messages scroll to index 2; the size
                        // check avoids asking for position -1 when the thread is empty.
                        if (messages.size() > 0)
                            recycleViewConversation.scrollToPosition(messages.size() - 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void sendMessage(String message) {
        new JSONParser(this).parseRetrofitRequest(ApiClient.getClient().create(ApiInterface.class).send_message(user_id, other_id, message), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("send message response : " + response);
                if (!response.equals("error")) {
                    // On success the field is cleared and the thread reloaded, so the sent message
                    // comes back from the server rather than being added locally; on failure the
                    // typed text stays for another try.
                    etMessage.setText("");
                    getMessages();
                } else {
                    S.T(ConversationActivity.this, "Message not sent.");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((AppController) getApplicationContext()).setCurrentActivity(this);
        // Registered here and removed in onPause, so each registration is matched by one removal
        // and pushes arriving while paused cause no reload.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("pushNotification"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        super.onPause();
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_conversation;
    }
}
