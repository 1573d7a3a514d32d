/*
 * Shows the signed-in trainee's booking history as a list. Each time the view is created, the
 * fragment binds its views and requests the booking history for the first stored user ID. The
 * reply callback turns the JSON response array into schedule models, kept in a list that lives as
 * long as the fragment. Entries that pass a status filter go to a new adapter on the recycler
 * view. An empty result or the error reply shows the no-data text instead.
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
import com.norronor.volve.adapter.trainee.ScheduleTraineeAdapter;
import com.norronor.volve.data.datahelper.TraineeDataHelper;
import com.norronor.volve.data.model.TraineeDataModel;
import com.norronor.volve.model.trainee.ScheduleModel;
import com.norronor.volve.sohel.ApiClient;
import com.norronor.volve.sohel.ApiInterface;
import com.norronor.volve.sohel.Helper;
import com.norronor.volve.sohel.JSONParser;
import com.norronor.volve.sohel.S;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleTraineeFragment extends Fragment {

    @BindView(R.id.CheckForUser)
    TextView CheckForUser;

    @BindView(R.id.recycleViewSchedule)
    RecyclerView recycleViewSchedule;

    @BindView(R.id.no_data_found)
    TextView noDataFound;

    /**
     * Created once in the constructor and refilled by each reply, so it outlives view recreation;
     * the adapter is handed this same list.
     */
    ArrayList<ScheduleModel> arrayList;


    public ScheduleTraineeFragment() {
        // Required empty public constructor
        arrayList = new ArrayList<>();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_trainee, container, false);

        // Binding must come before the request so the reply callback finds the view fields already
        // set.
        ButterKnife.bind(this, view);

        getNearByTrainers();

        return view;
    }

    private void getNearByTrainers() {

        // The user ID comes from the first stored user entry, so at least one entry must be stored
        // before the view is created.
        new JSONParser(getActivity()).parseRetrofitRequest(ApiClient.getClient().create(ApiInterface.class).customer_booking_history(
                TraineeDataHelper.getInstance().getUserDataModel().get(0).getUserId()
        ), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("trainee schedule response : " + response);
                // The literal reply error marks a failed request; anything else is parsed as a
                // JSON object whose response key must hold an array.
                if (!response.equals("error")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        JSONArray jsonArray = jsonObject.getJSONArray("response");

                        // Cleared first because the list is kept across calls; without this a
                        // recreated view would show each booking twice.
                        arrayList.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);

                            ScheduleModel sm = new ScheduleModel();

                            // getString throws when a key is missing, which abandons the whole
                            // reply in the catch below and leaves both views as they were.
                            sm.setBookingID(jo.getString("bookingID"));
                            sm.setBookedDate(jo.getString("bookedDate"));
                            sm.setBookedTime(jo.getString("bookedTime"));
                            sm.setBookedHours(jo.getString("bookedHours"));
                            sm.setTrainerID(jo.getString("trainerID"));
                            sm.setUserName(jo.getString("UserName"));
                            sm.setUserProfile(jo.getString("UserProfile"));
                            sm.setUserEmail(jo.getString("UserEmail"));
                            sm.setBookingStatus(jo.getString("bookingStatus"));
                            sm.setReleaseStatus(jo.getString("releaseStatus"));
                            sm.setRatingStatus(jo.getString("ratingStatus"));

                            // Only bookings with status 2 or 4, or not yet rated, are listed
                            if (jo.getString("bookingStatus").equals("2") || jo.getString("bookingStatus").equals("4") || jo.getString("ratingStatus").equals("null")) {
                                // For example, bookingStatus 1 with ratingStatus null is kept,
                                // while bookingStatus 1 with ratingStatus 5 is dropped; a JSON
                                // null also counts, since getString returns it as the text null.
                                arrayList.add(sm);
                            }
                        }

                        if (arrayList.size() > 0) {

                            recycleViewSchedule.setVisibility(View.VISIBLE);
                            noDataFound.setVisibility(View.GONE);

                            // A fresh layout manager and adapter are set on every non-empty reply,
                            // replacing any earlier ones.
                            recycleViewSchedule.setLayoutManager(new LinearLayoutManager(getActivity()));
                            ScheduleTraineeAdapter scheduleAdapter = new ScheduleTraineeAdapter(getActivity(), arrayList);
                            recycleViewSchedule.setAdapter(scheduleAdapter);

                        } else {
                            recycleViewSchedule.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Reached only for the error reply; a parse failure goes to the catch instead
                    // and changes no visibility.
                    recycleViewSchedule.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                }
            }
        });

    }
}
