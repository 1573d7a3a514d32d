/*
 * Shows one booked session for a trainee, lets them send a release status with the No or Yes
 * button, and collects a star rating with a review. onCreate fills the header from Intent extras.
 * It opens the rating dialog at once when BookingStatus is "3" and ratingStatus is the text
 * "null". Either button sends a release status through actionReleasePayment, and a successful
 * reply also opens the dialog. Submitting the dialog posts the review and, on a parsed reply,
 * returns to TraineeMainActivity.
 */
package com.norronor.volve.activity.trainee;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norronor.volve.R;
import com.norronor.volve.activity.BaseActivity;
import com.norronor.volve.data.datahelper.TraineeDataHelper;
import com.norronor.volve.sohel.ApiClient;
import com.norronor.volve.sohel.ApiInterface;
import com.norronor.volve.sohel.Helper;
import com.norronor.volve.sohel.JSONParser;
import com.norronor.volve.sohel.S;
import com.norronor.volve.sohel.UserAccount;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class TraineeScheduleDetailActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.userImage)
    CircleImageView userImage;
    @BindView(R.id.tvTrainerName)
    TextView tvTrainerName;
    @BindView(R.id.tvTrainerEmail)
    TextView tvTrainerEmail;
    @BindView(R.id.tvDateTime)
    TextView tvDateTime;
    @BindView(R.id.tvBookedFor)
    TextView tvBookedFor;
    @BindView(R.id.btnNO)
    Button btnNO;
    @BindView(R.id.btnYes)
    Button btnYes;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.tvHint)
    TextView tvHint;
    /**
     * Filled from Intent extras in onCreate; booking_id and trainer_id are also sent in the
     * release and review requests.
     */
    String booking_id;
    String date;
    String time;
    String hours;
    String BookingStatus;
    String ReleaseStatus;
    String trainer_email;
    String trainer_name;
    String trainer_image;
    private String ratingStatus;
    private String trainer_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setToolbarWithBackButton("Schedule Detail");

        // The trainer fields read the trainee_name, trainee_email and trainee_image extras, so a
        // caller must put the trainer's details under those keys.
        trainer_name = getIntent().getStringExtra("trainee_name");
        trainer_email = getIntent().getStringExtra("trainee_email");
        trainer_image = getIntent().getStringExtra("trainee_image");
        date = getIntent().getStringExtra("date");
        time = getIntent().getStringExtra("time");
        hours = getIntent().getStringExtra("hours");
        booking_id = getIntent().getStringExtra("booking_id");
        BookingStatus = getIntent().getStringExtra("BookingStatus");
        ReleaseStatus = getIntent().getStringExtra("ReleaseStatus");
        trainer_id = getIntent().getStringExtra("trainer_id");
        ratingStatus = getIntent().getStringExtra("ratingStatus");

        tvTrainerName.setText(trainer_name);
        tvTrainerEmail.setText(trainer_email);
        tvDateTime.setText(S.parseDateToddMMyyyy(date) + " | " + S.changeHourFormat(time));
        tvBookedFor.setText("Booked For : " + hours + " Hours");

        // An empty image string leaves the layout's default picture in place; only a non-empty one
        // is loaded through S.setImageByPicaso.
        if (!trainer_image.equals("")) {
            S.setImageByPicaso(this, trainer_image, userImage, null);
        }

        // Both values are compared as text; the dialog opens on entry only for status "3" with
        // ratingStatus equal to the word "null".
        if(BookingStatus.equals("3") && ratingStatus.equals("null")){
            popUpRating();
        }

        // No sends release status "0" and Yes sends "2"; both follow the same path afterwards.
        btnNO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionReleasePayment("0");
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionReleasePayment("2");
            }
        });

    }

    /**
     * Posts the booking id with status s. Any reply other than the literal "error" opens the
     * rating dialog; an "error" reply does nothing visible here.
     */
    private void actionReleasePayment(String s) {

        new JSONParser(this).parseRetrofitRequest(
                ApiClient.getClient().create(ApiInterface.class).changeReleaseStatus(booking_id, s)
                , new Helper() {
                    @Override
                    public void backResponse(String response) {
                        S.E("change booking status response : " + response);
                        if (!response.equals("error")) {
                            popUpRating();
                        }
                    }

                });

    }

    /**
     * Builds a fresh untitled dialog from popup_submit_review_rating on each call, so calling it
     * twice stacks two dialogs.
     */
    private void popUpRating() {
        //custom dialog
        final Dialog dialog = new Dialog(TraineeScheduleDetailActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_submit_review_rating);
        final RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
        final EditText etReview = dialog.findViewById(R.id.etReview);
        Button btnSubmit = dialog.findViewById(R.id.btnSubmit);
        // submits the rating and review once both are given
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero rating shows a toast and keeps the dialog open. With a rating, the
                // request goes out only if UserAccount.isEmpty on the review returns true.
                if (ratingBar.getRating() > 0) {
                    if (UserAccount.isEmpty(etReview)) {
                        // The dialog closes before the request is sent, and a later error does not
                        // reopen it.
                        dialog.dismiss();
                        // The rating float is sent as text: 4 stars gives "4.0" and 3.5 gives
                        // "3.5". The user id comes from the first TraineeDataHelper entry.
                        new JSONParser(TraineeScheduleDetailActivity.this).parseRetrofitRequest(
                                ApiClient.getClient().create(ApiInterface.class).review(booking_id, TraineeDataHelper.getInstance().getUserDataModel().get(0).getUserId(), trainer_id, etReview.getText().toString(), String.valueOf(ratingBar.getRating()))
                                , new Helper() {
                                    @Override
                                    public void backResponse(String response) {
                                        S.E("rating review response : " + response);
                                        if (!response.equals("error")) {

                                            JSONObject jsonObject = null;
                                            try {
                                                jsonObject = new JSONObject(response);
                                                // The server's "response" field is shown as the
                                                // toast, then S.I_clear goes to TraineeMainActivity.
                                                // A missing field lands in the catch and shows the
                                                // server-error toast instead.
                                                S.T(TraineeScheduleDetailActivity.this, jsonObject.getString("response"));
                                                S.I_clear(TraineeScheduleDetailActivity.this, TraineeMainActivity.class, null);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                S.T(TraineeScheduleDetailActivity.this, "Server error, Try after some time.");
                                            }

                                        }
                                    }

                                });

                    }
                } else {
                    S.T(TraineeScheduleDetailActivity.this.getApplicationContext(), "Select Start");
                }
            }

        });

        dialog.show();

    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_trainee_schedule_detail;
    }
}
