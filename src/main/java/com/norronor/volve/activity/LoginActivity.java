/*
 * Drives the login in two chained requests, login and then payment settings, with the main screen
 * opened only from the second callback. Before the first insert both stored users are deleted,
 * then the reply's UserType picks the trainer or trainee store and the screen class passed to
 * getPaymentDetails. Each step stops with a toast on an "error" reply and prints a JSON error
 * without leaving the screen.
 */
package com.norronor.volve.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norronor.volve.R;
import com.norronor.volve.activity.trainee.TraineeMainActivity;
import com.norronor.volve.activity.trainer.TrainerMainActivity;
import com.norronor.volve.data.datahelper.DynamicDataHelper;
import com.norronor.volve.data.datahelper.TraineeDataHelper;
import com.norronor.volve.data.datahelper.TrainerDataHelper;
import com.norronor.volve.data.model.DynamicDataModel;
import com.norronor.volve.data.model.TraineeDataModel;
import com.norronor.volve.data.model.TrainerDataModel;
import com.norronor.volve.sohel.ApiClient;
import com.norronor.volve.sohel.ApiInterface;
import com.norronor.volve.sohel.Helper;
import com.norronor.volve.sohel.JSONParser;
import com.norronor.volve.sohel.S;
import com.norronor.volve.sohel.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in with e-mail and password. The user is stored by UserType ("1" trainer, "2" trainee),
 * then the app's payment settings, and the user's main screen opens.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.btnLogin)
    Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding follows super.onCreate, which sets the layout these fields are found in.
        ButterKnife.bind(this);

        // TraineeMainActivity only checks the location permission, so it is asked for here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 asks for both fine and coarse location; the login button works
            // whatever the user answers.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both UserAccount checks must pass before any request; a failing check sends
                // nothing.
                if (UserAccount.isEmpty(etEmail, etPassword) && UserAccount.isEmailValid(etEmail)) {
                    callApiLogin();
                }
            }
        });
    }

    private void callApiLogin() {
        // The e-mail is trimmed but the password is sent exactly as typed, so spaces in it count.
        new JSONParser(this).parseRetrofitRequest(ApiClient.getClient().create(ApiInterface.class).login(
                etEmail.getText().toString().trim(), etPassword.getText().toString()), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("login response : " + response);
                if (response.equals("error")) {
                    S.T(LoginActivity.this, "Wrong E-mail or Password.");
                    return;
                }
                try {
                    JSONObject user = new JSONObject(response).getJSONObject("response");
                    // Only one user is kept, whichever type logged in before.
                    TraineeDataHelper.getInstance().delete();
                    TrainerDataHelper.getInstance().delete();
                    // Only "1" selects the trainer; any other value, such as "2" or "3", stores a
                    // trainee. If UserType is absent, getString throws after both deletes, so no
                    // user remains stored and no screen opens.
                    if (user.getString("UserType").equals("1")) {
                        TrainerDataHelper.getInstance().insertUserDataModel(TrainerDataModel.fromJson(user));
                        getPaymentDetails(TrainerMainActivity.class);
                    } else {
                        TraineeDataHelper.getInstance().insertUserDataModel(TraineeDataModel.fromJson(user));
                        getPaymentDetails(TraineeMainActivity.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores the app's payment settings, which the payment screens read, then opens the main
     * screen.
     */
    private void getPaymentDetails(final Class<?> mainScreen) {
        // By the time this runs the user row is already stored, so an "error" reply leaves the
        // user on this screen while WelcomeActivity would still skip login on the next launch.
        new JSONParser(this).parseRetrofitRequest(ApiClient.getClient().create(ApiInterface.class).payment_details(), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("payment details response : " + response);
                if (response.equals("error")) {
                    S.T(LoginActivity.this, "Server error, Try after some time.");
                    return;
                }
                try {
                    // All five keys are required; a missing one throws before the insert, so
                    // nothing is stored and the main screen does not open.
                    JSONObject settings = new JSONObject(response).getJSONObject("response");
                    DynamicDataModel model = new DynamicDataModel();
                    model.setCurrency(settings.getString("currency"));
                    model.setPaymentMode(settings.getString("payment_mode"));
                    model.setUserName(settings.getString("uname"));
                    model.setPassword(settings.getString("password"));
                    model.setSignature(settings.getString("signature"));
                    DynamicDataHelper.getInstance().insertUserDataModel(model);
                    // Opens the main screen only after the insert, since the adapters read the
                    // currency from the first stored settings row.
                    S.I_clear(LoginActivity.this, mainScreen, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_login;
    }
}
