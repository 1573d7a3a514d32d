/*
 * Picks the start screen from local storage in a fixed order, trainee before trainer, so a trainee
 * row wins if both stores hold one. The login itself decides the user type, since both buttons
 * share one listener.
 */
package com.norronor.volve.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norronor.volve.R;
import com.norronor.volve.activity.trainee.TraineeMainActivity;
import com.norronor.volve.activity.trainer.TrainerMainActivity;
import com.norronor.volve.data.datahelper.TraineeDataHelper;
import com.norronor.volve.data.datahelper.TrainerDataHelper;
import com.norronor.volve.sohel.S;

/**
 * The launcher. A stored trainee or trainer goes straight to that main screen; otherwise both
 * buttons lead to the login.
 */
public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.trainee_btn)
    Button traineeBtn;
    @BindView(R.id.trainer_btn)
    Button trainerBtn;
    @BindView(R.id.trainee)
    LinearLayout trainee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Each return ends onCreate, so no button listener is set on a screen that is being left.
        if (TraineeDataHelper.getInstance().getUserDataModel().size() > 0) {
            S.I_clear(this, TraineeMainActivity.class, null);
            return;
        }
        if (TrainerDataHelper.getInstance().getUserDataModel().size() > 0) {
            S.I_clear(this, TrainerMainActivity.class, null);
            return;
        }

        View.OnClickListener openLogin = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // S.I opens LoginActivity with no extras, so which button was tapped is not
                // carried over.
                S.I(WelcomeActivity.this, LoginActivity.class, null);
            }
        };
        traineeBtn.setOnClickListener(openLogin);
        trainerBtn.setOnClickListener(openLogin);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_welcome;
    }
}
