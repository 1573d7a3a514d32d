/*
 * Robolectric tests of the session flow, built on AppTestBase. Each test drives real activities
 * through clicks and menu selections. It then checks the next started activity, the toasts and the
 * dialogs, and compares what TraineeDataHelper, TrainerDataHelper and DynamicDataHelper hold
 * locally with the user fields on the server object. A login in one role is expected to leave the
 * other role's store empty, so tests that switch roles or log in twice check both stores. Replies
 * that arrive later are awaited with waitFor on a toast or a server field, not assumed done after
 * the click.
 */
package com.norronor.volve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.norronor.volve.activity.LoginActivity;
import com.norronor.volve.activity.WelcomeActivity;
import com.norronor.volve.activity.trainee.TraineeMainActivity;
import com.norronor.volve.activity.trainer.TrainerMainActivity;
import com.norronor.volve.data.datahelper.DynamicDataHelper;
import com.norronor.volve.data.datahelper.TraineeDataHelper;
import com.norronor.volve.data.datahelper.TrainerDataHelper;
import com.norronor.volve.data.model.DynamicDataModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, log in, log out, switch role and the push token. */
public class SessionTest extends AppTestBase {

    @Test
    public void welcomeLeadsToLoginWithoutStoredUserAndToTheStoredUsersMainScreen() {
        // Setting up WelcomeActivity before any login checks the branch with no stored user: both
        // role buttons must lead to LoginActivity.
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        click(welcome.findViewById(R.id.trainer_btn));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(welcome.findViewById(R.id.trainee_btn));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Once a trainee is stored, a fresh WelcomeActivity starts TraineeMainActivity during
        // setup, with no click.
        loginTrainee();
        Robolectric.setupActivity(WelcomeActivity.class);
        assertEquals(TraineeMainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Deleting the stored trainee before the trainer login leaves the trainer as the only
        // stored user for the next check.
        TraineeDataHelper.getInstance().delete();
        loginTrainer(TOM);
        Robolectric.setupActivity(WelcomeActivity.class);
        assertEquals(TrainerMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void traineeLogsInAndTheSettingsAreStored() {
        TraineeMainActivity main = loginTrainee();
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("Tina Trainee", ((TextView) nav.getHeaderView(0).findViewById(R.id.tvUserName)).getText().toString());
        // The login also stores settings from the reply as a DynamicDataModel row carrying
        // currency, payment mode and client id, and it stores no trainer row.
        DynamicDataModel settings = DynamicDataHelper.getInstance().getUserDataModel().get(0);
        assertEquals("CAD", settings.getCurrency());
        assertEquals("sandbox", settings.getPaymentMode());
        assertEquals("sandbox-client-id", settings.getSignature());
        assertEquals(0, TrainerDataHelper.getInstance().getUserDataModel().size());
    }

    @Test
    public void traineeWithoutTheLocationPermissionStillGetsTheWholeMainScreen() {
        // The main screen is reached here without the location permission, and both the main
        // fragment and, after a tab click, the chat fragment must still become visible.
        submitLogin(TRAINEE, "trainee123");
        TraineeMainActivity main = openNext(TraineeMainActivity.class);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main").isVisible());
        click(main.findViewById(R.id.layoutChat));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("chat").isVisible());
    }

    @Test
    public void trainerLogsIn() {
        TrainerMainActivity main = loginTrainer(TOM);
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("Tom Trainer", ((TextView) nav.getHeaderView(0).findViewById(R.id.tvUserName)).getText().toString());
        // The trainer row keeps the hourly cost as the string "40", not as a number.
        assertEquals("40", TrainerDataHelper.getInstance().getUserDataModel().get(0).getCost_hours());
        assertEquals(0, TraineeDataHelper.getInstance().getUserDataModel().size());
    }

    @Test
    public void wrongPasswordShowsAMessageAndStays() {
        submitLogin(TRAINEE, "wrong");
        // The error toast appears only once the server has replied, so the test waits for it, and
        // no next screen may be waiting afterwards.
        waitFor(() -> "Wrong E-mail or Password.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(peekScreen());
        assertEquals(0, TraineeDataHelper.getInstance().getUserDataModel().size());
    }

    @Test
    public void emptyFieldOrBadEmailShowsTheErrorAndSendsNothing() {
        // Validation happens before any request: an empty password sets "Required" on the password
        // field, and a malformed email sets "Invalid E-mail" on the email field.
        LoginActivity login = submitLogin(TRAINEE, "");
        assertEquals("Required", ((EditText) login.findViewById(R.id.etPassword)).getError().toString());
        login = submitLogin("not-an-email", "trainee123");
        assertEquals("Invalid E-mail", ((EditText) login.findViewById(R.id.etEmail)).getError().toString());
        // settle lets pending work run, so the absent toast and absent screen show that nothing
        // was sent, not merely that no reply has come yet.
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(peekScreen());
    }

    /**
     * Opens the logout confirmation by calling the activity's own navigation listener with the
     * logout menu item, which works for either main activity. The dialog must be showing, and it
     * is returned as an AlertDialog so its buttons can be clicked.
     */
    private AlertDialog logoutDialog(Activity main) {
        ((NavigationView.OnNavigationItemSelectedListener) main).onNavigationItemSelected(
                ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_logout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    @Test
    public void logoutOkClearsTheUserAndCancelKeepsIt() {
        TraineeMainActivity trainee = loginTrainee();
        // Cancel must keep the single stored trainee, while OK must clear it and start
        // LoginActivity; the same pair is then run for a trainer.
        click(logoutDialog(trainee).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(1, TraineeDataHelper.getInstance().getUserDataModel().size());
        click(logoutDialog(trainee).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, TraineeDataHelper.getInstance().getUserDataModel().size());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        TrainerMainActivity trainer = loginTrainer(ANN);
        click(logoutDialog(trainer).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(1, TrainerDataHelper.getInstance().getUserDataModel().size());
        click(logoutDialog(trainer).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, TrainerDataHelper.getInstance().getUserDataModel().size());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void traineeBecomesTrainerAndBack() {
        TraineeMainActivity trainee = loginTrainee();
        // Switching role sets the account's UserType on the server to "1" and moves the local
        // record, with the same user id, from the trainee store to the trainer store; the second
        // click reverses this with "2".
        click(trainee.findViewById(R.id.layoutWantToBeTrainer));
        TrainerMainActivity trainer = openNext(TrainerMainActivity.class);
        assertEquals("1", server.userField(TRAINEE_ID, "UserType"));
        assertEquals(TRAINEE_ID, TrainerDataHelper.getInstance().getUserDataModel().get(0).getUserId());
        assertEquals(0, TraineeDataHelper.getInstance().getUserDataModel().size());

        click(trainer.findViewById(R.id.layoutWantToBeTrainer));
        openNext(TraineeMainActivity.class);
        assertEquals("2", server.userField(TRAINEE_ID, "UserType"));
        assertEquals(TRAINEE_ID, TraineeDataHelper.getInstance().getUserDataModel().get(0).getUserId());
        assertEquals(0, TrainerDataHelper.getInstance().getUserDataModel().size());
    }

    @Test
    public void refusedSwitchShowsAlreadyExist() {
        TraineeMainActivity trainee = loginTrainee();
        // Making the account a trainer on the server first causes the app's own switch request to
        // be refused: the app shows "Already Exist.", starts nothing and keeps the trainee stored.
        call(api().wantToBeTrainer(TRAINEE_ID, "1"));
        click(trainee.findViewById(R.id.layoutWantToBeTrainer));
        waitFor(() -> "Already Exist.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(peekScreen());
        assertEquals(1, TraineeDataHelper.getInstance().getUserDataModel().size());
    }

    @Test
    public void bothMainScreensSendThePushToken() {
        // Each main screen sends the device token from FirebaseInstanceId to the user's
        // UserfirbaseID field. Both logins are checked in turn, each with waitFor, because the
        // send finishes later.
        String token = FirebaseInstanceId.getInstance().getToken();
        loginTrainee();
        waitFor(() -> token.equals(server.userField(TRAINEE_ID, "UserfirbaseID")));
        loginTrainer(TOM);
        waitFor(() -> token.equals(server.userField(TOM_ID, "UserfirbaseID")));
    }
}
