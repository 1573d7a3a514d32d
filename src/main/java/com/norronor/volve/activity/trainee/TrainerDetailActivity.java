/*
 * Shows a trainer's profile from the server and runs the trainee's booking and payment for that
 * trainer. onCreate reads the trainer id and distance, requests the details, builds a PayPal
 * configuration and starts PayPalService. A book-now tap goes through these steps in order: date
 * picker (onDateSet), time picker, summary dialog, bookApi, PayPal PaymentActivity,
 * onActivityResult, payForLastBooking. The steps hand data to each other through fields: amount
 * (the hourly cost), selectedDate, selectedTime, bookingID, paymentAmount and the static config.
 * Booking can start only after the detail response has set amount.
 */
package com.norronor.volve.activity.trainee;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norronor.volve.R;
import com.norronor.volve.activity.BaseActivity;
import com.norronor.volve.activity.trainer.TrainerReviewListActivity;
import com.norronor.volve.adapter.trainee.TrainerAvailableDaysAdapter;
import com.norronor.volve.data.datahelper.DynamicDataHelper;
import com.norronor.volve.data.datahelper.TraineeDataHelper;
import com.norronor.volve.sohel.ApiClient;
import com.norronor.volve.sohel.ApiInterface;
import com.norronor.volve.sohel.Helper;
import com.norronor.volve.sohel.JSONParser;
import com.norronor.volve.sohel.S;
import com.norronor.volve.sohel.UserAccount;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainerDetailActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    //for paypal
    public static final int PAYPAL_REQUEST_CODE = 123;

    /**
     * Static, so the same configuration object goes to both the service intent and the later
     * payment intent. It is rebuilt on every onCreate.
     */
    private static PayPalConfiguration config;


    @BindView(R.id.charges)
    TextView charges;
    @BindView(R.id.rating)
    RatingBar rating;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.imageAvailability)
    ImageView imageAvailability;
    @BindView(R.id.available_hours)
    TextView availableHours;
    @BindView(R.id.experience)
    TextView experience;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.skills)
    TextView skills;
    @BindView(R.id.hours)
    EditText hours;
    @BindView(R.id.tvHintHrs)
    TextView tvHintHrs;
    @BindView(R.id.book_now)
    ImageView bookNow;
    @BindView(R.id.image)
    CircleImageView image;
    @BindView(R.id.recycleviewDays)
    RecyclerView recycleviewDays;
    @BindView(R.id.hoursLayout)
    RelativeLayout hoursLayout;
    @BindView(R.id.devider)
    View devider;
    @BindView(R.id.tvViewReview)
    TextView tvViewReview;

    private String trainer_id;
    private String trainer_distance;
    private Intent paypalServiceIntent;
    /**
     * Hourly cost string from the detail response. It stays null until that response arrives, and
     * that blocks the book-now tap.
     */
    private String amount;
    /**
     * selectedDate has the form year-MM-dd. selectedTime is hour:minute with no zero padding.
     */
    private String selectedTime, selectedDate;
    /**
     * Set by bookApi after a booking succeeds and read by payForLastBooking once PayPal approves
     * the payment.
     */
    private String bookingID, paymentAmount;

    /**
     * Day labels appended by the detail callback and shown by the days adapter.
     */
    ArrayList<String> arrayListAvailableDays = new ArrayList<>();


    @Override
    protected int getContentResId() {
        return R.layout.activity_trainer_detail_1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Both extras are read as strings. The distance is only displayed, in the detail callback.
        trainer_id = getIntent().getStringExtra("trainer_id");
        trainer_distance = getIntent().getStringExtra("trainer_distance");

        // The request runs asynchronously. Its result arrives later in Helper.backResponse, after
        // the PayPal setup below has run.
        getTrainerDetail();

        // Only the exact string "live" selects production; any other value selects the sandbox.
        // Both branches use getSignature as the client id. get(0) requires the user data list to
        // be non-empty.
        if (DynamicDataHelper.getInstance().getUserDataModel().get(0).getPaymentMode().equals("live")) {
            config = new PayPalConfiguration().environment(PayPalConfiguration.ENVIRONMENT_PRODUCTION)
                    .clientId(DynamicDataHelper.getInstance().getUserDataModel().get(0).getSignature());
            S.E("signature : " + DynamicDataHelper.getInstance().getUserDataModel().get(0).getSignature());
            S.E("signature : " + DynamicDataHelper.getInstance().getUserDataModel().get(0).getSignature());
            S.E("PayPalConfiguration.ENVIRONMENT_PRODUCTION : " + PayPalConfiguration.ENVIRONMENT_PRODUCTION);
        } else {
            config = new PayPalConfiguration().environment(PayPalConfiguration.ENVIRONMENT_SANDBOX)
                    .clientId(DynamicDataHelper.getInstance().getUserDataModel().get(0).getSignature());
        }

        // The service is started here and stopped again in onDestroy.
        paypalServiceIntent = new Intent(this, PayPalService.class);
        paypalServiceIntent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        startService(paypalServiceIntent);


        // OR-ing the flag adds the underline and keeps the existing paint flags.
        tvViewReview.setPaintFlags(tvViewReview.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        bookNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does nothing unless UserAccount.isEmpty(hours) returns true and amount
                // has been loaded. Only then does the date, time and summary sequence begin.
                if (UserAccount.isEmpty(hours) && amount != null) {
                    chooseDate();
                }
            }
        });

        tvViewReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("trainer_id", trainer_id);
                // Only the trainer id is passed to the review list screen.
                S.I(TrainerDetailActivity.this, TrainerReviewListActivity.class, bundle);
            }
        });
    }

    private void openTimePicker() {
        // The picker opens at the current hour and minute, in 24-hour mode.
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // No zero padding is added: hour 9 and minute 5 give "9:5". This string goes both
                // to S.changeHourFormat and to the booking request.
                selectedTime = selectedHour + ":" + selectedMinute;
                // The hours check runs again here because the field could have changed while the
                // pickers were open.
                if (UserAccount.isEmpty(hours)) {
                    popupForBookingSummry();
                }
            }
        }, hour, minute, true);//Yes 24 hour time
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();

    }

    private void popupForBookingSummry() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_booking_summry);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be cancelled, so only Pay Now or Close dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final TextView tvSummaryName = dialog.findViewById(R.id.tvTrainerName);
        final TextView tvSummarySkills = dialog.findViewById(R.id.tvSkills);
        final TextView tvSummaryDate = dialog.findViewById(R.id.tvDate);
        final TextView tvSummaryTime = dialog.findViewById(R.id.tvTime);
        final TextView tvSummaryHours = dialog.findViewById(R.id.tvHourse);
        final TextView tvAmount = dialog.findViewById(R.id.tvAmount);
        ImageView btnPayNow = dialog.findViewById(R.id.btnPayNow);
        ImageView btnClose = dialog.findViewById(R.id.btnClose);

        // Copies the trainer name and skills already shown on this screen.
        tvSummaryName.setText(name.getText().toString());
        tvSummarySkills.setText(skills.getText().toString());
        tvSummaryDate.setText(S.parseDateToddMMyyyy(selectedDate));
        tvSummaryTime.setText(S.changeHourFormat(selectedTime));
        tvSummaryHours.setText(hours.getText().toString() + " Hour");
        // Total = hourly amount × hours, computed with BigDecimal. For example, "25.50" × "2"
        // gives "51.00", because the result's scale is the sum of the two scales. The text is "$ "
        // + total + currency with no space before the currency, e.g. "$ 51.00USD". A non-numeric
        // hours value makes new BigDecimal throw NumberFormatException.
        tvAmount.setText("$ " + new BigDecimal(amount).multiply(new BigDecimal(hours.getText().toString())).toPlainString() + DynamicDataHelper.getInstance().getUserDataModel().get(0).getCurrency()
        );

        btnPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Recovers the number by removing the currency and the "$ " prefix, so "$
                // 51.00USD" becomes "51.00". This depends on the exact text format built above.
                bookApi(tvAmount.getText().toString().replace(DynamicDataHelper.getInstance().getUserDataModel().get(0).getCurrency(), "").replace("$ ", ""));
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * The parameter amount is the booking total and hides the hourly amount field. The request
     * sends the user id, trainer id, date, time, hours and total.
     */
    private void bookApi(final String amount) {
        S.E("booking prams : " +
                TraineeDataHelper.getInstance().getUserDataModel().get(0).getUserId() +
                " , " + trainer_id +
                " , " + selectedDate +
                " , " + selectedTime +
                " , " + hours.getText().toString() +
                " , " + amount
        );

        JSONParser jsonParser = new JSONParser(this);
        jsonParser.parseRetrofitRequest(ApiClient.getClient().create(ApiInterface.class).booking_trainer
                (
                        TraineeDataHelper.getInstance().getUserDataModel().get(0).getUserId(),
                        trainer_id,
                        selectedDate,
                        selectedTime,
                        hours.getText().toString(),
                        amount
                ), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("booking response : " + response);
                // The literal "error" is the failure value each Helper callback in this class
                // checks. Here it produces a toast asking for a valid date and time.
                if (!response.equals("error")) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);
                        JSONObject jsonObject = jsonObject1.getJSONObject("response");
                        // Reads response.bookingID. A missing key throws JSONException, which is
                        // only printed, so PayPal is never opened in that case.
                        bookingID = jsonObject.getString("bookingID");
                        paymentAmount = amount;
                        S.E("payment  : " + paymentAmount);

                        // Builds a sale payment for the stored total in the user's currency.
                        // String.valueOf of a String returns the same text, and BigDecimal then
                        // parses it.
                        PayPalPayment payPalPayment = new PayPalPayment(new BigDecimal
                                (String.valueOf(paymentAmount)), DynamicDataHelper.getInstance().getUserDataModel().get(0).getCurrency(), "Trainer Fee", PayPalPayment.PAYMENT_INTENT_SALE);
                        Intent intent = new Intent(TrainerDetailActivity.this, PaymentActivity.class);
                        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
                        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payPalPayment);
                        // The result comes back to onActivityResult with PAYPAL_REQUEST_CODE.
                        startActivityForResult(intent, PAYPAL_REQUEST_CODE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    S.T(TrainerDetailActivity.this, "Please select correct Date & Time(Check Trainer Working Time)");
                }
            }
        });
    }

    private void chooseDate() {
        Calendar now = Calendar.getInstance();
        // This activity is passed as the listener, so the chosen date arrives in onDateSet. The
        // dialog starts at today.
        DatePickerDialog dpd = new DatePickerDialog(
                this,
                TrainerDetailActivity.this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        Log.e("setMinDate", " == " + now.toString());
        // Setting the minimum to the current time blocks days before today.
        dpd.getDatePicker().setMinDate(now.getTimeInMillis());
        dpd.show();
    }

    /**
     * Loads the trainer's details. It takes the first element of the "response" array, fills the
     * views and stores cost_hours in amount, which makes booking possible.
     */
    private void getTrainerDetail() {
        JSONParser jsonParser = new JSONParser(this);
        jsonParser.parseRetrofitRequest(ApiClient.getClient().create(ApiInterface.class).trainer_details
                (trainer_id), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("trainer detail response : " + response);
                if (!response.equals("error")) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);
                        JSONArray array = jsonObject1.getJSONArray("response");
                        JSONObject jsonObject = array.getJSONObject(0);
                        name.setText(jsonObject.getString("UserName"));
                        // The hourly price has a space before the currency, unlike the total in
                        // the summary dialog.
                        charges.setText("$ " + jsonObject.getString("cost_hours") + " " + DynamicDataHelper.getInstance().getUserDataModel().get(0).getCurrency());
                        amount = jsonObject.getString("cost_hours");
                        availableHours.setText("Available Hours : " + S.changeHourFormat(jsonObject.getString("availableHoursStart")) + " - " + S.changeHourFormat(jsonObject.getString("availableHoursEnd")));
                        skills.setText(jsonObject.getString("skills"));
                        experience.setText(jsonObject.getString("experience") + " Year");
                        // An empty distance extra is shown as "0 Kms".
                        if (trainer_distance.equals("")) {
                            distance.setText("0 Kms");
                        } else {
                            distance.setText(trainer_distance);
                        }

                        // The image is loaded only when the profile URL is non-empty. Otherwise
                        // the layout's default image stays.
                        if (!jsonObject.getString("UserProfile").equals("")){
                            S.setImageByPicaso(TrainerDetailActivity.this,jsonObject.getString("UserProfile"),image,null);
                        }

                        // Adds one short label per flagged day, in Monday-to-Sunday order. A
                        // missing or non-boolean key throws JSONException. The catch then skips
                        // the rest, including the adapter, although amount was already stored
                        // above.
                        if (jsonObject.getBoolean("availableMon"))
                            arrayListAvailableDays.add("Mon");
                        if (jsonObject.getBoolean("availableTue"))
                            arrayListAvailableDays.add("Tue");
                        if (jsonObject.getBoolean("availableWed"))
                            arrayListAvailableDays.add("Wed");
                        if (jsonObject.getBoolean("availableThu"))
                            arrayListAvailableDays.add("Thu");
                        if (jsonObject.getBoolean("availableFri"))
                            arrayListAvailableDays.add("Fri");
                        if (jsonObject.getBoolean("availableSat"))
                            arrayListAvailableDays.add("Sat");
                        if (jsonObject.getBoolean("availableSun"))
                            arrayListAvailableDays.add("Sun");



                        // Seven columns let a full week fit on one row.
                        recycleviewDays.setLayoutManager(new GridLayoutManager(
                                TrainerDetailActivity.this, 7));
                        TrainerAvailableDaysAdapter adapter = new TrainerAvailableDaysAdapter(
                                TrainerDetailActivity.this, arrayListAvailableDays);
                        recycleviewDays.setAdapter(adapter);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        monthOfYear = monthOfYear + 1;
        if (monthOfYear < 10 && dayOfMonth >= 10) {
            selectedDate = year + "-0" + monthOfYear + "-" + dayOfMonth;
        } else if (dayOfMonth < 10 && monthOfYear >= 10) {
            selectedDate = year + "-" + monthOfYear + "-0" + dayOfMonth;
        } else if (monthOfYear < 10 && dayOfMonth < 10) {
            selectedDate = year + "-0" + monthOfYear + "-0" + dayOfMonth;
        } else {
            selectedDate = year + "-" + monthOfYear + "-" + dayOfMonth;
        }
        // Opens the time picker straight away, the next step of the booking flow.
        openTimePicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for the PayPal request are handled. A cancelled or invalid payment is just
        // logged.
        if (requestCode == PAYPAL_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                PaymentConfirmation confirm =
                        data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
                if (confirm != null) {
                    try {
                        // Serialises the confirmation with an indent of 4 and parses it back, then
                        // reads its "response" object.
                        String paymentDetails = confirm.toJSONObject().toString(4);
                        Log.i("paymentExample", paymentDetails);
                        JSONObject jsonObject1 = new JSONObject(paymentDetails);
                        JSONObject jsonObject = jsonObject1.getJSONObject("response");

                        // The payment id is sent to the server only when the state is exactly
                        // "approved". Any other state ends the flow without feedback.
                        if (jsonObject.getString("state").equals("approved")) {
                            payForLastBooking(jsonObject.getString("id"));
                        }
                    } catch (JSONException e) {
                        Log.e("paymentExample", "an extremely unlikely failure occurred: ", e);
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.i("paymentExample", "The user canceled.");
            } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
                Log.i("paymentExample", "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            }
        }
    }

    /**
     * Reports the PayPal payment id, together with the bookingID and paymentAmount stored by
     * bookApi, for the current user. On status true it shows a confirmation popup. An "error"
     * response or status false shows nothing.
     */
    private void payForLastBooking(String id) {
        JSONParser jsonParser = new JSONParser(this);
        jsonParser.parseRetrofitRequest(ApiClient.getClient().create(ApiInterface.class).payment_process
                (
                        TraineeDataHelper.getInstance().getUserDataModel().get(0).getUserId(),
                        id,
                        paymentAmount,
                        bookingID
                ), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("booking payment response : " + response);
                if (!response.equals("error")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("status")) {
                            AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(TrainerDetailActivity.this);
                            View dialogView = getLayoutInflater().inflate(R.layout.payment_confirmation_popup, null);
                            alertdialogbuilder.setView(dialogView);
                            final AlertDialog alertDialog = alertdialogbuilder.create();

                            // The 4000 ms delay keeps the popup visible for four seconds. The
                            // delayed runnable then dismisses it and opens TraineeMainActivity
                            // through S.I_clear.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    alertDialog.dismiss();
                                    S.I_clear(TrainerDetailActivity.this, TraineeMainActivity.class, null);
                                }
                            }, 4000);

                            // The popup is shown after the delayed close is scheduled, and that
                            // runnable is what dismisses it.
                            alertDialog.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops the PayPal service started in onCreate before the activity's own teardown.
        stopService(new Intent(this, PayPalService.class));
        super.onDestroy();
    }


}
