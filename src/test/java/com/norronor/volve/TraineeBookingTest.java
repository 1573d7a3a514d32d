/*
 * Drives the trainee side of the app under Robolectric and checks both the screens and the
 * server's records, read back through api() calls. openNearestTrainer leads into pick, which walks
 * the date picker, the time picker and the summary dialog; the summary's pay button starts the
 * PayPal request that payPalRequest checks. makeBooking and openCardPayment skip the UI instead:
 * they create the booking on the server and open the card form straight away with its extras.
 * PayPal's answer is delivered by hand with receiveResult, and the card gateway's answer is set on
 * the shared server before any payment is made.
 */
package com.norronor.volve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.norronor.volve.activity.trainee.PaymentActivity;
import com.norronor.volve.activity.trainee.TraineeMainActivity;
import com.norronor.volve.activity.trainee.TrainerDetailActivity;
import com.norronor.volve.activity.trainer.TrainerReviewListActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Nearby trainers, a trainer's details and reviews, booking and paying by PayPal or card. */
public class TraineeBookingTest extends AppTestBase {

    /**
     * TemporalAdjusters.next returns a date strictly after today, so this is always a future
     * Monday, one of Tom's Mon–Fri working days.
     */
    private static final LocalDate MONDAY = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
    /**
     * Compared with equals, so it must match the detail screen's refusal toast exactly.
     */
    private static final String REFUSED = "Please select correct Date & Time(Check Trainer Working Time)";

    /**
     * Server lists are wrapped under "response"; a body that is not such an object, such as an
     * "error" reply, makes this throw.
     */
    private static JSONArray list(String body) throws Exception {
        return new JSONObject(body).getJSONArray("response");
    }

    /** Taps the first (nearest) trainer on the trainee's home and waits for the details. */
    private TrainerDetailActivity openNearestTrainer(TraineeMainActivity main) {
        // The third argument is the number of rows the list is expected to hold: here the two
        // seeded trainers.
        RecyclerView rv = listOf(main, R.id.recycleViewMain, 2);
        click(row(rv, 0));
        TrainerDetailActivity detail = openNext(TrainerDetailActivity.class);
        // The details arrive asynchronously and charges stays empty until the reply fills it, so
        // waiting on it means callers read filled fields.
        waitFor(() -> !text(detail, R.id.charges).isEmpty());
        return detail;
    }

    /** Enters hours, taps book now, picks the date and time; returns the dialog shown next. */
    private static Dialog pick(TrainerDetailActivity detail, String hours, LocalDate date, int hour, int minute) {
        type(detail, R.id.hours, hours);
        click(detail.findViewById(R.id.book_now));
        // Each picker is taken as the latest dialog, because confirming the date is what opens the
        // time picker; the steps must run in this order.
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Android's date picker counts months from zero, so LocalDate's month is shifted down by
        // one: March (3) goes in as 2.
        datePicker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        click(datePicker.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(hour, minute);
        click(timePicker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Once the time is confirmed, the summary dialog is the latest one; it is returned for
        // reading or for tapping pay.
        return ShadowDialog.getLatestDialog();
    }

    /** The request the app started for PayPal's result. */
    private Intent payPalRequest() {
        Intent payPal = nextStarted();
        // Fully qualified because the app's own PaymentActivity is imported; the request must go
        // to the PayPal SDK's activity instead.
        assertEquals(com.paypal.android.sdk.payments.PaymentActivity.class.getName(), payPal.getComponent().getClassName());
        return payPal;
    }

    private static String makeBooking() throws Exception {
        // Books the same slot the UI tests pick: MONDAY at 10:00 for 2 hours, amount 80.
        return new JSONObject(call(api().booking_trainer(TRAINEE_ID, TOM_ID, MONDAY.toString(), "10:00", "2", "80")))
                .getJSONObject("response").getString("bookingID");
    }

    @Test
    public void nearbyTrainersAreListedNearestFirstAndATapShowsTheTrainer() {
        TraineeMainActivity main = loginTrainee();
        RecyclerView rv = listOf(main, R.id.recycleViewMain, 2);
        View tom = row(rv, 0), ann = row(rv, 1);
        assertEquals("Tom Trainer", text(tom, R.id.trainer_name));
        // Tom comes first at 1.52 km and Ann second at 10.66 km, which is what shows the list is
        // sorted nearest first.
        assertEquals("1.52 Kms", text(tom, R.id.tvDistance));
        assertEquals("$ 40 CAD", text(tom, R.id.tvCost));
        assertEquals("Ann Coach", text(ann, R.id.trainer_name));
        assertEquals("10.66 Kms", text(ann, R.id.tvDistance));

        TrainerDetailActivity detail = openNearestTrainer(main);
        View screen = detail.getWindow().getDecorView();
        assertEquals("Tom Trainer", text(screen, R.id.name));
        assertEquals("$ 40 CAD", text(screen, R.id.charges));
        assertEquals("Available Hours : 08:00 AM - 06:00 PM", text(screen, R.id.available_hours));
        assertEquals("Yoga", text(screen, R.id.skills));
        assertEquals("5 Year", text(screen, R.id.experience));
        assertEquals("1.52 Kms", text(screen, R.id.distance));
        RecyclerView days = listOf(detail, R.id.recycleviewDays, 5);
        String[] expected = {"Mon", "Tue", "Wed", "Thu", "Fri"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], text(row(days, i), R.id.tvDay));
        }
    }

    @Test
    public void viewReviewsListsTheTrainersReviews() throws Exception {
        String booking = makeBooking();
        // Status 3 is the value that ending a session sets; after it, the trainee's rating of 4
        // and feedback are posted.
        call(api().changeBookingStatus(booking, "3"));
        call(api().review(booking, TRAINEE_ID, TOM_ID, "Great session", "4"));

        TrainerDetailActivity detail = openNearestTrainer(loginTrainee());
        click(detail.findViewById(R.id.tvViewReview));
        TrainerReviewListActivity reviews = openNext(TrainerReviewListActivity.class);
        View review = row(listOf(reviews, R.id.recycleviewTrainerReviews, 1), 0);
        assertEquals("Tina Trainee", text(review, R.id.tvUserName));
        assertEquals("Great session", text(review, R.id.tvFeedback));
        // The rating was posted during the test, so its date is today in dd-MM-yyyy.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), text(review, R.id.tvDate));
        assertEquals(4f, ((RatingBar) review.findViewById(R.id.ratingBar)).getRating(), 0);
    }

    @Test
    public void payNowBooksAndPayPalUnpaidRecordsNoPayment() throws Exception {
        TrainerDetailActivity detail = openNearestTrainer(loginTrainee());
        Dialog summary = pick(detail, "2", MONDAY, 10, 0);
        assertEquals("Tom Trainer", text(summary, R.id.tvTrainerName));
        assertEquals(MONDAY.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), text(summary, R.id.tvDate));
        assertEquals("10:00 AM", text(summary, R.id.tvTime));
        assertEquals("2 Hour", text(summary, R.id.tvHourse));
        // 2 hours × $40 = $80; unlike the charges field, this text has no space before CAD.
        assertEquals("$ 80CAD", text(summary, R.id.tvAmount));
        // Each laid-out icon button must be at least as wide as its drawable, so neither icon is
        // squeezed.
        for (int id : new int[]{R.id.btnClose, R.id.btnPayNow}) {
            ImageView button = summary.findViewById(id);
            assertTrue(button.getWidth() >= button.getDrawable().getIntrinsicWidth());
        }

        click(summary.findViewById(R.id.btnPayNow));
        Intent payPal = payPalRequest();
        // The booking already exists, with status "2", as soon as PayPal is requested, before any
        // payment; it is the first entry in Tom's history.
        JSONObject booking = list(call(api().trainer_booking_history(TOM_ID))).getJSONObject(0);
        assertEquals("2", booking.getString("bookingStatus"));
        assertEquals(MONDAY.toString(), booking.getString("bookedDate"));
        assertEquals("10:00", booking.getString("bookedTime"));
        assertEquals("2", booking.getString("bookedHours"));
        assertEquals(TRAINEE_ID, booking.getString("userID"));

        // The PayPal request is opened and no action is taken on it; whatever result code and
        // intent that activity holds then go back to the detail screen as its result.
        Activity standIn = open(payPal);
        shadowOf(detail).receiveResult(payPal, shadowOf(standIn).getResultCode(), shadowOf(standIn).getResultIntent());
        settle();
        // An unpaid PayPal answer leaves the booking in place, with no transaction recorded and no
        // new screen started.
        assertEquals(0, list(call(api().customer_transaction(TRAINEE_ID))).length());
        assertNull(peekScreen());
    }

    @Test
    public void aTimeOutsideTheHoursOrADayOffIsRefusedAndBooksNothing() throws Exception {
        TrainerDetailActivity detail = openNearestTrainer(loginTrainee());
        // 17:00 for 2 hours would end at 19:00, past Tom's 6 PM close, so the request is refused.
        click(pick(detail, "2", MONDAY, 17, 0).findViewById(R.id.btnPayNow));
        waitFor(() -> REFUSED.equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so that the next waitFor cannot be satisfied by the first refusal's toast.
        ShadowToast.reset();
        // Saturday is outside Tom's Mon–Fri days, so this request is refused even at an in-hours
        // time.
        LocalDate saturday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SATURDAY));
        click(pick(detail, "1", saturday, 10, 0).findViewById(R.id.btnPayNow));
        waitFor(() -> REFUSED.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(peekScreen());
        assertEquals(0, list(call(api().trainer_booking_history(TOM_ID))).length());
    }

    @Test
    public void payPalPaidRecordsThePaymentConfirmsAndReturnsHome() throws Exception {
        TrainerDetailActivity detail = openNearestTrainer(loginTrainee());
        click(pick(detail, "2", MONDAY, 10, 0).findViewById(R.id.btnPayNow));
        Intent payPal = payPalRequest();
        String booking = list(call(api().trainer_booking_history(TOM_ID))).getJSONObject(0).getString("bookingID");

        // An approved confirmation whose id, PAY-TEST1, must come back as the recorded
        // transactionID.
        PaymentConfirmation confirmation = new PaymentConfirmation(
                new JSONObject("{\"response\":{\"state\":\"approved\",\"id\":\"PAY-TEST1\"}}"));
        Intent paid = new Intent().putExtra(com.paypal.android.sdk.payments.PaymentActivity.EXTRA_RESULT_CONFIRMATION, confirmation);
        shadowOf(detail).receiveResult(payPal, Activity.RESULT_OK, paid);
        // A platform AlertDialog is what confirms the payment; the loop waits until one is the
        // latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        JSONObject payment = list(call(api().customer_transaction(TRAINEE_ID))).getJSONObject(0);
        assertEquals("PAY-TEST1", payment.getString("transactionID"));
        assertEquals("80", payment.getString("paymentAmount"));
        assertEquals(booking, payment.getString("bookingID"));
        assertNull(peekScreen());

        // Home is started only after a delayed step, so 4 s of fake time is run on the main looper
        // before the next started activity is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(TraineeMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private PaymentActivity openCardPayment(String booking, String amount) {
        // The card form is opened with these extras: trainer, date, time, hours, amount and
        // booking id.
        Intent intent = new Intent(app, PaymentActivity.class).putExtra("trainer_id", TOM_ID)
                .putExtra("date", MONDAY.toString()).putExtra("time", "10:00").putExtra("hours", "2")
                .putExtra("amount", amount).putExtra("bookingID", booking);
        return open(intent);
    }

    /**
     * Every field is typed each time, overwriting the previous attempt; the year 30 and CVC 123
     * stay fixed.
     */
    private static void fillCard(Activity pay, String email, String card, String month) {
        type(pay, R.id.etEmail, email);
        type(pay, R.id.etCardNumber, card);
        type(pay, R.id.etMm, month);
        type(pay, R.id.etYy, "30");
        type(pay, R.id.etCVC, "123");
    }

    @Test
    public void cardFormChecksItsFieldsAndTheUnpaidGatewayShowsCheckYourCard() throws Exception {
        loginTrainee();
        PaymentActivity pay = openCardPayment(makeBooking(), "80");
        // The email field is filled in advance with the logged-in trainee's address.
        assertEquals(TRAINEE, ((EditText) pay.findViewById(R.id.etEmail)).getText().toString());
        assertEquals("Pay $ 80CAD", text(pay, R.id.btnPay));

        // An empty card number is reported as a field error.
        fillCard(pay, TRAINEE, "", "12");
        click(pay.findViewById(R.id.btnPay));
        assertEquals("Required", ((EditText) pay.findViewById(R.id.etCardNumber)).getError().toString());
        fillCard(pay, "not-an-email", "4242424242424242", "12");
        click(pay.findViewById(R.id.btnPay));
        assertEquals("Invalid E-mail", ((EditText) pay.findViewById(R.id.etEmail)).getError().toString());
        // A bad email only sets a field error: after settling, still no toast has been shown.
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // Month 13 is refused with a toast rather than a field error.
        fillCard(pay, TRAINEE, "4242424242424242", "13");
        click(pay.findViewById(R.id.btnPay));
        assertEquals("Invalid Month.", ShadowToast.getTextOfLatestToast());

        fillCard(pay, TRAINEE, "4242424242424242", "12");
        click(pay.findViewById(R.id.btnPay));
        // The server's default gateway declines, so a valid form still ends on this toast, with no
        // new screen and no transaction.
        waitFor(() -> "Check your Card Number".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(peekScreen());
        assertEquals(0, list(call(api().customer_transaction(TRAINEE_ID))).length());
    }

    @Test
    public void cardPaidByTheGatewayBooksAndReturnsHome() throws Exception {
        // A local captured by the lambda must be effectively final, so the arguments are copied
        // into this array rather than assigned.
        String[] charged = new String[5];
        // This gateway records what it was charged with and approves every payment.
        server.setCardGateway((card, cvc, m, y, amount) -> {
            String[] got = {card, cvc, m, y, amount};
            System.arraycopy(got, 0, charged, 0, 5);
            return true;
        });
        loginTrainee();
        String booking = makeBooking();
        // An amount with cents checks that the value reaches the gateway and the transaction
        // unchanged.
        PaymentActivity pay = openCardPayment(booking, "80.05");
        fillCard(pay, TRAINEE, "4242424242424242", "12");
        click(pay.findViewById(R.id.btnPay));
        waitFor(() -> "Booking Successful.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(TraineeMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The gateway receives, in order: card, CVC, month, year and amount.
        assertEquals("4242424242424242,123,12,30,80.05", String.join(",", charged));
        JSONObject payment = list(call(api().customer_transaction(TRAINEE_ID))).getJSONObject(0);
        assertEquals(booking, payment.getString("bookingID"));
        assertEquals("80.05", payment.getString("paymentAmount"));
    }
}
