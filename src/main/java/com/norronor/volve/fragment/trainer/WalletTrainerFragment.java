/*
 * Shows the wallet balance fetched from the server and lets the user ask for that balance to be
 * released. onCreateView binds the views, starts getWalletBalance and wires the button.
 * getWalletBalance stores the raw WalletAmount string in the amount field, and the button's click
 * handler reads that field to decide whether requestForRelease is sent. After a release reply is
 * parsed, getWalletBalance runs again so the balance and pending notice show the server's new
 * state. Both requests go through JSONParser.parseRetrofitRequest with the user id of the first
 * entry in TrainerDataHelper, and each reply is handled in a Helper callback.
 */
package com.norronor.volve.fragment.trainer;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norronor.volve.R;
import com.norronor.volve.data.datahelper.DynamicDataHelper;
import com.norronor.volve.data.datahelper.TrainerDataHelper;
import com.norronor.volve.sohel.ApiClient;
import com.norronor.volve.sohel.ApiInterface;
import com.norronor.volve.sohel.Helper;
import com.norronor.volve.sohel.JSONParser;
import com.norronor.volve.sohel.S;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletTrainerFragment extends Fragment {

    @BindView(R.id.tvWalletAmount)
    TextView tvWalletAmount;

    @BindView(R.id.btnRequestForRelease)
    Button btnRequestForRelease;

    @BindView(R.id.tvProcess)
    TextView tvProcess;

    /**
     * Raw WalletAmount string from the last balance reply whose status was true. It stays null
     * until such a reply arrives and may hold the text "null" when the server sends that, which
     * the click check rejects.
     */
    private String amount;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_trainer, container, false);
        // Binding has to come before getWalletBalance and the listener setup, because both use the
        // bound view fields.
        ButterKnife.bind(this, view);

        // The request completes later, so amount can still be null when the button is first
        // tapped.
        getWalletBalance();

        btnRequestForRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The balance may not be loaded yet, or the server may report it as "null"
                if (amount != null && !amount.equals("0") && !amount.equals("null")){
                    // Sends the string exactly as last received, so a balance of "25.50" is
                    // requested as "25.50" without any parsing.
                    requestForRelease(amount);
                }else {
                    S.T(getActivity(),"Don't have Wallet Balance to Release Request.");
                }
            }
        });

        return view;
    }

    /**
     * Sends a release request for the given amount. On any reply other than the literal "error",
     * it shows the reply's "response" text and then reloads the balance. A malformed reply or a
     * missing key is only printed, and nothing else changes.
     */
    private void requestForRelease(String amount) {
        JSONParser jsonParser = new JSONParser(getActivity());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        jsonParser.parseRetrofitRequest(apiInterface.release_wallet_payment(TrainerDataHelper.getInstance().getUserDataModel().get(0).getUserId(), amount), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("request for release response : "+response);
                if (!response.equals("error")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        S.T(getActivity(),jsonObject.getString("response"));
                        // Reloading here updates amount, the balance label and the pending notice
                        // after the request.
                        getWalletBalance();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches the wallet for the first stored user. Only when "status" is true does it update
     * amount, the balance label and the pending notice; otherwise the views keep what they showed
     * before.
     */
    private void getWalletBalance() {
        JSONParser jsonParser = new JSONParser(getActivity());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        jsonParser.parseRetrofitRequest(apiInterface.trainer_wallet(TrainerDataHelper.getInstance().getUserDataModel().get(0).getUserId()), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("wallete balance response : "+response);
                if (!response.equals("error")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("status")) {
                            jsonObject = jsonObject.getJSONObject("response");
                            // amount is set before the "null" check, so a server "null" is stored
                            // as text and then blocked by the click handler.
                            amount = jsonObject.getString("WalletAmount");
                            // The text "null" is shown as "0 $"; otherwise a WalletAmount of "40"
                            // with currency "USD" reads "$ 40 USD".
                            if (!jsonObject.getString("WalletAmount").equals("null")){
                                tvWalletAmount.setText("$ "+jsonObject.getString("WalletAmount")+" "+DynamicDataHelper.getInstance().getUserDataModel().get(0).getCurrency());
                            }else {
                                tvWalletAmount.setText("0 $");
                            }

                            // Any Onprocess value other than the exact text "0" shows the pending
                            // notice with that amount; "0" hides it.
                            if (!jsonObject.getString("Onprocess").equals("0")){
                                tvProcess.setVisibility(View.VISIBLE);
                                // The two-argument Html.fromHtml exists only from API 24 (N);
                                // older devices use the one-argument form, and both branches
                                // render the same markup.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    tvProcess.setText(Html.fromHtml("<p style=color: #898787; font-size: 12px;>Your last Release Request for <b style=color: #FFF !important; font-size: 14px;> $ " + jsonObject.getString("Onprocess") + " "+DynamicDataHelper.getInstance().getUserDataModel().get(0).getCurrency()+" </b> is pending, Admin will transfer Amount in your Paypal Account within 7-10 days.</p>", Html.FROM_HTML_MODE_COMPACT));
                                } else {
                                    tvProcess.setText(Html.fromHtml("<p style=color: #898787; font-size: 12px;>Your last Release Request for <b style=color: #FFF !important; font-size: 14px;> $ " + jsonObject.getString("Onprocess") + " "+DynamicDataHelper.getInstance().getUserDataModel().get(0).getCurrency()+" </b> is pending, Admin will transfer Amount in your Paypal Account within 7-10 days.</p>"));
                                }
                            }else {
                                tvProcess.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }
}
