/*
 * Fills an editable trainer form from the first stored trainer and keeps three kinds of local
 * state: the text fields, seven day flags shown as button backgrounds, and start and end hours
 * chosen through two chained time pickers. Each day button toggles its flag and redraws. The hours
 * button runs pickHour for the start, which then opens the end picker. After the UserAccount
 * checks, the update button sends everything to the server. On any reply other than "error" it
 * copies the values into the held model and stores it through TrainerDataHelper.
 */
package com.norronor.volve.fragment.trainer;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TimePicker;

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

import java.util.Locale;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Shows the stored trainer. The day buttons toggle availability, selectHours picks the working
 * hours, and updateProfile saves everything on the server and in TrainerDataHelper.
 */
public class ProfileTrainerFragment extends Fragment {

    @BindView(R.id.profile)
    CircleImageView profile;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.mobileNo)
    EditText mobileNo;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.skills)
    EditText skills;
    @BindView(R.id.experience)
    EditText experience;
    @BindView(R.id.cost)
    EditText cost;
    @BindView(R.id.address)
    AutoCompleteTextView address;
    @BindView(R.id.btnSun)
    Button btnSun;
    @BindView(R.id.btnmon)
    Button btnmon;
    @BindView(R.id.btntue)
    Button btntue;
    @BindView(R.id.btnwed)
    Button btnwed;
    @BindView(R.id.btnthu)
    Button btnthu;
    @BindView(R.id.btnfri)
    Button btnfri;
    @BindView(R.id.btnsat)
    Button btnsat;
    @BindView(R.id.select_hours)
    Button selectHours;
    @BindView(R.id.update_profile)
    Button updateProfile;

    /**
     * The stored trainer row behind the form; it is edited in place and written back only after a
     * successful update.
     */
    private TrainerDataModel model;
    /**
     * Monday first, as the server's availableMon … availableSun.
     */
    private final boolean[] availableDays = new boolean[7];
    /**
     * Same order as availableDays: index 0 is btnmon and index 6 is btnSun.
     */
    private Button[] dayButtons;
    /**
     * HH:mm text or null. Both start from the stored values and change only through the pickers.
     */
    private String hoursStart, hoursEnd;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_trainer, container, false);
        ButterKnife.bind(this, view);

        // Needs at least one stored trainer; the first one is used.
        model = TrainerDataHelper.getInstance().getUserDataModel().get(0);
        name.setText(model.getUserName());
        mobileNo.setText(model.getUserPhone());
        email.setText(model.getUserEmail());
        skills.setText(model.getSkills());
        experience.setText(model.getExperience());
        cost.setText(model.getCost_hours());
        address.setText(model.getUserAddress());
        if (!model.getUserImage().equals("")) {
            S.setImageByPicaso(getActivity(), model.getUserImage(), profile, null);
        }

        hoursStart = model.getAvailableHoursStart();
        hoursEnd = model.getAvailableHoursEnd();
        showHours();

        // Sunday's button goes last, so each index lines up with the Monday-first flags and stored
        // values.
        dayButtons = new Button[]{btnmon, btntue, btnwed, btnthu, btnfri, btnsat, btnSun};
        String[] stored = {model.getAvailableMon(), model.getAvailableTue(), model.getAvailableWed(), model.getAvailableThu(),
                model.getAvailableFri(), model.getAvailableSat(), model.getAvailableSun()};
        for (int i = 0; i < dayButtons.length; i++) {
            // Only the exact text "true" marks a day; null, "false" or any other text leaves it
            // unselected. Calling equals on the literal avoids dereferencing null.
            availableDays[i] = "true".equals(stored[i]);
            showDay(i);
            final int day = i;
            dayButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A toggle changes only the local flag and the background; nothing is saved
                    // until the update succeeds.
                    availableDays[day] = !availableDays[day];
                    showDay(day);
                }
            });
        }

        selectHours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the start picker; the end picker follows from its callback.
                pickHour("Start Time", true);
            }
        });

        updateProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request goes out only when both UserAccount checks return true; the hours
                // and days are not checked here.
                if (UserAccount.isEmpty(name, mobileNo, email, skills, experience, cost, address) && UserAccount.isEmailValid(email)) {
                    callApiUpdateProfile();
                }
            }
        });
        return view;
    }

    private void showDay(int day) {
        dayButtons[day].setBackgroundResource(availableDays[day] ? R.drawable.day_selected : R.drawable.day_unselected);
    }

    private void showHours() {
        // String.valueOf turns a null reference into "null", so this one test skips both a missing
        // value and stored "null" text. In that case the button keeps its previous text.
        if (!String.valueOf(hoursStart).equals("null") && !String.valueOf(hoursEnd).equals("null")) {
            selectHours.setText(S.changeHourFormat(hoursStart) + " - " + S.changeHourFormat(hoursEnd));
        }
    }

    /**
     * Picks the start time, then the end time.
     */
    private void pickHour(String title, final boolean start) {
        // The dialog opens at 08:00 for the start and 18:00 for the end, in 24-hour mode.
        TimePickerDialog picker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                // Gives zero-padded 24-hour text with Locale.US digits; for example, hour 7 and
                // minute 5 give "07:05".
                String time = String.format(Locale.US, "%02d:%02d", hour, minute);
                if (start) {
                    hoursStart = time;
                    // The start is kept before the end dialog opens. Cancelling that dialog leaves
                    // the new start with the old end, and the button text is not refreshed.
                    pickHour("End Time", false);
                } else {
                    hoursEnd = time;
                    showHours();
                }
            }
        }, start ? 8 : 18, 0, true);
        picker.setTitle(title);
        picker.show();
    }

    private void callApiUpdateProfile() {
        // Days are sent Monday to Sunday as "true" or "false" from String.valueOf. hoursStart and
        // hoursEnd may be null if never set.
        new JSONParser(getActivity()).parseRetrofitRequest(ApiClient.getClient().create(ApiInterface.class).update_trainer_profile(
                model.getUserId(), name.getText().toString(), mobileNo.getText().toString(), email.getText().toString(),
                address.getText().toString(), skills.getText().toString(), experience.getText().toString(), cost.getText().toString(),
                hoursStart, hoursEnd, String.valueOf(availableDays[0]), String.valueOf(availableDays[1]), String.valueOf(availableDays[2]),
                String.valueOf(availableDays[3]), String.valueOf(availableDays[4]), String.valueOf(availableDays[5]),
                String.valueOf(availableDays[6])), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("update profile response : " + response);
                // Any reply other than "error" counts as success; the body is only logged.
                if (!response.equals("error")) {
                    // Field text is read again when the reply arrives. Days are stored as "true"
                    // or "false", the same text the load step reads back.
                    model.setUserName(name.getText().toString());
                    model.setUserPhone(mobileNo.getText().toString());
                    model.setUserEmail(email.getText().toString());
                    model.setUserAddress(address.getText().toString());
                    model.setSkills(skills.getText().toString());
                    model.setExperience(experience.getText().toString());
                    model.setCost_hours(cost.getText().toString());
                    model.setAvailableHoursStart(hoursStart);
                    model.setAvailableHoursEnd(hoursEnd);
                    model.setAvailableMon(String.valueOf(availableDays[0]));
                    model.setAvailableTue(String.valueOf(availableDays[1]));
                    model.setAvailableWed(String.valueOf(availableDays[2]));
                    model.setAvailableThu(String.valueOf(availableDays[3]));
                    model.setAvailableFri(String.valueOf(availableDays[4]));
                    model.setAvailableSat(String.valueOf(availableDays[5]));
                    model.setAvailableSun(String.valueOf(availableDays[6]));
                    // Writes the edited model back so the next load shows these values.
                    TrainerDataHelper.getInstance().insertUserDataModel(model);
                    S.T(getActivity(), "Profile Updated.");
                } else {
                    // On "error" the model and the stored row keep their old values, while the
                    // form keeps the edits.
                    S.T(getActivity(), "Server error, Try after some time.");
                }
            }
        });
    }
}
