/*
 * Shows the trainers the server reports near the trainee's current position, or a no-data message.
 * onCreateView binds the views and starts one request. Its callback parses the reply into
 * arrayList, then either attaches a new adapter over that list or switches to the empty view. The
 * request uses the first stored trainee's id and the coordinates held in TraineeMainActivity's
 * static lat and lng at the moment of the call.
 */
package com.norronor.volve.fragment.trainee;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.norronor.volve.activity.trainee.TraineeMainActivity;
import com.norronor.volve.adapter.trainee.NearByTrainerAdapter;
import com.norronor.volve.data.datahelper.TraineeDataHelper;
import com.norronor.volve.model.trainee.NearByTrainerModel;
import com.norronor.volve.sohel.ApiClient;
import com.norronor.volve.sohel.ApiInterface;
import com.norronor.volve.sohel.Helper;
import com.norronor.volve.sohel.JSONParser;
import com.norronor.volve.sohel.S;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The trainee's home: trainers near TraineeMainActivity.lat and lng, nearest first.
 */
public class MainTraineeFragment extends Fragment {

    @BindView(R.id.CheckForUser)
    TextView CheckForUser;
    @BindView(R.id.recycleViewMain)
    RecyclerView recycleViewMain;
    @BindView(R.id.no_data_found)
    TextView noDataFound;

    /**
     * Owned by this fragment and handed to the adapter. It is cleared before each fill, so a
     * repeated request does not duplicate rows.
     */
    ArrayList<NearByTrainerModel> arrayList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the fragment_main_trainer layout; the heading text is set in code just below.
        View view = inflater.inflate(R.layout.fragment_main_trainer, container, false);
        ButterKnife.bind(this, view);
        CheckForUser.setText("Trainers near you");
        // Runs after binding, because the callback writes to the bound views.
        getNearByTrainers();
        return view;
    }

    private void getNearByTrainers() {
        // Needs a stored trainee, since get(0) takes the first one's id. lat and lng become text
        // through String.valueOf; for example 59.91 becomes "59.91".
        new JSONParser(getActivity()).parseRetrofitRequest(ApiClient.getClient().create(ApiInterface.class).nearby_trainers(
                TraineeDataHelper.getInstance().getUserDataModel().get(0).getUserId(),
                String.valueOf(TraineeMainActivity.lat), String.valueOf(TraineeMainActivity.lng)), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("near by trainers response : " + response);
                // The parser hands back the literal "error" on failure. Any other text is parsed
                // as a JSON object holding a "response" array.
                if (!response.equals("error")) {
                    try {
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("response");
                        arrayList.clear();
                        // A missing key in any item throws and stops the loop. The catch below
                        // then leaves both views as they were.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            NearByTrainerModel model = new NearByTrainerModel();
                            model.setID(jsonObject.getString("ID"));
                            model.setUserName(jsonObject.getString("UserName"));
                            model.setUserProfile(jsonObject.getString("UserProfile"));
                            model.setDistance(jsonObject.getString("distance"));
                            model.setTraingAddress(jsonObject.getString("traingAddress"));
                            model.setCost_hours(jsonObject.getString("cost_hours"));
                            model.setType(jsonObject.getString("type"));
                            arrayList.add(model);
                        }
                        // An empty array is handled like a failed request: the list is hidden and
                        // the no-data text is shown.
                        if (arrayList.size() > 0) {
                            recycleViewMain.setVisibility(View.VISIBLE);
                            noDataFound.setVisibility(View.GONE);
                            // A fresh layout manager and adapter are set on every successful
                            // reply.
                            recycleViewMain.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recycleViewMain.setAdapter(new NearByTrainerAdapter(getActivity(), arrayList));
                        } else {
                            recycleViewMain.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    recycleViewMain.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
