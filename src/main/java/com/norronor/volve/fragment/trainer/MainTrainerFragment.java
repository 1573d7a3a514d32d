/*
 * Shows a trainer's bookings. Each fetch asks the server for the trainer's booking history, keeps
 * the entries whose bookingStatus is "2" or "4" in arrayList, and shows them in a RecyclerView, or
 * shows a no-data label when none are kept. A handler loop started with the view refetches once a
 * second whenever the saved call-trainer flag reads "yes", and each fetch resets that flag to
 * "no". checkStatus parses the same history; when the first entry has status "2" and acceptTime
 * between 1 and 40, it opens a dialog two seconds later that counts down the rest of 40 seconds
 * and whose buttons send status "4" or "0" through performAcceptDecline. arrayList is shared by
 * the list, the dialog and the status change, and callers empty it before each refetch because the
 * fetch only appends.
 */
package com.norronor.volve.fragment.trainer;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norronor.volve.R;
import com.norronor.volve.adapter.trainer.TrainerScheduleAdapter;
import com.norronor.volve.data.datahelper.TrainerDataHelper;
import com.norronor.volve.model.trainer.TrainerScheduleModel;
import com.norronor.volve.sohel.ApiClient;
import com.norronor.volve.sohel.ApiInterface;
import com.norronor.volve.sohel.ConnectionHelper;
import com.norronor.volve.sohel.Helper;
import com.norronor.volve.sohel.JSONParser;
import com.norronor.volve.sohel.S;
import com.norronor.volve.sohel.SavedData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainTrainerFragment extends Fragment {

    @BindView(R.id.CheckForUser)
    TextView CheckForUser;
    @BindView(R.id.recycleViewMain)
    RecyclerView recycleViewMain;
    @BindView(R.id.no_data_found)
    TextView noDataFound;
    /**
     * Kept bookings (status "2" or "4") in server order; index 0 is the booking the dialog shows
     * and performAcceptDecline changes.
     */
    private List<TrainerScheduleModel> arrayList = new ArrayList<>();
    private List<TrainerScheduleModel> arrayListForPopup = new ArrayList<>();
    private String bookingID = "";
    /**
     * Created by startCheckStatus; the poller uses it to skip the refetch and show "No Internet!"
     * when offline.
     */
    ConnectionHelper helper;
    /**
     * Created on the thread running onCreateView, so the poller's runnables run on that thread's
     * looper; onDestroyView removes every pending post.
     */
    Handler handleCheckStatus;
    /**
     * The accept/decline dialog last built by openPopupForRequest; null until the first one is
     * built.
     */
    private Dialog dialog;
    /**
     * acceptTime of the first history entry from the previous checkStatus, 0 before any call.
     */
    private int timeForPopup;
    /**
     * 1 while a dialog is scheduled or showing, 0 otherwise; keeps repeated checkStatus calls from
     * opening a second dialog until the countdown ends or a drop in acceptTime resets it.
     */
    int flagForPopup = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_trainer, container, false);
        ButterKnife.bind(this, view);
        // Loads the list right away, a second before the poller's first tick.
        getNearByTrainers();
        startCheckStatus();
        return view;
    }

    /**
     * Runs on the main thread every 1000 ms. The runnable reposts itself on each tick, even when
     * offline, and stops once the fragment is no longer added or its view is destroyed.
     */
    private void startCheckStatus() {
        handleCheckStatus = new Handler();
        helper = new ConnectionHelper(getActivity());
        handleCheckStatus.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper.isConnectingToInternet()) {

                    if (!isAdded()) {
                        return;
                    }
                    S.E("check timer :    :    :     :    :");
                    // Refetches only when the saved flag reads "yes"; getNearByTrainers sets it
                    // back to "no", so each "yes" causes one refetch. The list is emptied first
                    // because the fetch appends.
                    if (SavedData.getCallTrainer().equals("yes")) {
                        arrayList.clear();
                        getNearByTrainers();
                    }
                } else {
                    S.T(getActivity(), "No Internet!");
                }
                handleCheckStatus.postDelayed(this, 1000);
            }
        }, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The poller that onCreateView started ends with its view; a new view starts a new one.
        handleCheckStatus.removeCallbacksAndMessages(null);
    }

    /**
     * Fetches the same history as getNearByTrainers but rebuilds arrayList without touching the
     * views, then decides whether to show the accept/decline dialog for the first entry.
     */
    private void checkStatus() {

        new JSONParser(getActivity()).parseRetrofitRequest(ApiClient.getClient().create(ApiInterface.class).trainer_booking_history(TrainerDataHelper.getInstance().getUserDataModel().get(0).getUserId()), new Helper() {
            @Override
            public void backResponse(String response) {
                // An "error" response leaves arrayList, the dialog and both popup fields as they
                // were.
                if (!response.equals("error")) {
                    try {
                        JSONObject jsonObjectMain = new JSONObject(response);
                        JSONArray jsonArray = jsonObjectMain.getJSONArray("response");
                        // An empty response array throws here, before arrayList is cleared, and
                        // the catch below leaves everything unchanged.
                        final JSONObject jsonForPopup = jsonArray.getJSONObject(0);
                        arrayList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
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

                            // Only status "2" and "4" are kept; every other entry is parsed and
                            // dropped.
                            if (jsonObject.getString("bookingStatus").equals("2") || jsonObject.getString("bookingStatus").equals("4")) {
                                arrayList.add(model);
                            }
                        }
                        // The dialog is considered only for a first entry in status "2" whose
                        // acceptTime lies in 1..40, the same 40 the countdown subtracts from.
                        if (jsonForPopup.getString("bookingStatus").equals("2") && jsonForPopup.getInt("acceptTime") > 0 && jsonForPopup.getInt("acceptTime") <= 40) {

                            // When acceptTime is lower than on the last call, for example 30 then
                            // 3, the open dialog is dismissed, the flag reset and the list
                            // refetched, so the check below can schedule a new dialog in this same
                            // call.
                            if (timeForPopup > jsonForPopup.getInt("acceptTime")) {
                                flagForPopup = 0;
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                arrayList.clear();
                                getNearByTrainers();
                            }

                            if (flagForPopup == 0) {
                                flagForPopup = 1;
                                // Opens the dialog 2000 ms later with the acceptTime read in this
                                // call; the flag set just before keeps later calls from scheduling
                                // another.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            openPopupForRequest(jsonForPopup.getInt("acceptTime"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 2000);
                            }
                        }

                        // Saved on every parsed response, whether or not a dialog was considered,
                        // for the comparison on the next call.
                        timeForPopup = jsonForPopup.getInt("acceptTime");
                        S.E("check for popup  : : : " + jsonForPopup.getString("acceptTime"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    /**
     * Builds and shows a dialog for arrayList.get(0), which is the status "2" first entry that
     * checkStatus kept, so arrayList must not be empty here.
     */
    private void openPopupForRequest(int acceptTime) {
        FragmentActivity activity = getActivity();
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.popup_accept_decline);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Back presses and outside taps are ignored, so only the two buttons or the end of the
        // countdown close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);


        final Button btnDecline = dialog.findViewById(R.id.btnDecline);
        Button btnAccept = dialog.findViewById(R.id.btnAccept);
        final ImageView userImage = dialog.findViewById(R.id.userImage);
        final TextView tvTraineeName = dialog.findViewById(R.id.tvTraineeName);
        final TextView tvTraineeEmail = dialog.findViewById(R.id.tvTraineeEmail);
        final TextView tvDateTime = dialog.findViewById(R.id.tvDateTime);
        final TextView tvBookedFor = dialog.findViewById(R.id.tvBookedFor);

        final TextView tvTimer = dialog.findViewById(R.id.tvTimer);

        final ProgressBar progressBarCircle = dialog.findViewById(R.id.progressBarCircle);

        // Seconds left to answer: an acceptTime of 15 gives 25, so the timer starts at 25000 ms.
        int timeInSeconds = 40 - acceptTime;

        long timeInMiliSe = TimeUnit.SECONDS.toMillis(timeInSeconds);
        new CountDownTimer(timeInMiliSe, 1000) {

            public void onTick(long millisUntilFinished) {
                String hms = String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
                // The remainder modulo 60000, divided by 1000, gives the seconds within the
                // minute, so 25000 ms shows "00:25".
                long milis = TimeUnit.MILLISECONDS.toMillis(millisUntilFinished);
                milis = milis % 60000;
                milis = milis / 1000;

                tvTimer.setText(hms + ":" + String.format("%02d", milis));

                // Progress counts down in whole seconds left, 25 at the first tick of the example.
                progressBarCircle.setProgress((int) (millisUntilFinished / 1000));
            }

            // When time runs out the dialog closes, the flag is reset so a later checkStatus can
            // open another, and the list is refetched without sending any status.
            public void onFinish() {

                dialog.dismiss();
                flagForPopup = 0;
                arrayList.clear();
                getNearByTrainers();

            }
        }.start();

        tvTraineeName.setText(arrayList.get(0).getUserName());
        tvTraineeEmail.setText(arrayList.get(0).getUserEmail());
        tvDateTime.setText(S.parseDateToddMMyyyy(arrayList.get(0).getBookedDate()) + " | " + S.changeHourFormat(arrayList.get(0).getBookedTime()));
        tvBookedFor.setText("Booked For : " + arrayList.get(0).getBookedHours() + " Hours");

        // With an empty profile string no image is loaded and the image view stays as inflated.
        if (!arrayList.get(0).getUserProfile().equals("")) {
            S.setImageByPicaso(getActivity(), arrayList.get(0).getUserProfile(), userImage, null);
        }

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Status "4" accepts; it is one of the two statuses the list keeps.
                performAcceptDecline("4");
            }
        });

        btnDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Status "0" declines; the list drops entries with it.
                performAcceptDecline("0");
            }
        });

        dialog.show();
    }

    /**
     * Sends the new status for the booking at arrayList index 0. On any response but "error" it
     * shows a toast and refetches the list; on "error" it changes nothing.
     */
    private void performAcceptDecline(final String status) {
        new JSONParser(getActivity()).parseRetrofitRequest(ApiClient.getClient()
                .create(ApiInterface.class).changeBookingStatus(arrayList.get(0).getBookingID(), status), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("change booking status response : " + response);
                if (!response.equals("error")) {
                    if (status.equals("4")) {
                        S.T(getActivity(), "Request Accepted.");
                    } else if (status.equals("0")) {
                        S.T(getActivity(), "Request Declined.");
                    }

                    // Cleared before refetching because getNearByTrainers appends.
                    arrayList.clear();
                    getNearByTrainers();
                }
            }
        });
    }

    /**
     * Appends the kept bookings to arrayList, so callers empty it first, and then shows either the
     * list or the no-data label.
     */
    private void getNearByTrainers() {

        // Reset before the request, so the poller starts no further fetch unless the flag is set
        // to "yes" again.
        SavedData.saveCallTrainer("no");

        new JSONParser(getActivity()).parseRetrofitRequest(ApiClient.getClient().create(ApiInterface.class).trainer_booking_history(TrainerDataHelper.getInstance().getUserDataModel().get(0).getUserId()), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("trainer schedule response : " + response);
                if (!response.equals("error")) {
                    try {
                        JSONObject jsonObjectMain = new JSONObject(response);
                        JSONArray jsonArray = jsonObjectMain.getJSONArray("response");
                        for (int i = 0; i < jsonArray.length(); i++) {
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

                            if (jsonObject.getString("bookingStatus").equals("2") || jsonObject.getString("bookingStatus").equals("4")) {
                                arrayList.add(model);
                            }
                        }

                        // A new layout manager and adapter over the whole arrayList are set on
                        // each fetch.
                        if (arrayList.size() > 0) {
                            recycleViewMain.setVisibility(View.VISIBLE);
                            noDataFound.setVisibility(View.GONE);
                            recycleViewMain.setLayoutManager(new LinearLayoutManager(getActivity()));
                            TrainerScheduleAdapter adapter = new TrainerScheduleAdapter(getActivity(), arrayList);
                            recycleViewMain.setAdapter(adapter);
                        } else {
                            recycleViewMain.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        // A parse failure leaves the views as they were; entries appended before
                        // the failure stay in arrayList.
                        e.printStackTrace();
                    }
                } else {
                    // An "error" response hides the list and shows the no-data label.
                    recycleViewMain.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                }
            }
        });

    }
}
