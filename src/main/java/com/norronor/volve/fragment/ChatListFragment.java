/*
 * Builds the list of chat partners for whoever is logged in. onCreateView binds the views and
 * checks TraineeDataHelper to decide the role: a stored trainee record sends control to
 * setTraineeData, and its absence sends it to setTrainerData. Each branch requests a list for the
 * stored user's id through JSONParser.parseRetrofitRequest. Its Helper callback rebuilds the
 * shared arrayList from the response's "response" array. It then either shows the RecyclerView
 * with a fresh ChatListAdapter or hides it and shows tvNoData.
 */
package com.norronor.volve.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norronor.volve.R;
import com.norronor.volve.adapter.ChatListAdapter;
import com.norronor.volve.data.datahelper.TraineeDataHelper;
import com.norronor.volve.data.datahelper.TrainerDataHelper;
import com.norronor.volve.model.ChatListModel;
import com.norronor.volve.sohel.ApiClient;
import com.norronor.volve.sohel.ApiInterface;
import com.norronor.volve.sohel.Helper;
import com.norronor.volve.sohel.JSONParser;
import com.norronor.volve.sohel.S;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatListFragment extends Fragment {

    /**
     * These view fields are assigned when ButterKnife.bind runs in onCreateView, so they are null
     * before that and must not be touched earlier.
     */
    @BindView(R.id.recycleViewChatList)
    RecyclerView recycleViewChatList;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.tvHint)
    TextView tvHint;
    /**
     * Each response callback empties this list and fills it again.
     */
    ArrayList<ChatListModel> arrayList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_list, container, false);
        // Binding has to come before either request is started, because the response callbacks
        // write to recycleViewChatList and tvNoData.
        ButterKnife.bind(this, view);

        // A stored trainee means a trainee is logged in; otherwise the user is a trainer
        if (TraineeDataHelper.getInstance().getUserDataModel().size() > 0) {
            setTraineeData();
        } else {
            setTrainerData();
        }

        return view;
    }


    /**
     * Requests the trainer's chat list using the id of the first stored trainer record, so the
     * trainer helper must hold at least one entry when this runs.
     */
    private void setTrainerData() {
        new JSONParser(getActivity()).parseRetrofitRequest(ApiClient.getClient().create(ApiInterface.class).chatting_list_trainer(TrainerDataHelper
                .getInstance().getUserDataModel().get(0).getUserId()), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("chat user list response : " + response);
                // A response equal to "error" skips all parsing, so the list and both views keep
                // whatever state they had.
                if (!response.equals("error")) {
                    try {
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("response");
                        // Clearing before the loop keeps a repeated response from adding the same
                        // partners a second time.
                        arrayList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            ChatListModel chatListModel = new ChatListModel();
                            // The trainer branch reads the partner's id from "customerID", and the
                            // trainee branch reads it from "trainerID". Both store it with
                            // setTrainerID, so in both roles that model field holds the other
                            // party's id.
                            chatListModel.setTrainerID(jsonObject.getString("customerID"));
                            chatListModel.setUserName(jsonObject.getString("UserName"));
                            chatListModel.setUserProfile(jsonObject.getString("UserProfile"));

                            arrayList.add(chatListModel);
                        }

                        // An empty array, such as {"response":[]}, leaves the size at 0, so the
                        // list is hidden and tvNoData is shown instead.
                        if (arrayList.size() > 0) {
                            recycleViewChatList.setVisibility(View.VISIBLE);
                            tvNoData.setVisibility(View.GONE);
                            // Every successful response sets a new layout manager and a new
                            // adapter over arrayList, rather than notifying an existing adapter.
                            recycleViewChatList.setLayoutManager(new LinearLayoutManager(getActivity()));
                            ChatListAdapter adapter = new ChatListAdapter(getActivity(), arrayList);
                            recycleViewChatList.setAdapter(adapter);

                        } else {
                            recycleViewChatList.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Mirrors setTrainerData but calls chatting_list with the first stored trainee's id and reads
     * the partner id from "trainerID". That record is known to exist because onCreateView only
     * calls this after checking the size.
     */
    private void setTraineeData() {
        new JSONParser(getActivity()).parseRetrofitRequest(ApiClient.getClient().create(ApiInterface.class).chatting_list(TraineeDataHelper
                .getInstance().getUserDataModel().get(0).getUserId()), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("chat user list response : " + response);
                if (!response.equals("error")) {
                    try {
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("response");
                        arrayList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            ChatListModel chatListModel = new ChatListModel();
                            chatListModel.setTrainerID(jsonObject.getString("trainerID"));
                            chatListModel.setUserName(jsonObject.getString("UserName"));
                            chatListModel.setUserProfile(jsonObject.getString("UserProfile"));

                            arrayList.add(chatListModel);
                        }

                        if (arrayList.size() > 0) {
                            recycleViewChatList.setVisibility(View.VISIBLE);
                            tvNoData.setVisibility(View.GONE);
                            recycleViewChatList.setLayoutManager(new LinearLayoutManager(getActivity()));
                            ChatListAdapter adapter = new ChatListAdapter(getActivity(), arrayList);
                            recycleViewChatList.setAdapter(adapter);

                        } else {
                            recycleViewChatList.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
