/*
 * Shows one booking request passed in through the launching intent's extras and lets the trainer
 * accept or decline it. onCreate binds the views, copies the extras into fields and fills the
 * name, email, date-time and hours labels. Each button calls performAcceptDecline with its status
 * code, which sends booking_id and that code to the server. On any reply other than "error", it
 * passes control to TrainerMainActivity through S.I_clear. The activity registers itself with
 * AppController in both onCreate and onResume.
 */
package com.norronor.volve.activity.trainer;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norronor.volve.AppController;
import com.norronor.volve.R;
import com.norronor.volve.activity.BaseActivity;
import com.norronor.volve.sohel.ApiClient;
import com.norronor.volve.sohel.ApiInterface;
import com.norronor.volve.sohel.Helper;
import com.norronor.volve.sohel.JSONParser;
import com.norronor.volve.sohel.S;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewRequestActivity extends BaseActivity {
    AppController appController;
    private String user_id;
    String trainee_name;
    String trainee_email;
    String trainee_image;
    String date;
    String time;
    String hours;
    String booking_id;
    String booking_status;

    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.btnDecline)
    Button btnDecline;
    @BindView(R.id.btnAccept)
    Button btnAccept;
    @BindView(R.id.layoutAcceptDecline)
    LinearLayout layoutAcceptDecline;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding looks each view up in the window and fails when one is missing, so it runs
        // after super.onCreate.
        ButterKnife.bind(this);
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

        tvTraineeName.setText(trainee_name);
        tvTraineeEmail.setText(trainee_email);
        tvDateTime.setText(S.parseDateToddMMyyyy(date) + " | " + S.changeHourFormat(time));
        // With hours "2" the label reads "Booked For : 2 Hours"; the extra is shown as given, with
        // no number check.
        tvBookedFor.setText("Booked For : " + hours + " Hours");

        // An empty image string leaves the circle view with whatever image the layout gives it.
        if (!trainee_image.equals("")) {
            S.setImageByPicaso(NewRequestActivity.this, trainee_image, userImage, null);
        }

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accept sends "4" and decline sends "0"; performAcceptDecline picks its message
                // by these same two strings.
                performAcceptDecline("4");
            }
        });
        btnDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performAcceptDecline("0");
            }
        });
    }

    /**
     * status is final so the reply callback can read it to choose the message. The reply body is
     * not parsed: any answer other than "error" counts as done, while "error" leaves the screen
     * open with no message.
     */
    private void performAcceptDecline(final String status) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        JSONParser parser = new JSONParser(NewRequestActivity.this);
        parser.parseRetrofitRequest(apiInterface.changeBookingStatus(booking_id, status), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("change booking status response : " + response);
                if (!response.equals("error")) {
                    if (status.equals("4")) {
                        S.T(NewRequestActivity.this, "Request Accepted.");
                    } else if (status.equals("0")) {
                        S.T(NewRequestActivity.this, "Request Declined.");
                    }
                    S.I_clear(NewRequestActivity.this, TrainerMainActivity.class, null);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering again here makes this activity current once more after another screen took
        // the slot in AppController.
        appController = (AppController) getApplicationContext();
        appController.setCurrentActivity(this);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_accept_decline;
    }
}
