/*
 * Shows a trainer's stored PayPal email and approval state, and lets them submit a new email.
 * onCreateView binds the views, then at once requests the current details for the first user in
 * TrainerDataHelper and fills the field from the reply. The upload button sends the field's text
 * back through the same JSONParser and Helper callback path. Both requests key on that first
 * user's id, so that user data must be loaded before this fragment is shown.
 */
package com.norronor.volve.fragment.trainer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norronor.volve.R;
import com.norronor.volve.data.datahelper.TrainerDataHelper;
import com.norronor.volve.data.model.TrainerDataModel;
import com.norronor.volve.sohel.ApiClient;
import com.norronor.volve.sohel.ApiInterface;
import com.norronor.volve.sohel.Helper;
import com.norronor.volve.sohel.JSONParser;
import com.norronor.volve.sohel.S;
import com.norronor.volve.sohel.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class BankDetailsTrainerFragment extends Fragment {

    @BindView(R.id.etPaypalEmailAddress)
    EditText etPaypalEmailAddress;
    @BindView(R.id.btnUpload)
    Button btnUpload;

    public BankDetailsTrainerFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_trainer_add_bank_details, container, false);
        // Binding has to come before the fetch below, since its callback writes into
        // etPaypalEmailAddress.
        ButterKnife.bind(this, view);
        getTrainerBankDetails();
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The upload runs only when UserAccount.isEmpty returns true for the field;
                // otherwise the click does nothing.
                if (UserAccount.isEmpty(etPaypalEmailAddress)) {
                    addBankDetails();
                }
            }
        });
        return view;
    }

    private void getTrainerBankDetails() {
        new JSONParser(getActivity()).parseRetrofitRequest(ApiClient.getClient().create(ApiInterface.class).getTrainerBankDetails(TrainerDataHelper.getInstance().getUserDataModel().get(0).getUserId()), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("get bank details response : " + response);
                // A reply equal to "error" is skipped, which leaves the field empty and shows no
                // message.
                if (!response.equals("error")) {
                    try {
                        JSONObject baseObject = new JSONObject(response);
                        // Expects a body such as
                        // {"response":[{"paypalEmail":"...","approvalStatus":true}]} and reads
                        // only the first array entry. A missing key or an empty array throws
                        // JSONException, which is logged and leaves the screen as it was.
                        JSONObject object = baseObject.getJSONArray("response").getJSONObject(0);
                        etPaypalEmailAddress.setText(object.getString("paypalEmail"));
                        if (object.getBoolean("approvalStatus")) {
                            S.T(getActivity(), "Your Account is Approved.");
                        } else {
                            S.T(getActivity(), "Your Account is not Approved.");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void addBankDetails() {
        new JSONParser(getActivity()).parseRetrofitRequest(ApiClient.getClient().create(ApiInterface.class).AddTrainerBankDetails(TrainerDataHelper.getInstance().getUserDataModel().get(0).getUserId(),
                etPaypalEmailAddress.getText().toString()), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("add bank details response : " + response);
                // The reply's "response" string is shown as it stands, so the server's text
                // decides the wording of success or failure.
                if (!response.equals("error")) {
                    try {
                        JSONObject object = new JSONObject(response);
                        S.T(getActivity(), object.getString("response"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
