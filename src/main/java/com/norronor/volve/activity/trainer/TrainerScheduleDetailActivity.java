/*
 * Shows one booked training session to the trainer, filled entirely from intent extras: the
 * trainee's name, email and photo, the date and start time, and the booked hours. The release
 * button is shown only when the booking status extra is "4". Tapping it asks the server to set the
 * booking's status to "3" and, on any reply other than "error", shows a toast and opens
 * TrainerMainActivity through S.I_clear. popUpRating builds a dialog that posts a rating and a
 * review for the booking, from the signed-in trainer to the user_id extra. Both network calls go
 * through JSONParser.parseRetrofitRequest, which passes the reply string to a Helper callback.
 */
package com.norronor.volve.activity.trainer;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norronor.volve.AppController;
import com.norronor.volve.R;
import com.norronor.volve.activity.BaseActivity;
import com.norronor.volve.data.datahelper.TrainerDataHelper;
import com.norronor.volve.sohel.ApiClient;
import com.norronor.volve.sohel.ApiInterface;
import com.norronor.volve.sohel.Helper;
import com.norronor.volve.sohel.JSONParser;
import com.norronor.volve.sohel.S;
import com.norronor.volve.sohel.UserAccount;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainerScheduleDetailActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.userImage)
    CircleImageView userImage;
    @BindView(R.id.tvTraineeName)
    TextView tvTraineeName;
    @BindView(R.id.tvTraineeEmail)
    TextView tvTraineeEmail;
    @BindView(R.id.tvDateTime)
    TextView tvDateTime;
    @BindView(R.id.tvBookedFor)
    TextView tvBookedFor;
    @BindView(R.id.btnRequestForRelease)
    Button btnRequestForRelease;
    /**
     * These defaults are replaced in onCreate by the intent extras of the same names, and
     * getStringExtra returns null for any extra the intent lacks.
     */
    String trainee_name = "", trainee_email = "", trainee_image = "", date = "", time = "", hours = "";
    String booking_id = "", booking_status = "";
    private String user_id;

    private AppController appController;

    @Override
    protected int getContentResId() {
        return R.layout.activity_trainer_schedule_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must come before any bound view is used, because the @BindView fields stay null
        // until it runs.
        ButterKnife.bind(this);

        setToolbarWithBackButton("Schedule Detail");

        // The activity registers itself with the application object here, and again in onResume,
        // so it is current whenever it is on screen.
        appController = (AppController) getApplicationContext();
        appController.setCurrentActivity(this);

        trainee_name = getIntent().getStringExtra("trainee_name");
        trainee_email = getIntent().getStringExtra("trainee_email");
        trainee_image = getIntent().getStringExtra("trainee_image");
        date = getIntent().getStringExtra("date");
        time = getIntent().getStringExtra("time");
        hours = getIntent().getStringExtra("hours");
        booking_id = getIntent().getStringExtra("booking_id");
        booking_status = getIntent().getStringExtra("booking_status");
        user_id = getIntent().getStringExtra("user_id");

        // For example, status "4" shows the button, while "3" or any other value hides it with
        // GONE, which also removes its space from the layout.
        if (booking_status.equals("4"))
            btnRequestForRelease.setVisibility(View.VISIBLE);
        else
            btnRequestForRelease.setVisibility(View.GONE);

        tvTraineeName.setText(trainee_name);
        tvTraineeEmail.setText(trainee_email);
        // Joins the formatted date and start time with " | " so both appear in one line of text.
        tvDateTime.setText(S.parseDateToddMMyyyy(date) + " | " + S.changeHourFormat(time));
        // For example, hours "2" gives "Booked For : 2 Hours".
        tvBookedFor.setText("Booked For : " + hours + " Hours");

        // An empty image extra skips the load, so the image view keeps whatever the layout gives
        // it.
        if (!trainee_image.equals("")) {
            S.setImageByPicaso(this, trainee_image, userImage, null);
        }

        btnRequestForRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestForRelease();
            }
        });
    }

    /**
     * Sends booking_id with the new status "3". Success is judged only by the reply not being the
     * string "error", and the reply body is otherwise only logged.
     */
    private void requestForRelease() {
        JSONParser jsonParser = new JSONParser(this);
        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        jsonParser.parseRetrofitRequest(service.changeBookingStatus(booking_id, "3"), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("change booking status response : " + response);
                if (!response.equals("error")) {
                    S.T(TrainerScheduleDetailActivity.this, "Session Ended.");
                    // On success the activity leaves through S.I_clear to TrainerMainActivity; on
                    // "error" nothing is shown and the screen stays as it is.
                    S.I_clear(TrainerScheduleDetailActivity.this, TrainerMainActivity.class, null);
                }
            }
        });
    }

    /**
     * Builds a title-less dialog with a rating bar, a review field and a submit button, then shows
     * it. The request is sent only from the submit handler.
     */
    private void popUpRating() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_submit_review_rating);
        final RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
        final EditText etReview = dialog.findViewById(R.id.etReview);
        Button btnSubmit = dialog.findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A rating of zero shows a toast and leaves the dialog open, so the user can pick
                // stars and submit again.
                if (ratingBar.getRating() > 0) {
                    // The review is sent only when UserAccount.isEmpty returns true for the review
                    // field; otherwise the tap does nothing and the dialog stays open.
                    if (UserAccount.isEmpty(etReview)) {
                        dialog.dismiss();
                        JSONParser jsonParser = new JSONParser(TrainerScheduleDetailActivity.this);
                        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);

                        // The reviewer is the first user in TrainerDataHelper's list, the reviewed
                        // user is the user_id extra, and the rating is sent as text, so 4.5 stars
                        // becomes "4.5".
                        jsonParser.parseRetrofitRequest(service.review(
                                booking_id,
                                TrainerDataHelper.getInstance().getUserDataModel().get(0).getUserId(),
                                user_id,
                                etReview.getText().toString(),
                                String.valueOf(ratingBar.getRating())), new Helper() {
                            @Override
                            public void backResponse(String response) {
                                S.E("rating review response : " + response);
                                if (!response.equals("error")) {
                                    try {
                                        // The reply's "response" field is shown as a toast before
                                        // leaving; a JSONException is only printed, so the user
                                        // stays on this screen.
                                        JSONObject jsonObject = new JSONObject(response);
                                        S.T(TrainerScheduleDetailActivity.this, jsonObject.getString("response"));
                                        S.I_clear(TrainerScheduleDetailActivity.this, TrainerMainActivity.class,null);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        });
                    }
                } else
                    S.T(getApplicationContext(), "Select Start");

            }
        });
        dialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Registers the activity again on resume, since another screen may have become current
        // while this one was hidden.
        appController = (AppController) getApplicationContext();
        appController.setCurrentActivity(this);
    }
}
