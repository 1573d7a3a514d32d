/*
 * Shows the trainer's past bookings. onCreateView binds the views, sets the heading and
 * immediately requests the booking history for the first user in TrainerDataHelper. The callback
 * turns each array entry into a TrainerScheduleModel, keeps only entries with certain status
 * codes, and hands the kept list to a fresh TrainerScheduleAdapter. The list field is shared
 * across fetches and is emptied at the start of each parse, so a repeat fetch replaces the list
 * rather than appending to it.
 */
package com.norronor.volve.fragment.trainer;

import android.os.Bundle;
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
import com.norronor.volve.adapter.trainer.TrainerScheduleAdapter;
import com.norronor.volve.data.datahelper.TrainerDataHelper;
import com.norronor.volve.data.model.TrainerDataModel;
import com.norronor.volve.model.trainer.TrainerScheduleModel;
import com.norronor.volve.sohel.ApiClient;
import com.norronor.volve.sohel.ApiInterface;
import com.norronor.volve.sohel.Helper;
import com.norronor.volve.sohel.JSONParser;
import com.norronor.volve.sohel.S;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryTrainerFragment extends Fragment {

    @BindView(R.id.CheckForUser)
    TextView CheckForUser;
    @BindView(R.id.recycleViewMain)
    RecyclerView recycleViewMain;
    @BindView(R.id.no_data_found)
    TextView noDataFound;
    /**
     * Holds the filtered bookings. Each fetch empties it and fills it again.
     */
    private List<TrainerScheduleModel> arrayList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main_trainer, container, false);
        ButterKnife.bind(this, view);
        CheckForUser.setText("View your Booking History");
        // Called after binding because the callback writes to recycleViewMain and noDataFound.
        getNearByTrainers();
        return view;
    }

    /**
     * Requests trainer_booking_history for the first user's id. It expects a body of the form
     * {"response":[{...}, ...]}, with every entry carrying the nine keys read below.
     */
    private void getNearByTrainers() {
        new JSONParser(getActivity()).parseRetrofitRequest(ApiClient.getClient().create(ApiInterface.class).trainer_booking_history(TrainerDataHelper.getInstance().getUserDataModel().get(0).getUserId()), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("trainer schedule response : " + response);
                if (!response.equals("error")) {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray jsonArray = object.getJSONArray("response");
                        // The list is cleared only after the array is found, so a reply lacking
                        // "response" throws before this line and keeps the previous list.
                        arrayList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Any entry missing one of the keys throws JSONException and aborts
                            // the whole loop. Entries already added stay in the list, but the
                            // views are not updated.
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            TrainerScheduleModel model = new TrainerScheduleModel();
                            model.setBookingID(jsonObject.getString("bookingID"));
                            model.setBookedDate(jsonObject.getString("bookedDate"));
                            model.setBookedTime(jsonObject.getString("bookedTime"));
                            model.setBookedHours(jsonObject.getString("bookedHours"));
                            model.setUserID(jsonObject.getString("userID"));
                            model.setUserName(jsonObject.getString("UserName"));
                            model.setUserProfile(jsonObject.getString("UserProfile"));
                            model.setUserEmail(jsonObject.getString("UserEmail"));
                            model.setBookingStatus(jsonObject.getString("bookingStatus"));
                            // Only status strings exactly "3" or "0" are kept, so statuses "0",
                            // "1", "3" leave two rows. A numeric 3 in the JSON also matches
                            // because getString returns its text form, but "03" does not.
                            if (jsonObject.getString("bookingStatus").equals("3") || jsonObject.getString("bookingStatus").equals("0")) {
                                arrayList.add(model);
                            }
                        }

                        if (arrayList.size() > 0) {
                            recycleViewMain.setVisibility(View.VISIBLE);
                            noDataFound.setVisibility(View.GONE);
                            // A new layout manager and adapter are set on every successful fetch
                            // rather than refreshing an existing adapter.
                            recycleViewMain.setLayoutManager(new LinearLayoutManager(getActivity()));
                            TrainerScheduleAdapter adapter = new TrainerScheduleAdapter(getActivity(), arrayList);
                            recycleViewMain.setAdapter(adapter);
                        } else {
                            recycleViewMain.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                            noDataFound.setText("History will appear here.");
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    recycleViewMain.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                    noDataFound.setText("History will appear here.");
                }
            }
        });
    }

}
