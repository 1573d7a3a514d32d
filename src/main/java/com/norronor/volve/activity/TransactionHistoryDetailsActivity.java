/*
 * Shows one transaction's details, taken from string extras on the launching Intent, in one of two
 * layouts chosen by the "type" extra. onCreate binds the views, registers the screen with
 * AppController and sets the amount. It then fills or hides the date, id, name and status views.
 * onResume repeats the registration so the controller points at this screen again after the user
 * returns to it.
 */
package com.norronor.volve.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norronor.volve.AppController;
import com.norronor.volve.R;
import com.norronor.volve.data.datahelper.DynamicDataHelper;
import com.norronor.volve.sohel.S;

public class TransactionHistoryDetailsActivity extends BaseActivity {

    private AppController appController;

    @BindView(R.id.tvTransactionId)
    TextView tvTransactionId;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvStatus)
    TextView tvStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        appController = (AppController) getApplicationContext();
        appController.setCurrentActivity(this);

        setToolbarWithBackButton("");

        // The currency comes from the first entry of DynamicDataHelper's user list, so that list
        // must not be empty; an amount of "40" gives "$ 40 " followed by the currency text.
        tvAmount.setText("$ " + getIntent().getStringExtra("amount") + " " + DynamicDataHelper.getInstance().getUserDataModel().get(0).getCurrency());

        // Only "trainer" and "trainee" are handled; any other type leaves the date, id, name and
        // status views as the layout sets them.
        if (getIntent().getStringExtra("type").equals("trainer")) {

            // pay_date is compared with the text "null". That text hides the date and marks the
            // payment Pending; any other value is parsed as a date and marks it Success.
            if(getIntent().getStringExtra("pay_date").equals("null")){
                tvDate.setVisibility(View.GONE);
                tvStatus.setText("Pending");
            }else{
                tvDate.setText(S.parseDateToddMMyyyy(getIntent().getStringExtra("pay_date")));
                tvStatus.setText("Success");
            }

            if(!getIntent().getStringExtra("pay_id").equals("null")){
                tvTransactionId.setText("Id : " + getIntent().getStringExtra("pay_id"));
            }else{
                tvTransactionId.setVisibility(View.GONE);
            }

            // For trainers the name view is reused to show the request date.
            tvUserName.setText("Req Date : " + S.parseDateToddMMyyyy(getIntent().getStringExtra("req_date")));

        }else if(getIntent().getStringExtra("type").equals("trainee")){

            // Trainee fields use an empty string, not "null", to mean absent. Each absent field
            // hides its view, and the status is Success in every trainee case.
            if(!getIntent().getStringExtra("trans_id").equals("")){
                tvTransactionId.setText("Transaction Id : " + getIntent().getStringExtra("trans_id"));
            }else{
                tvTransactionId.setVisibility(View.GONE);
            }

            if(!getIntent().getStringExtra("user_name").equals("")){
                tvUserName.setText(getIntent().getStringExtra("user_name"));
            }else{
                tvUserName.setVisibility(View.GONE);
            }

            if(!getIntent().getStringExtra("date").equals("")){
                tvDate.setText(S.parseDateToddMMyyyy(getIntent().getStringExtra("date")));
            }else{
                tvDate.setVisibility(View.GONE);
            }
            tvStatus.setText("Success");

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        appController = (AppController) getApplicationContext();
        appController.setCurrentActivity(this);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_transaction_details;
    }
}
