/*
 * Robolectric tests of the trainee's account screens. Each test first prepares server data through
 * the same API the app uses, with call(api()...) for booking Ann, setting booking status, paying
 * and reviewing. It then logs in and checks the lists, detail screens, popups and toasts the app
 * shows. Finally it reads the result back through the API or server.userField. The assertions show
 * that lists display rows newest first and that booking status "2" appears as New, "4" as
 * Accepted, "3" as Completed and "0" as Canceled.
 */
package com.norronor.volve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norronor.volve.activity.TransactionHistoryDetailsActivity;
import com.norronor.volve.activity.trainee.TraineeMainActivity;
import com.norronor.volve.activity.trainee.TraineeScheduleDetailActivity;
import com.norronor.volve.data.datahelper.TraineeDataHelper;
import com.norronor.volve.data.model.TraineeDataModel;
import com.norronor.volve.fragment.ChatListFragment;
import com.norronor.volve.fragment.trainee.ChangePasswordTraineeFragment;
import com.norronor.volve.fragment.trainee.HistoryTraineeFragment;
import com.norronor.volve.fragment.trainee.MainTraineeFragment;
import com.norronor.volve.fragment.trainee.ProfileTraineeFragment;
import com.norronor.volve.fragment.trainee.ScheduleTraineeFragment;
import com.norronor.volve.fragment.trainee.TransactionHistoryTraineeFragment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The trainee's account screens: schedule, history, transactions, password, profile and the tabs. */
public class TraineeAccountTest extends AppTestBase {

    /** Tina books Ann (every day 06:00–22:00) tomorrow at 10:00 for an hour; Ann sets the status. */
    private static String book(String status) throws Exception {
        // The date is tomorrow with the month and day unpadded, and the new booking's id is read
        // from the reply's response.bookingID.
        String date = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyy-M-d"));
        String id = new JSONObject(call(api().booking_trainer(TRAINEE_ID, ANN_ID, date, "10:00", "1", "25")))
                .getJSONObject("response").getString("bookingID");
        // The status is set in a second call, after the booking exists.
        call(api().changeBookingStatus(id, status));
        return id;
    }

    private void payByCard(String bookingId) {
        // The gateway is told to accept every card, so the payment reply must contain "true"; the
        // 25 paid is what Ann's wallet later shows after Yes.
        server.setCardGateway((number, cvc, month, year, amount) -> true);
        assertTrue(call(api().makePaymentForBooking(TRAINEE_ID, "4242424242424242", "25", "123", "12", "2030", bookingId)).contains("true"));
    }

    private static JSONObject response(String body) throws Exception {
        return new JSONObject(body).getJSONObject("response");
    }

    /**
     * Checks the fragment the activity reports as visible by both its tag and its exact class, so
     * a reused tag on another fragment type fails.
     */
    private static Fragment shown(TraineeMainActivity main, String tag, Class<?> type) {
        Fragment fragment = main.getVisibleFragment();
        assertEquals(tag, fragment.getTag());
        assertEquals(type, fragment.getClass());
        return fragment;
    }

    /** The selected tab's text is colorPrimary and the others gray; 0 selects none. */
    private static void assertTabs(TraineeMainActivity main, int selected) {
        // The tab's resource entry name labels a failing assertion, so the message says which tab
        // had the wrong colour.
        for (int tv : new int[]{R.id.tvHome, R.id.tvBooking, R.id.tvChat, R.id.tvProfile}) {
            int colour = main.getResources().getColor(tv == selected ? R.color.colorPrimary : R.color.gray);
            assertEquals(main.getResources().getResourceEntryName(tv), colour, ((TextView) main.findViewById(tv)).getCurrentTextColor());
        }
    }

    /**
     * Reads each row's status text in adapter order, which is the order shown on screen from top
     * to bottom.
     */
    private static List<String> statuses(RecyclerView rv) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            list.add(text(row(rv, i), R.id.tvStatus));
        }
        return list;
    }

    /**
     * Waits until a dialog is showing, then requires a RatingBar inside it so that some other
     * dialog is not taken for the rating popup.
     */
    private static Dialog ratingPopup() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.findViewById(R.id.ratingBar) instanceof RatingBar);
        return popup;
    }

    @Test
    public void scheduleListsOpenAndUnratedBookingsAndYesReleasesThePaymentThenStoresTheReview() throws Exception {
        // Four bookings are made: New, Accepted and paid, Completed with a review, and Completed
        // without one. The schedule must list three of them, newest first, leaving out the
        // reviewed one.
        book("2");
        String accepted = book("4");
        payByCard(accepted);
        String rated = book("3");
        call(api().review(rated, TRAINEE_ID, ANN_ID, "Fine", "5"));
        book("3");
        TraineeMainActivity main = loginTrainee();
        click(main.findViewById(R.id.layoutMySchedule));
        RecyclerView rv = listOf(shown(main, "schedule", ScheduleTraineeFragment.class).getView(), R.id.recycleViewSchedule, 3);
        assertEquals(Arrays.asList("Completed", "Accepted", "New"), statuses(rv));

        click(row(rv, 1));
        TraineeScheduleDetailActivity detail = openNext(TraineeScheduleDetailActivity.class);
        assertEquals("Ann Coach", text(detail, R.id.tvTrainerName));
        // Opening an Accepted booking shows no dialog; the rating popup appears only after Yes.
        assertNull(ShadowDialog.getLatestDialog());
        click(detail.findViewById(R.id.btnYes));
        Dialog popup = ratingPopup();
        // Yes releases the payment, so Ann's wallet reads 25.
        assertEquals("25", response(call(api().trainer_wallet(ANN_ID))).getString("WalletAmount"));

        // Submitting with no rating set is refused with "Select Start" and leaves the popup open.
        click(popup.findViewById(R.id.btnSubmit));
        assertEquals("Select Start", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        ((RatingBar) popup.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) popup.findViewById(R.id.etReview)).setText("Great coach");
        // With a rating and text set, the review is sent and the app returns to
        // TraineeMainActivity. On the server the review is tied to the accepted booking, and the
        // rating reads "4.0" because the RatingBar holds a float.
        click(popup.findViewById(R.id.btnSubmit));
        waitFor(() -> "Review submitted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(TraineeMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        JSONObject review = new JSONObject(call(api().trainer_review(ANN_ID))).getJSONArray("response").getJSONObject(0);
        assertEquals(accepted, review.getString("bookingID"));
        assertEquals("Great coach", review.getString("feedback"));
        assertEquals("4.0", review.getString("rating"));
        assertEquals("Tina Trainee", review.getString("UserName"));
    }

    @Test
    public void noKeepsThePaymentAndACompletedUnratedBookingAsksForTheRatingAtOnce() throws Exception {
        // One Accepted booking, paid, and one Completed booking without a review; the drawer's
        // history item opens the schedule fragment here.
        payByCard(book("4"));
        book("3");
        TraineeMainActivity main = loginTrainee();
        navigate(main, R.id.nav_history);
        RecyclerView rv = listOf(shown(main, "schedule", ScheduleTraineeFragment.class).getView(), R.id.recycleViewSchedule, 2);
        assertEquals(Arrays.asList("Completed", "Accepted"), statuses(rv));

        click(row(rv, 1));
        TraineeScheduleDetailActivity accepted = openNext(TraineeScheduleDetailActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        // No still brings up the rating popup, dismissed here, but the wallet stays at "0" because
        // the payment is kept.
        click(accepted.findViewById(R.id.btnNO));
        ratingPopup().dismiss();
        assertEquals("0", response(call(api().trainer_wallet(ANN_ID))).getString("WalletAmount"));

        // Opening the Completed booking with no review shows the rating popup at once, without any
        // button press.
        click(row(rv, 0));
        openNext(TraineeScheduleDetailActivity.class);
        ratingPopup();
    }

    @Test
    public void historyListsCompletedAndCancelledBookingsOrSaysItIsEmpty() throws Exception {
        // New and Accepted bookings alone leave the history empty, so its placeholder text becomes
        // visible once the reply arrives.
        book("2");
        book("4");
        TraineeMainActivity main = loginTrainee();
        navigate(main, R.id.action_history);
        TextView none = shown(main, "history", HistoryTraineeFragment.class).getView().findViewById(R.id.no_data_found);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("History will appear here.", none.getText().toString());

        // After a Completed and a Canceled booking are added, navigating again reloads the
        // history, which must hold exactly those two, newest first.
        book("3");
        book("0");
        navigate(main, R.id.action_history);
        RecyclerView rv = listOf(shown(main, "history", HistoryTraineeFragment.class).getView(), R.id.recycleViewSchedule, 2);
        assertEquals(Arrays.asList("Canceled", "Completed"), statuses(rv));
    }

    @Test
    public void transactionHistoryListsThePaymentsAndOpensOne() throws Exception {
        // Two payments are made: one by card through the gateway, and one recorded through
        // payment_process with an outside payment id. The card payment happens first because
        // book("4") runs before payment_process is called.
        payByCard(book("4"));
        call(api().payment_process(TRAINEE_ID, "PAYID-77", "25", book("4")));
        TraineeMainActivity main = loginTrainee();
        navigate(main, R.id.action_transaction_history);
        RecyclerView rv = listOf(shown(main, "transaction history", TransactionHistoryTraineeFragment.class).getView(), R.id.recycleViewTranscationHistory, 2);
        assertEquals("Ann Coach", text(row(rv, 0), R.id.tvCustomerName));
        assertEquals("$ 25 CAD", text(row(rv, 0), R.id.tvAmount));

        // Row 1 is the older card payment, so its details show the CARD-000001 transaction id and
        // today's date as dd-MM-yyyy.
        click(row(rv, 1));
        View details = openNext(TransactionHistoryDetailsActivity.class).getWindow().getDecorView();
        assertEquals("Transaction Id : CARD-000001", text(details, R.id.tvTransactionId));
        assertEquals("Ann Coach", text(details, R.id.tvUserName));
        assertEquals("$ 25 CAD", text(details, R.id.tvAmount));
        assertEquals("Success", text(details, R.id.tvStatus));
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), text(details, R.id.tvDate));
    }

    /**
     * Fills the old, new and confirm fields and then presses the change button.
     */
    private static void changePassword(View form, String old, String fresh, String confirm) {
        type(form, R.id.etOldPassword, old);
        type(form, R.id.etNewPassword, fresh);
        type(form, R.id.etConfirmPassword, confirm);
        click(form.findViewById(R.id.btnChangePassword));
    }

    @Test
    public void changePasswordChecksTheConfirmationAndTheOldPassword() {
        TraineeMainActivity main = loginTrainee();
        navigate(main, R.id.action_change_password);
        View form = shown(main, "change password", ChangePasswordTraineeFragment.class).getView();
        // A confirmation that does not match is caught before any request, with an immediate
        // toast.
        changePassword(form, "trainee123", "fresh-pass1", "fresh-pass2");
        assertEquals("New Password and Confirm Password not Match.", ShadowToast.getTextOfLatestToast());

        // A wrong old password produces only a log line under the Volve tag, with no toast and no
        // new screen; the old password still logs in, so nothing changed.
        changePassword(form, "wrong-old", "fresh-pass1", "fresh-pass1");
        waitFor(() -> ShadowLog.getLogsForTag("Volve").stream().anyMatch(log -> log.msg.equals("change password response : error")));
        assertNull(peekScreen());
        submitLogin(TRAINEE, "trainee123");
        assertEquals(TraineeMainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With the right old password the change succeeds: a success toast appears and the app
        // returns to the main screen. After that the old password is refused and the new one logs
        // in.
        changePassword(form, "trainee123", "fresh-pass1", "fresh-pass1");
        waitFor(() -> "Password Change Successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(TraineeMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        submitLogin(TRAINEE, "trainee123");
        waitFor(() -> "Wrong E-mail or Password.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(peekScreen());
        submitLogin(TRAINEE, "fresh-pass1");
        assertEquals(TraineeMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void profileShowsTheStoredTraineeAndSavesAnEdit() {
        TraineeMainActivity main = loginTrainee();
        // Opening the profile from the drawer header must also highlight the profile tab.
        click(((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.layoutProfile));
        View form = shown(main, "profile", ProfileTraineeFragment.class).getView();
        assertTabs(main, R.id.tvProfile);
        assertEquals("Tina Trainee", text(form, R.id.name));
        assertEquals("+47 400 00 001", text(form, R.id.mobileNo));
        assertEquals(TRAINEE, text(form, R.id.email));
        assertEquals("Karl Johans gate 1, 0154 Oslo", text(form, R.id.address));

        // The edited name and phone must reach the server's UserName and UserPhone fields and
        // update the single stored trainee row in place, leaving one row.
        type(form, R.id.name, "Tina Runner");
        type(form, R.id.mobileNo, "+47 400 00 099");
        click(form.findViewById(R.id.update_profile));
        waitFor(() -> "Profile Updated.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Tina Runner", server.userField(TRAINEE_ID, "UserName"));
        assertEquals("+47 400 00 099", server.userField(TRAINEE_ID, "UserPhone"));
        List<TraineeDataModel> stored = TraineeDataHelper.getInstance().getUserDataModel();
        assertEquals(1, stored.size());
        assertEquals("Tina Runner", stored.get(0).getUserName());
        assertEquals("+47 400 00 099", stored.get(0).getUserPhone());

        // Reopening the profile from the tab bar must show the edited values.
        click(main.findViewById(R.id.layoutProfile));
        form = shown(main, "profile", ProfileTraineeFragment.class).getView();
        assertEquals("Tina Runner", text(form, R.id.name));
        assertEquals("+47 400 00 099", text(form, R.id.mobileNo));
    }

    @Test
    public void eachTabAndDrawerItemShowsItsFragmentAndBackReturnsHome() {
        TraineeMainActivity main = loginTrainee();
        // Each step holds an id to act on (0 means press Back), the tag and class of the fragment
        // that must then be shown, and the tab that must be highlighted, where 0 marks screens
        // with no tab. Every Back in the table returns to the main fragment.
        final int back = 0;
        Object[][] steps = {
                {R.id.layoutMySchedule, "schedule", ScheduleTraineeFragment.class, R.id.tvBooking},
                {back, "main", MainTraineeFragment.class, R.id.tvHome},
                {R.id.nav_history, "schedule", ScheduleTraineeFragment.class, R.id.tvBooking},
                {R.id.layoutHome, "main", MainTraineeFragment.class, R.id.tvHome},
                {R.id.layoutChat, "chat", ChatListFragment.class, R.id.tvChat},
                {back, "main", MainTraineeFragment.class, R.id.tvHome},
                {R.id.Chat, "chat", ChatListFragment.class, R.id.tvChat},
                {R.id.nav_home, "main", MainTraineeFragment.class, R.id.tvHome},
                {R.id.layoutProfile, "profile", ProfileTraineeFragment.class, R.id.tvProfile},
                {back, "main", MainTraineeFragment.class, R.id.tvHome},
                {R.id.action_change_password, "change password", ChangePasswordTraineeFragment.class, 0},
                {back, "main", MainTraineeFragment.class, R.id.tvHome},
                {R.id.action_transaction_history, "transaction history", TransactionHistoryTraineeFragment.class, 0},
                {back, "main", MainTraineeFragment.class, R.id.tvHome},
                {R.id.action_history, "history", HistoryTraineeFragment.class, 0},
                {back, "main", MainTraineeFragment.class, R.id.tvHome},
        };
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // An id found in the drawer menu is selected through navigate; any other id is clicked as
        // a view on the screen, such as layoutMySchedule.
        for (Object[] step : steps) {
            int id = (Integer) step[0];
            if (id == back) {
                // Idling the main looper lets any work that Back queued on the main thread finish
                // before the fragment and tabs are checked.
                main.onBackPressed();
                shadowOf(Looper.getMainLooper()).idle();
            } else if (menu.findItem(id) != null) {
                navigate(main, id);
            } else {
                click(main.findViewById(id));
            }
            shown(main, (String) step[1], (Class<?>) step[2]);
            assertTabs(main, (Integer) step[3]);
        }
    }
}
