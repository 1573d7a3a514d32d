/*
 * Collects card details and sends them, with the booking id and amount from the Intent, to the
 * payment endpoint. onCreate reads the extras, labels the pay button and pre-fills the email. The
 * button's listener validates the form and calls callAPI. Its callback returns to
 * TraineeMainActivity on success and shows a toast otherwise.
 */
package com.norronor.volve.activity.trainee;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norronor.volve.R;
import com.norronor.volve.activity.BaseActivity;
import com.norronor.volve.data.datahelper.DynamicDataHelper;
import com.norronor.volve.data.datahelper.TraineeDataHelper;
import com.norronor.volve.sohel.ApiClient;
import com.norronor.volve.sohel.ApiInterface;
import com.norronor.volve.sohel.Helper;
import com.norronor.volve.sohel.JSONParser;
import com.norronor.volve.sohel.S;
import com.norronor.volve.sohel.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends BaseActivity {

    String trainer_id;
    String date;
    String time;
    String hours;
    String amount;
    String bookingID;

    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etCardNumber)
    EditText etCardNumber;
    @BindView(R.id.etMm)
    EditText etMm;
    @BindView(R.id.etYy)
    EditText etYy;
    @BindView(R.id.etCVC)
    EditText etCVC;
    @BindView(R.id.btnPay)
    Button btnPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        setToolbarWithBackButton("Payment");

        trainer_id = getIntent().getStringExtra("trainer_id");
        date = getIntent().getStringExtra("date");
        time = getIntent().getStringExtra("time");
        hours = getIntent().getStringExtra("hours");
        amount = getIntent().getStringExtra("amount");
        bookingID = getIntent().getStringExtra("bookingID");

        // The currency comes from a non-empty DynamicDataHelper user list; an amount of "40" gives
        // "Pay $ 40" directly followed by the currency text.
        btnPay.setText("Pay $ " + amount + DynamicDataHelper.getInstance().getUserDataModel().get(0).getCurrency());

        // The email is pre-filled only when a trainee user record exists; otherwise the field
        // stays empty for the user to type.
        if (TraineeDataHelper.getInstance().getUserDataModel().size() > 0) {
            etEmail.setText(TraineeDataHelper.getInstance().getUserDataModel().get(0).getUserEmail());
        }

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Proceeds only when both UserAccount checks return true. The month must then
                // parse to a number from 1 to 12, so "12" goes on while "0" or "13" shows Invalid
                // Month.
                if (UserAccount.isEmpty(etEmail, etCardNumber, etMm, etYy, etCVC) && UserAccount.isEmailValid(etEmail)) {
                    if (Integer.parseInt(etMm.getText().toString()) <= 12 && Integer.parseInt(etMm.getText().toString()) >= 1) {
                        callAPI();
                    } else {
                        S.T(PaymentActivity.this, "Invalid Month.");
                    }
                }
            }
        });

    }

    private void callAPI() {
        // card number, CVC and expiry are kept out of the log
        S.E("prams : " + TraineeDataHelper.getInstance().getUserDataModel().get(0).getUserId() + " " +
                amount.replaceAll("\\.0$", "") + " " + bookingID);

        // A trailing ".0" is stripped from amount before it is sent, so "25.0" becomes "25" while
        // "25.50" and "25" pass unchanged. The trainee's user id comes from the first
        // TraineeDataHelper entry.
        new JSONParser(PaymentActivity.this).parseRetrofitRequest(
                ApiClient.getClient().create(ApiInterface.class).makePaymentForBooking(
                        TraineeDataHelper.getInstance().getUserDataModel().get(0).getUserId(),
                        etCardNumber.getText().toString(),
                        amount.replaceAll("\\.0$", ""),
                        etCVC.getText().toString(),
                        etMm.getText().toString(),
                        etYy.getText().toString(),
                        bookingID
                ), new Helper() {
                    @Override
                    public void backResponse(String response) {
                        S.E("Payment response: " + response);
                        // The literal response "error" is reported as a card problem; anything
                        // else is parsed as JSON.
                        if (!response.equals("error")) {

                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(response);

                                // A false status leaves the user on this screen with no message.
                                if (jsonObject.getBoolean("status")) {
                                    S.T(PaymentActivity.this, "Booking Successful.");
                                    // On success S.I_clear is called with TraineeMainActivity and
                                    // a null last argument.
                                    S.I_clear(PaymentActivity.this, TraineeMainActivity.class, null);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A reply that is not valid JSON, or that lacks a boolean status,
                                // is reported as a server error.
                                S.T(PaymentActivity.this, "Server error, Try after some time.");
                            }

                        } else {
                            S.T(PaymentActivity.this, "Check your Card Number");
                        }
                    }
                });

    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_payment;
    }
}
