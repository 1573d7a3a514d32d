/*
 * Lets a trainer change their password. The button checks the three fields through
 * UserAccount.isEmpty and requires the new and confirm text to match before sending a request for
 * the first user held by TrainerDataHelper. Any reply other than "error" counts as success, after
 * which S.I_clear is called with TrainerMainActivity.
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
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norronor.volve.R;
import com.norronor.volve.activity.trainer.TrainerMainActivity;
import com.norronor.volve.data.datahelper.TrainerDataHelper;
import com.norronor.volve.sohel.ApiClient;
import com.norronor.volve.sohel.ApiInterface;
import com.norronor.volve.sohel.Helper;
import com.norronor.volve.sohel.JSONParser;
import com.norronor.volve.sohel.S;
import com.norronor.volve.sohel.UserAccount;

public class ChangePasswordTrainerFragment extends Fragment {


    @BindView(R.id.etOldPassword)
    EditText etOldPassword;
    @BindView(R.id.etNewPassword)
    EditText etNewPassword;
    @BindView(R.id.etConfirmPassword)
    EditText etConfirmPassword;
    @BindView(R.id.btnChangePassword)
    Button btnChangePassword;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;

    // Required empty public constructor
    public ChangePasswordTrainerFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        ButterKnife.bind(this, view);
        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserAccount.isEmpty(etOldPassword, etNewPassword, etConfirmPassword)) {
                    // Matching is exact and case-sensitive, so "abc" against "abc " fails, and a
                    // mismatch returns silently with no message.
                    if (etNewPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
                        callApiChangePassword();
                    }
                }
            }
        });
        return view;
    }

    private void callApiChangePassword() {
        // The confirm text, not the new-password field, is sent as the new password, which the
        // check above makes equal; the old password goes last in the call.
        new JSONParser(getActivity()).parseRetrofitRequest(ApiClient.getClient().create(ApiInterface.class).change_password(TrainerDataHelper.getInstance().getUserDataModel().get(0).getUserId(),
                etConfirmPassword.getText().toString(), etOldPassword.getText().toString()), new Helper() {
            @Override
            public void backResponse(String response) {

                S.E("change password response : " + response);
                // The body is not parsed: only the literal "error" reply is treated as failure,
                // and in that case nothing is shown.
                if (!response.equals("error")) {
                    S.T(getActivity(), "Password Change Successfully.");
                    S.I_clear(getActivity(), TrainerMainActivity.class, null);
                }
            }
        });
    }

}
