/*
 * Drives the trainer side of the app: bookings are made as the trainee through api(), then the
 * trainer logs in and the test checks the home list, the request screen, the booking popup that
 * AppController's polling raises, sessions, history, wallet, payouts, bank details, password and
 * profile. Status values follow from what the screens show: "2" for a fresh booking, "4" accepted,
 * "0" declined or canceled, "3" ended. idleFor advances fake main-looper time in steps and settles
 * server calls after each one, while serverClockRuns waits in real time, because the server's
 * clock is real. book and status write the server's state, traineeSees reads it back, and popup,
 * lastAcceptTime and owner inspect the popup.
 */
package com.norronor.volve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norronor.volve.activity.TransactionHistoryDetailsActivity;
import com.norronor.volve.activity.WelcomeActivity;
import com.norronor.volve.activity.trainee.TrainerDetailActivity;
import com.norronor.volve.activity.trainer.NewRequestActivity;
import com.norronor.volve.activity.trainer.TrainerMainActivity;
import com.norronor.volve.activity.trainer.TrainerScheduleDetailActivity;
import com.norronor.volve.data.datahelper.TrainerDataHelper;
import com.norronor.volve.data.model.TrainerDataModel;
import com.norronor.volve.sohel.SavedData;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The trainer's jobs: home list, requests, the booking popup, sessions, history, wallet, payouts, bank, password, profile. */
public class TrainerJobsTest extends AppTestBase {

    /** The next weekday from today, as the app sends dates: every seeded trainer works then. */
    private static String weekday() {
        // Weekend days (6 and 7) step forward to Monday; a weekday today is kept.
        LocalDate d = LocalDate.now();
        while (d.getDayOfWeek().getValue() > 5) d = d.plusDays(1);
        // Months and days are not zero-padded: the fifth of March ends in -3-5.
        return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
    }

    /** The trainee books a trainer; returns the booking id. */
    private static String book(String trainer, String time, String hours, String amount) throws JSONException {
        return new JSONObject(call(api().booking_trainer(TRAINEE_ID, trainer, weekday(), time, hours, amount)))
                .getJSONObject("response").getString("bookingID");
    }

    private static void status(String booking, String status) {
        // The server answers "error" when the change fails.
        assertNotEquals("error", call(api().changeBookingStatus(booking, status)));
    }

    /** A field of a booking in the trainee's schedule. */
    private static String traineeSees(String booking, String key) throws JSONException {
        // Scans the trainee's whole history for the id and fails the test if it is absent.
        JSONArray list = new JSONObject(call(api().customer_booking_history(TRAINEE_ID))).getJSONArray("response");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("bookingID").equals(booking)) return list.getJSONObject(i).getString(key);
        }
        throw new AssertionError("no booking " + booking);
    }

    /**
     * Lets fake time run in steps of at most 1 s, each step's server calls answered before the
     * next: the polls' replies then come in order, as on a device, where polls are seconds apart.
     */
    private static void idleFor(long millis) {
        // Steps are capped at 1000 ms: 2500 ms runs as 1000, 1000 and 500.
        for (long step; millis > 0; millis -= step) {
            step = Math.min(1000, millis);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            settle();
        }
    }

    private static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** Lets fake time run (AppController polls every 5 s) until the booking popup shows. */
    private static Dialog popup() {
        // Every check advances 100 ms; a popup is recognised by its tvTimer view, which tells it
        // apart from other dialogs.
        waitFor(() -> {
            idleFor(100);
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.tvTimer) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The acceptTime of the server's last reply to AppController's poll, as the app logged it. */
    private static int lastAcceptTime() {
        String last = null;
        // Keeps the last "check for popup" line and parses its final space-separated word; with no
        // such line, last stays null and parsing throws.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("Volve")) {
            if (log.msg.startsWith("check for popup")) last = log.msg;
        }
        return Integer.parseInt(last.substring(last.lastIndexOf(' ') + 1));
    }

    /** The activity whose window shows the dialog. */
    private static Context owner(Dialog dialog) {
        Context c = dialog.getContext();
        while (!(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c;
    }

    @Test
    public void homeListsNewAndAcceptedBookingsAndReloadsWhenAsked() throws Exception {
        // Three bookings: one left new, one accepted (4), one declined (0); the home list shows
        // only two, the accepted one first.
        book(ANN_ID, "08:00", "1", "25");
        status(book(ANN_ID, "10:00", "1", "25"), "4");
        status(book(ANN_ID, "12:00", "1", "25"), "0");
        TrainerMainActivity main = loginTrainer(ANN);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main").isVisible());
        RecyclerView list = listOf(main, R.id.recycleViewMain, 2);
        View accepted = row(list, 0), fresh = row(list, 1);
        assertEquals("Accepted", text(accepted, R.id.tvStatus));
        assertEquals(View.VISIBLE, accepted.findViewById(R.id.btnChat).getVisibility());
        assertEquals("New", text(fresh, R.id.tvStatus));
        assertEquals(View.GONE, fresh.findViewById(R.id.btnChat).getVisibility());
        assertEquals("Tina Trainee", text(fresh, R.id.trainer_name));

        book(ANN_ID, "14:00", "2", "50");
        // Setting the flag to "yes" makes the home list reload within a second and reset the flag
        // to "no"; the new 2-hour booking then heads the list.
        SavedData.saveCallTrainer("yes");
        idleFor(1000);
        assertEquals("Booked for: 2 Hours", text(row(listOf(main, R.id.recycleViewMain, 3), 0), R.id.hours));
        assertEquals("no", SavedData.getCallTrainer());
    }

    @Test
    public void newRequestAcceptSendsFourAndDeclineSendsZero() throws Exception {
        String older = book(ANN_ID, "08:00", "1", "25"), newer = book(ANN_ID, "10:00", "2", "50");
        TrainerMainActivity main = loginTrainer(ANN);
        // The newer 2-hour booking is listed first, so row 0 is its request.
        click(row(listOf(main, R.id.recycleViewMain, 2), 0));
        NewRequestActivity request = openNext(NewRequestActivity.class);
        assertEquals("Tina Trainee", text(request, R.id.tvTraineeName));
        assertEquals("Booked For : 2 Hours", text(request, R.id.tvBookedFor));
        click(request.findViewById(R.id.btnAccept));
        waitFor(() -> toast("Request Accepted."));
        TrainerMainActivity again = openNext(TrainerMainActivity.class);
        assertEquals("4", traineeSees(newer, "bookingStatus"));

        // After the accept, row 1 is the older booking, which is still new.
        click(row(listOf(again, R.id.recycleViewMain, 2), 1));
        request = openNext(NewRequestActivity.class);
        click(request.findViewById(R.id.btnDecline));
        waitFor(() -> toast("Request Declined."));
        openNext(TrainerMainActivity.class);
        assertEquals("0", traineeSees(older, "bookingStatus"));
        assertEquals("4", traineeSees(newer, "bookingStatus"));
    }

    @Test
    public void bookingPopupOverTheCurrentScreenAcceptsAndDeclines() throws Exception {
        TrainerMainActivity main = loginTrainer(ANN);
        String first = book(ANN_ID, "08:00", "1", "25");
        Dialog dialog = popup();
        // The popup must be attached to the activity AppController records as current, here the
        // home screen.
        assertSame(main, AppController.getInstance().getCurrentActivity());
        assertSame(main, owner(dialog));
        assertEquals("Tina Trainee", text(dialog, R.id.tvTraineeName));
        click(dialog.findViewById(R.id.btnAccept));
        assertFalse(dialog.isShowing());
        waitFor(() -> toast("Request Accepted."));
        TrainerMainActivity again = openNext(TrainerMainActivity.class);
        assertEquals("4", traineeSees(first, "bookingStatus"));

        // Lets 40 s of fake time run, the length of the countdown, before the second booking.
        idleFor(40000);
        String second = book(ANN_ID, "10:00", "1", "25");
        dialog = popup();
        assertSame(again, owner(dialog));
        click(dialog.findViewById(R.id.btnDecline));
        waitFor(() -> toast("Request Declined."));
        assertEquals("0", traineeSees(second, "bookingStatus"));
        assertEquals("4", traineeSees(first, "bookingStatus"));
    }

    /** Lets the server's clock, which is real time, run on while the app's stays put. */
    private static void serverClockRuns(long millis) {
        // Busy-waits in real time, letting the server age the request while no fake time passes in
        // the app.
        long until = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    @Test
    public void aNewerRequestReplacesThePopupAndKeepsItsWholeCountdown() throws Exception {
        loginTrainer(ANN);
        book(ANN_ID, "08:00", "1", "25");
        Dialog older = popup();
        serverClockRuns(2000);
        // idleFor(5000) spans one 5 s poll.
        idleFor(5000); // a poll: the popup's request is now seconds old
        book(ANN_ID, "10:00", "2", "50");
        serverClockRuns(1100);
        // Waits until a dialog other than the older popup is the latest one.
        waitFor(() -> {
            idleFor(100);
            return ShadowDialog.getLatestDialog() != older;
        });
        Dialog newer = popup();
        assertFalse(older.isShowing());
        assertEquals("Booked For : 2 Hours", text(newer, R.id.tvBookedFor));
        // The older popup's countdown would have ended by now.
        idleFor((40 - lastAcceptTime()) * 1000L - 1000);
        // With an acceptTime of 1, 38 s have run, one short of the newer countdown's end; the
        // popup must still show, so its timer started from the newer request.
        assertTrue(newer.isShowing());
    }

    @Test
    public void bookingPopupAnswersItsOwnBookingAfterAPollRefillsTheList() throws Exception {
        loginTrainer(ANN);
        String booking = book(ANN_ID, "08:00", "1", "25");
        Dialog dialog = popup();
        status(booking, "0"); // declined meanwhile elsewhere, so the next poll lists nothing
        idleFor(5000);
        // The accept still reaches the booking the popup was opened for, even though that poll
        // left the list empty.
        click(dialog.findViewById(R.id.btnAccept));
        waitFor(() -> toast("Request Accepted."));
        assertEquals("4", traineeSees(booking, "bookingStatus"));
    }

    @Test
    public void aRequestWhileTheScreenIsClosedPopsUpOnceTheTrainerOpensTheApp() throws Exception {
        loginTrainer(ANN).finish();
        book(ANN_ID, "08:00", "1", "25");
        serverClockRuns(1100);
        // With the screen finished, polls running 8 s raise no popup.
        idleFor(8000);
        assertNull(ShadowDialog.getLatestDialog());
        // Opening the welcome screen takes the logged-in trainer to home, where the pending
        // request then pops up.
        open(new Intent(app, WelcomeActivity.class));
        TrainerMainActivity main = openNext(TrainerMainActivity.class);
        assertSame(main, owner(popup()));
    }

    @Test
    public void bookingPopupCountsDownAndClosesWhenTimeRunsOut() throws Exception {
        TrainerMainActivity main = loginTrainer(ANN);
        // Moving to the history tab still leaves the popup owned by the main activity.
        navigate(main, R.id.action_history);
        String booking = book(ANN_ID, "08:00", "1", "25");
        Dialog dialog = popup();
        assertSame(main, owner(dialog));
        // AppController counts down 40 - acceptTime seconds, the acceptTime of the poll that opened
        // the popup. The first tick comes a frame after the popup shows, so it reads a whole second
        // less; the popup opened at most one 100 ms step before it was seen.
        int left = 40 - lastAcceptTime();
        // For example, an acceptTime of 2 gives left = 38, shown on the timer as 00:37.
        assertEquals(String.format("00:%02d", left - 1), text(dialog, R.id.tvTimer));
        // Stops 200 ms short of the end: the popup is still open and the call-trainer flag is not
        // yet set.
        idleFor(left * 1000L - 200);
        assertTrue(dialog.isShowing());
        assertNotEquals("yes", SavedData.getCallTrainer());
        // The extra 1400 ms passes the end; the popup closes, the flag becomes "yes", and the
        // booking keeps status "2", unanswered.
        idleFor(1400);
        assertFalse(dialog.isShowing());
        assertEquals("yes", SavedData.getCallTrainer());
        assertEquals("2", traineeSees(booking, "bookingStatus"));
    }

    @Test
    public void leavingHomeAndGoingOfflineOnlyShowsNoInternet() {
        TrainerMainActivity main = loginTrainer(ANN);
        navigate(main, R.id.action_history);
        // A null active network makes the app see itself offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        idleFor(5000);
        assertTrue(toast("No Internet!"));
    }

    @Test
    public void endingASessionMovesItToHistory() throws Exception {
        String booking = book(ANN_ID, "10:00", "1", "25");
        status(booking, "4");
        TrainerMainActivity main = loginTrainer(ANN);
        navigate(main, R.id.action_history);
        // An accepted booking is not history yet, so the empty-state text shows.
        waitFor(() -> main.findViewById(R.id.no_data_found).getVisibility() == View.VISIBLE);
        assertEquals("History will appear here.", text(main, R.id.no_data_found));

        navigate(main, R.id.nav_home);
        click(row(listOf(main, R.id.recycleViewMain, 1), 0));
        TrainerScheduleDetailActivity detail = openNext(TrainerScheduleDetailActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnRequestForRelease).getVisibility());
        click(detail.findViewById(R.id.btnRequestForRelease));
        waitFor(() -> toast("Session Ended."));
        TrainerMainActivity again = openNext(TrainerMainActivity.class);
        assertEquals("3", traineeSees(booking, "bookingStatus"));

        // History lists canceled and completed bookings, the canceled one first; the new 14:00
        // booking is left out.
        status(book(ANN_ID, "12:00", "1", "25"), "0");
        book(ANN_ID, "14:00", "1", "25");
        navigate(again, R.id.action_history);
        RecyclerView history = listOf(again, R.id.recycleViewMain, 2);
        assertEquals("Canceled", text(row(history, 0), R.id.tvStatus));
        assertEquals("Completed", text(row(history, 1), R.id.tvStatus));
    }

    /** The session ended, the trainee paid and set the release status. */
    private static void paidAndEnded(String booking, String amount, String release) {
        // Ends the session, records the trainee's payment with id "PAY-" plus the booking id, then
        // sets the release status.
        status(booking, "3");
        assertNotEquals("error", call(api().payment_process(TRAINEE_ID, "PAY-" + booking, amount, booking)));
        assertNotEquals("error", call(api().changeReleaseStatus(booking, release)));
    }

    @Test
    public void walletShowsReleasedPaymentsAndReleaseMovesThemToAPendingRequest() throws Exception {
        String released = book(TOM_ID, "10:00", "2", "80"), kept = book(TOM_ID, "14:00", "1", "40");
        // Only release status "2" counts toward the wallet: $80 shows, not $80 + $40.
        paidAndEnded(released, "80", "2");
        paidAndEnded(kept, "40", "0");
        TrainerMainActivity main = loginTrainer(TOM);
        navigate(main, R.id.action_wallet);
        waitFor(() -> "$ 80 CAD".equals(text(main, R.id.tvWalletAmount)));
        assertEquals(View.GONE, main.findViewById(R.id.tvProcess).getVisibility());

        // Requesting release empties the wallet and shows the amount as in process.
        click(main.findViewById(R.id.btnRequestForRelease));
        waitFor(() -> "$ 0 CAD".equals(text(main, R.id.tvWalletAmount)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvProcess).getVisibility());
        assertTrue(text(main, R.id.tvProcess).contains("$ 80 CAD"));
        // A second request with an empty wallet is refused by a toast, and the server still holds
        // one transaction.
        click(main.findViewById(R.id.btnRequestForRelease));
        assertTrue(toast("Don't have Wallet Balance to Release Request."));
        settle();
        assertEquals(1, new JSONObject(call(api().trainer_transaction(TOM_ID))).getJSONArray("response").length());
    }

    @Test
    public void payoutRequestShowsPendingInTransactionHistoryAndItsDetails() throws Exception {
        paidAndEnded(book(TOM_ID, "10:00", "1", "40"), "40", "2");
        // The payout is requested directly on the server, so it starts out pending.
        assertNotEquals("error", call(api().release_wallet_payment(TOM_ID, "40")));
        TrainerMainActivity main = loginTrainer(TOM);
        navigate(main, R.id.action_transaction_history);
        View payout = row(listOf(main, R.id.recycleViewTranscationHistory, 1), 0);
        assertEquals("Pending", text(payout, R.id.tvStatus));
        assertEquals("$ 40 CAD", text(payout, R.id.tvAmount));
        click(payout);
        TransactionHistoryDetailsActivity details = openNext(TransactionHistoryDetailsActivity.class);
        assertEquals("Pending", text(details, R.id.tvStatus));
        // tvUserName carries the request date, which is today.
        assertEquals("Req Date : " + LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), text(details, R.id.tvUserName));
        // A pending payout shows no transaction id.
        assertEquals(View.GONE, details.findViewById(R.id.tvTransactionId).getVisibility());
    }

    @Test
    public void bankDetailsSaveThePaypalEmailAndLoadItAgain() {
        TrainerMainActivity main = loginTrainer(ANN);
        navigate(main, R.id.action_add_bank);
        settle();
        assertEquals("", text(main, R.id.etPaypalEmailAddress));
        type(main, R.id.etPaypalEmailAddress, "ann@paypal.test");
        click(main.findViewById(R.id.btnUpload));
        waitFor(() -> toast("Bank details saved"));
        // The server keeps the saved email as the user's paypalEmail field.
        assertEquals("ann@paypal.test", server.userField(ANN_ID, "paypalEmail"));

        navigate(main, R.id.nav_home);
        navigate(main, R.id.action_add_bank);
        // Opening the tab again shows this toast, and the saved email is loaded back into the
        // field.
        waitFor(() -> toast("Your Account is not Approved."));
        assertEquals("ann@paypal.test", text(main, R.id.etPaypalEmailAddress));
    }

    @Test
    public void changePasswordNeedsMatchingEntriesAndTheRightOldPassword() {
        TrainerMainActivity main = loginTrainer(ANN);
        navigate(main, R.id.action_change_password);
        View form = main.getSupportFragmentManager().findFragmentByTag("change password").getView();
        // Mismatched new entries, then a wrong old password: neither raises a toast or changes the
        // stored password.
        type(form, R.id.etOldPassword, "trainer123");
        type(form, R.id.etNewPassword, "newpass1");
        type(form, R.id.etConfirmPassword, "newpass2");
        click(form.findViewById(R.id.btnChangePassword));
        settle();
        type(form, R.id.etOldPassword, "wrong");
        type(form, R.id.etConfirmPassword, "newpass1");
        click(form.findViewById(R.id.btnChangePassword));
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("trainer123", server.userField(ANN_ID, "password"));

        type(form, R.id.etOldPassword, "trainer123");
        click(form.findViewById(R.id.btnChangePassword));
        waitFor(() -> toast("Password Change Successfully."));
        // A successful change returns to home; afterwards only the new password logs in.
        openNext(TrainerMainActivity.class);
        submitLogin(ANN, "trainer123");
        waitFor(() -> toast("Wrong E-mail or Password."));
        submitLogin(ANN, "newpass1");
        openNext(TrainerMainActivity.class);
    }

    private static void pickTime(int hour, int minute) {
        // Called twice in a row: the first call sets the start time, the second the end time.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void profileEditsSaveOnTheServerAndTraineesSeeThem() throws Exception {
        TrainerMainActivity main = loginTrainer(ANN);
        navigate(main, R.id.nav_profile);
        assertEquals("Ann Coach", text(main, R.id.name));
        assertEquals("25", text(main, R.id.cost));
        assertEquals("06:00 AM - 10:00 PM", text(main, R.id.select_hours));
        // Tapping Saturday and Sunday clears them, so both are stored as "false".
        click(main.findViewById(R.id.btnsat));
        click(main.findViewById(R.id.btnSun));
        click(main.findViewById(R.id.select_hours));
        pickTime(9, 0);
        pickTime(12, 0);
        assertEquals("09:00 AM - 12:00 PM", text(main, R.id.select_hours));
        type(main, R.id.cost, "30");
        type(main, R.id.skills, "Kickboxing");
        type(main, R.id.experience, "4");
        click(main.findViewById(R.id.update_profile));
        waitFor(() -> toast("Profile Updated."));
        assertEquals("30", server.userField(ANN_ID, "cost_hours"));
        assertEquals("Kickboxing", server.userField(ANN_ID, "skills"));
        assertEquals("09:00", server.userField(ANN_ID, "availableHoursStart"));
        assertEquals("12:00", server.userField(ANN_ID, "availableHoursEnd"));
        assertEquals("false", server.userField(ANN_ID, "availableSun"));
        assertEquals("true", server.userField(ANN_ID, "availableMon"));
        // The change is also stored locally, in the first stored model.
        TrainerDataModel stored = TrainerDataHelper.getInstance().getUserDataModel().get(0);
        assertEquals("30", stored.getCost_hours());
        assertEquals("4", stored.getExperience());
        assertEquals("12:00", stored.getAvailableHoursEnd());
        assertEquals("false", stored.getAvailableSat());

        loginTrainee();
        // The trainee opens Ann's details directly with the extras the list would pass.
        TrainerDetailActivity detail = open(new Intent(app, TrainerDetailActivity.class)
                .putExtra("trainer_id", ANN_ID).putExtra("trainer_distance", "10.66 km"));
        waitFor(() -> "$ 30 CAD".equals(text(detail, R.id.charges)));
        assertEquals("Available Hours : 09:00 AM - 12:00 PM", text(detail, R.id.available_hours));
        // Five day rows with Friday last, so the weekend days are gone.
        assertEquals("Fri", text(row(listOf(detail, R.id.recycleviewDays, 5), 4), R.id.tvDay));
    }
}
