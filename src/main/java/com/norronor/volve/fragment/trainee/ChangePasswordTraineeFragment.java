/*
 * Shows a password-change form for a logged-in trainee. The button's click handler first calls
 * UserAccount.isEmpty on the three fields and then compares the new and confirm entries. Only when
 * both checks pass does it call callApiChangePassword. That method sends the stored trainee's id
 * with the confirm and old passwords to change_password. On a response other than "error" it
 * passes TraineeMainActivity to S.I_clear.
 */
package com.norronor.volve.fragment.trainee;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.norronor.volve.activity.trainee.TraineeMainActivity;
import com.norronor.volve.data.datahelper.TraineeDataHelper;
import com.norronor.volve.sohel.ApiClient;
import com.norronor.volve.sohel.ApiInterface;
import com.norronor.volve.sohel.Helper;
import com.norronor.volve.sohel.JSONParser;
import com.norronor.volve.sohel.S;
import com.norronor.volve.sohel.UserAccount;

public class ChangePasswordTraineeFragment extends Fragment {

    @BindView(R.id.etOldPassword)
    EditText etOldPassword;
    @BindView(R.id.etNewPassword)
    EditText etNewPassword;
    @BindView(R.id.etConfirmPassword)
    EditText etConfirmPassword;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(R.id.btnChangePassword)
    Button btnChangePassword;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        ButterKnife.bind(this, view);

        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is only attempted when UserAccount.isEmpty returns true for the
                // three fields. Any other outcome ends the click here without a call.
                if (UserAccount.isEmpty(etOldPassword, etNewPassword, etConfirmPassword)) {
                    // The comparison is exact text equality, so "abc" and "abc " count as
                    // different and show the mismatch message.
                    if (etNewPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
                        callApiChangePassword();
                    } else {
                        S.T(getActivity(), "New Password and Confirm Password not Match.");
                    }
                }
            }
        });

        return view;
    }

    private void callApiChangePassword() {
        // The confirm field's text is sent as the new password, which the click check has already
        // made equal to the new-password text. Arguments go in the order user id, new password,
        // old password.
        new JSONParser(getActivity()).parseRetrofitRequest(ApiClient.getClient().create(ApiInterface.class).change_password(TraineeDataHelper.getInstance().getUserDataModel().get(0).getUserId(),
                etConfirmPassword.getText().toString(), etOldPassword.getText().toString()), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("change password response : " + response);
                // An "error" response produces no feedback from this callback, and the form keeps
                // its entered text.
                if (!response.equals("error")) {
                    S.T(getActivity(), "Password Change Successfully.");
                    S.I_clear(getActivity(), TraineeMainActivity.class, null);
                }
            }
        });
    }
}
