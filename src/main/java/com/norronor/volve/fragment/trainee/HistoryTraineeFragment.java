/*
 * Shows a trainee's past bookings. onCreateView binds the views, sets the header text and calls
 * getNearByTrainers. That method requests customer_booking_history for the stored trainee's id and
 * turns each element of the "response" array into a ScheduleModel. Only bookings with status "3"
 * or "0" go into arrayList, which is then shown with a ScheduleTraineeAdapter. An empty filtered
 * list and an "error" response both show the same placeholder text.
 */
package com.norronor.volve.fragment.trainee;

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
import com.norronor.volve.adapter.trainee.ScheduleTraineeAdapter;
import com.norronor.volve.data.datahelper.TraineeDataHelper;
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

public class HistoryTraineeFragment extends Fragment {

    @BindView(R.id.CheckForUser)
    TextView CheckForUser;
    @BindView(R.id.recycleViewSchedule)
    RecyclerView recycleViewSchedule;
    @BindView(R.id.no_data_found)
    TextView noDataFound;
    /**
     * Holds only the bookings that pass the status filter, and each successful response rebuilds
     * it from scratch.
     */
    ArrayList<ScheduleModel> arrayList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_trainee, container, false);
        ButterKnife.bind(this, view);

        // The header text is set in code, so it replaces whatever text the layout gives
        // CheckForUser.
        CheckForUser.setText("View Your Booking History");

        getNearByTrainers();

        return view;
    }

    private void getNearByTrainers() {

        // Fetches the booking history for the first stored trainee record, so a trainee must be
        // stored before this fragment is shown.
        new JSONParser(getActivity()).parseRetrofitRequest(ApiClient.getClient().create(ApiInterface.class).customer_booking_history(TraineeDataHelper.getInstance().getUserDataModel().get(0).getUserId()), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("trainee schedule response : " + response);
                if (!response.equals("error")) {
                    try {
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("response");
                        // Clearing first keeps bookings from an earlier response from being listed
                        // twice.
                        arrayList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // All eleven fields are read with getString, so an element missing any
                            // key throws JSONException. The catch then leaves both views as they
                            // were, with partially filled data.
                            ScheduleModel model = new ScheduleModel();
                            model.setBookingID(jsonObject.getString("bookingID"));
                            model.setBookedDate(jsonObject.getString("bookedDate"));
                            model.setBookedTime(jsonObject.getString("bookedTime"));
                            model.setBookedHours(jsonObject.getString("bookedHours"));
                            model.setTrainerID(jsonObject.getString("trainerID"));
                            model.setUserName(jsonObject.getString("UserName"));
                            model.setUserProfile(jsonObject.getString("UserProfile"));
                            model.setUserEmail(jsonObject.getString("UserEmail"));
                            model.setBookingStatus(jsonObject.getString("bookingStatus"));
                            model.setReleaseStatus(jsonObject.getString("releaseStatus"));
                            model.setRatingStatus(jsonObject.getString("ratingStatus"));

                            // Only bookings with status "3" or "0" are listed in the history
                            if (jsonObject.getString("bookingStatus").equals("3") || jsonObject.getString("bookingStatus").equals("0")) {
                                // For statuses "0", "1" and "3" in one response, only the first
                                // and third bookings are added, and the list shows two rows.
                                arrayList.add(model);
                            }
                        }

                        // A response whose bookings all have other statuses ends with an empty
                        // list, so it is treated like no data.
                        if (arrayList.size() > 0) {
                            recycleViewSchedule.setVisibility(View.VISIBLE);
                            noDataFound.setVisibility(View.GONE);
                            recycleViewSchedule.setLayoutManager(new LinearLayoutManager(getActivity()));
                            ScheduleTraineeAdapter adapter = new ScheduleTraineeAdapter(getActivity(), arrayList);
                            recycleViewSchedule.setAdapter(adapter);
                        } else {
                            // The placeholder text is written in code each time, rather than
                            // relying on the layout's text for no_data_found.
                            recycleViewSchedule.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                            noDataFound.setText("History will appear here.");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Unlike ChatListFragment, an "error" response here also hides the list and
                    // shows the placeholder.
                    recycleViewSchedule.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                    noDataFound.setText("History will appear here.");
                }
            }
        });
    }
}
