/*
 * Fills an editable form from the first stored trainee. When the update button passes the
 * UserAccount checks, it sends the edited name, phone, email and address to the server. On any
 * reply other than "error" it copies the same four fields into the held model and stores the model
 * again through TraineeDataHelper, so the id, image and coordinates keep their stored values.
 */
package com.norronor.volve.fragment.trainee;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norronor.volve.R;
import com.norronor.volve.data.datahelper.TraineeDataHelper;
import com.norronor.volve.data.model.TraineeDataModel;
import com.norronor.volve.sohel.ApiClient;
import com.norronor.volve.sohel.ApiInterface;
import com.norronor.volve.sohel.Helper;
import com.norronor.volve.sohel.JSONParser;
import com.norronor.volve.sohel.S;
import com.norronor.volve.sohel.UserAccount;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Shows the stored trainee and saves edits on the server and in TraineeDataHelper.
 */
public class ProfileTraineeFragment extends Fragment {

    @BindView(R.id.profile)
    CircleImageView profile;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.mobileNo)
    EditText mobileNo;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.address)
    AutoCompleteTextView address;
    @BindView(R.id.update_profile)
    Button updateProfile;

    /**
     * The stored trainee row behind the form; it is edited in place after a successful update.
     */
    private TraineeDataModel model;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_trainee, container, false);
        ButterKnife.bind(this, view);

        // Needs at least one stored trainee; the first one is used.
        model = TraineeDataHelper.getInstance().getUserDataModel().get(0);
        name.setText(model.getUserName());
        mobileNo.setText(model.getUserPhone());
        email.setText(model.getUserEmail());
        address.setText(model.getUserAddress());
        // The photo is loaded only when the image path is not empty; otherwise the view keeps its
        // layout default.
        if (!model.getUserImage().equals("")) {
            S.setImageByPicaso(getActivity(), model.getUserImage(), profile, null);
        }

        updateProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request goes out only when both UserAccount checks return true; otherwise
                // nothing is sent.
                if (UserAccount.isEmpty(name, mobileNo, email, address) && UserAccount.isEmailValid(email)) {
                    callApiUpdateProfile();
                }
            }
        });
        return view;
    }

    private void callApiUpdateProfile() {
        new JSONParser(getActivity()).parseRetrofitRequest(ApiClient.getClient().create(ApiInterface.class).update_trainee_profile(
                model.getUserId(), name.getText().toString(), mobileNo.getText().toString(),
                email.getText().toString(), address.getText().toString()), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("update profile response : " + response);
                if (!response.equals("error")) {
                    // The fields are read again when the reply arrives, and only these four
                    // change. The reply body is only logged.
                    model.setUserName(name.getText().toString());
                    model.setUserPhone(mobileNo.getText().toString());
                    model.setUserEmail(email.getText().toString());
                    model.setUserAddress(address.getText().toString());
                    // Writes the edited model back so later screens read the new values.
                    TraineeDataHelper.getInstance().insertUserDataModel(model);
                    S.T(getActivity(), "Profile Updated.");
                } else {
                    // On "error" the model and the stored row stay unchanged.
                    S.T(getActivity(), "Server error, Try after some time.");
                }
            }
        });
    }
}
