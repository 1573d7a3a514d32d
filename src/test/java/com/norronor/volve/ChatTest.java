/*
 * Tests the chat features end to end against the stub server. Each test first sets up the other
 * user's side with direct API calls, such as a booking that Ann accepts or messages already sent.
 * It then logs in through the real screens and reads what the chat list or ConversationActivity
 * shows. Helpers turn lists into plain strings, tagging conversation rows "me:" or "them:" from
 * their horizontal gravity, so each assertion compares a whole list at once. push feeds
 * MyFirebaseMessagingService a data message, and appInFront sets the process importance that
 * ActivityManager reports. Together they let the tests separate an open conversation that reloads
 * from one that only gets a notification.
 */
package com.norronor.volve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.norronor.volve.FireBasePackage.MyFirebaseMessagingService;
import com.norronor.volve.activity.ConversationActivity;
import com.norronor.volve.activity.WelcomeActivity;
import com.norronor.volve.activity.trainee.TraineeMainActivity;
import com.norronor.volve.activity.trainer.TrainerMainActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The chat lists, a conversation, and the push message that reloads an open conversation. */
public class ChatTest extends AppTestBase {

    /** The trainee books Ann for tomorrow (Ann works every day) and Ann accepts. */
    private void acceptedBookingWithAnn() throws JSONException {
        // The "yyyy-M-d" pattern leaves a single-digit month or day unpadded, which matches the
        // form that S.parseDateToddMMyyyy reads. Tomorrow is used so the booking is always in the
        // future.
        String date = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyy-M-d"));
        String booking = call(api().booking_trainer(TRAINEE_ID, ANN_ID, date, "10:00", "1", "25"));
        // The new booking's id is read from response.bookingID, because the accept call below
        // needs it.
        String id = new JSONObject(booking).getJSONObject("response").getString("bookingID");
        // The status "4" is the accept code. Without this call the trainee and Ann share no
        // accepted booking, and Ann stays out of the trainee's chat list.
        call(api().changeBookingStatus(id, "4"));
    }

    /** Waits for the chat list's reply; the names it lists, or null when tvNoData shows instead. */
    private static List<String> chatList(FragmentActivity main) {
        // The loop waits for either outcome of the list request, the no-data text or an adapter
        // being set. Without this, the code below would read the fragment before the reply
        // arrives.
        waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("chat");
            return f != null && f.getView() != null && (f.getView().findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE
                    || ((RecyclerView) f.getView().findViewById(R.id.recycleViewChatList)).getAdapter() != null);
        });
        View view = main.getSupportFragmentManager().findFragmentByTag("chat").getView();
        // A null return means the no-data state, which lets a test assert that the list is empty
        // with assertNull.
        if (view.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE) return null;
        RecyclerView rv = (view.findViewById(R.id.recycleViewChatList));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // row lays the list out first, so rows beyond the first screen are bound as well
            // before their names are read.
            names.add(((TextView) row(rv, i).findViewById(R.id.tvUserName)).getText().toString());
        }
        return names;
    }

    private static View chatRow(FragmentActivity main) {
        return row((main.getSupportFragmentManager().findFragmentByTag("chat").getView().findViewById(R.id.recycleViewChatList)), 0);
    }

    /** The conversation's rows as "me: text" (item_message_own, right) or "them: text" (item_message_opponent, left). */
    private static List<String> messages(ConversationActivity conversation) {
        RecyclerView rv = (conversation.findViewById(R.id.recycleViewConversation));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            // Own messages are right-aligned. Masking keeps only the horizontal part of the
            // gravity, so a vertical gravity on the row does not change the result.
            boolean own = (((LinearLayout) row).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
            rows.add((own ? "me: " : "them: ") + ((TextView) row.findViewById(R.id.message_text)).getText());
        }
        return rows;
    }

    /** The host's running-process list: this app's process in front or cached. */
    private void appInFront(boolean front) {
        // One fake process entry stands in for the whole process list, so this app is the only
        // process ActivityManager reports.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        // Foreground versus cached is the only difference between the two push tests. With
        // foreground the open conversation reloads, and with cached it does not.
        process.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /** Calls the service as the push host does; returns the notifications then posted. */
    private List<Notification> push() {
        // The data map carries "message" as JSON whose msg is "New message". That text is what the
        // notification shows as its content.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage("/topics/chat", Collections.singletonMap("message", "{\"msg\":\"New message\"}")));
        shadowOf(Looper.getMainLooper()).idle();
        // All notifications posted so far are returned, not only those from this push. The tests
        // expect exactly one, so the count also shows that nothing was posted earlier.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The trainee opens Ann's conversation from the chat tab's row. */
    private ConversationActivity traineeOpensAnn() {
        TraineeMainActivity main = loginTrainee();
        // Only Ann has an accepted booking at this point, so her row is the single one and the
        // click on row 0 opens her conversation.
        click(main.findViewById(R.id.layoutChat));
        assertEquals(Arrays.asList("Ann Coach"), chatList(main));
        click(chatRow(main));
        Intent intent = nextStarted();
        assertEquals(ConversationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ANN_ID, intent.getStringExtra("id"));
        assertEquals("Ann Coach", intent.getStringExtra("name"));
        // An empty image extra is expected for Ann.
        assertEquals("", intent.getStringExtra("image"));
        return open(intent);
    }

    @Test
    public void traineeChatListsShowNoDataThenTheTrainersWithAnAcceptedBookingOrMessages() throws JSONException {
        TraineeMainActivity main = loginTrainee();
        click(main.findViewById(R.id.layoutChat));
        // Before any booking or message the list is null, meaning the no-data text shows instead
        // of rows.
        assertNull(chatList(main));

        acceptedBookingWithAnn();
        // Tom gets no booking, so this message alone is what puts him in the trainee's list.
        call(api().send_message(TOM_ID, TRAINEE_ID, "Hello from Tom"));
        // Choosing the drawer item reloads the chat fragment, so the list below reflects the new
        // booking and message.
        navigate(main, R.id.Chat);
        // Both reasons to be listed are covered: Ann through an accepted booking and Tom through a
        // message. The expected order is Ann first.
        assertEquals(Arrays.asList("Ann Coach", "Tom Trainer"), chatList(main));
    }

    @Test
    public void trainerChatListsTheTraineesOrShowsNoData() throws JSONException {
        // The booking is made before Ann logs in, so her first chat list request already sees it.
        acceptedBookingWithAnn();
        TrainerMainActivity ann = loginTrainer(ANN);
        navigate(ann, R.id.Chat);
        assertEquals(Arrays.asList("Tina Trainee"), chatList(ann));
        click(chatRow(ann));
        Intent intent = nextStarted();
        assertEquals(ConversationActivity.class.getName(), intent.getComponent().getClassName());
        // The conversation is opened with the trainee's id, meaning the trainer's row points to
        // the other party and not to Ann herself.
        assertEquals(TRAINEE_ID, intent.getStringExtra("id"));

        TrainerMainActivity tom = loginTrainer(TOM);
        navigate(tom, R.id.Chat);
        // Tom has no booking or message with the trainee, so his list comes back as the no-data
        // state.
        assertNull(chatList(tom));
    }

    @Test
    public void conversationShowsOwnAndOpponentMessagesAndSendsANewOneTheOtherSideSees() throws JSONException {
        acceptedBookingWithAnn();
        call(api().send_message(TRAINEE_ID, ANN_ID, "Hi Ann"));
        call(api().send_message(ANN_ID, TRAINEE_ID, "Hi Tina"));
        ConversationActivity conversation = traineeOpensAnn();
        // The wait holds until both seeded messages are bound, because they arrive in the server's
        // reply.
        listOf(conversation, R.id.recycleViewConversation, 2);
        assertEquals("Ann Coach", conversation.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("me: Hi Ann", "them: Hi Tina"), messages(conversation));

        EditText etMessage = conversation.findViewById(R.id.etMessage);
        click(conversation.findViewById(R.id.btnSend));
        // An empty field is refused with the "Required" error from UserAccount.isEmpty, and
        // nothing is sent.
        assertEquals("Required", etMessage.getError().toString());
        etMessage.setText("See you at ten");
        click(conversation.findViewById(R.id.btnSend));
        // A third row appearing shows that the message was posted and the list was refreshed
        // without reopening the screen.
        listOf(conversation, R.id.recycleViewConversation, 3);
        assertEquals(Arrays.asList("me: Hi Ann", "them: Hi Tina", "me: See you at ten"), messages(conversation));
        // The input is cleared after a successful send.
        assertEquals("", etMessage.getText().toString());
        // This checks the server directly from Ann's side, proving the message was stored and not
        // only shown locally.
        assertTrue(call(api().conversation(ANN_ID, TRAINEE_ID)).contains("See you at ten"));

        // Ann opens the conversation from the chat button of the accepted booking on her home.
        TrainerMainActivity ann = loginTrainer(ANN);
        // The trainer's home fragment uses the "main" tag, and its first row is the booking
        // accepted above.
        RecyclerView bookings = ann.getSupportFragmentManager().findFragmentByTag("main").getView().findViewById(R.id.recycleViewMain);
        waitFor(() -> bookings.getAdapter() != null);
        View btnChat = row((bookings), 0).findViewById(R.id.btnChat);
        // The chat button shows on an accepted booking, and the test depends on it being visible
        // before clicking.
        assertEquals(View.VISIBLE, btnChat.getVisibility());
        click(btnChat);
        ConversationActivity annSide = openNext(ConversationActivity.class);
        listOf(annSide, R.id.recycleViewConversation, 3);
        // The same three messages appear with sides swapped, because "me" and "them" follow the
        // viewer.
        assertEquals(Arrays.asList("them: Hi Ann", "me: Hi Tina", "them: See you at ten"), messages(annSide));
    }

    @Test
    public void pushInFrontNotifiesAndTheOpenConversationReloads() throws JSONException {
        appInFront(true);
        acceptedBookingWithAnn();
        call(api().send_message(TRAINEE_ID, ANN_ID, "Ready?"));
        ConversationActivity conversation = traineeOpensAnn();
        listOf(conversation, R.id.recycleViewConversation, 1);
        call(api().send_message(ANN_ID, TRAINEE_ID, "On my way"));
        // Ann's reply is on the server, but draining the looper alone does not show it. This
        // proves that only the push triggers a reload.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("me: Ready?"), messages(conversation));

        List<Notification> notifications = push();
        assertEquals(1, notifications.size());
        assertEquals("Volve", shadowOf(notifications.get(0)).getContentTitle().toString());
        assertEquals("New message", shadowOf(notifications.get(0)).getContentText().toString());
        // Two rows appear only if the push made the open conversation request its messages again.
        listOf(conversation, R.id.recycleViewConversation, 2);
        assertEquals(Arrays.asList("me: Ready?", "them: On my way"), messages(conversation));
    }

    @Test
    public void pushInBackgroundOnlyNotifies() throws JSONException {
        acceptedBookingWithAnn();
        call(api().send_message(TRAINEE_ID, ANN_ID, "Ready?"));
        ConversationActivity conversation = traineeOpensAnn();
        listOf(conversation, R.id.recycleViewConversation, 1);
        call(api().send_message(ANN_ID, TRAINEE_ID, "On my way"));
        appInFront(false);

        List<Notification> notifications = push();
        assertEquals(1, notifications.size());
        assertEquals("New message", shadowOf(notifications.get(0)).getContentText().toString());
        // Nothing can be waited on here, so a fixed 500 ms gives any reload reply time to arrive
        // before the test checks that none came.
        long until = System.currentTimeMillis() + 500; // time for a reload's reply, were one asked for
        waitFor(() -> System.currentTimeMillis() > until);
        // The list still has one row, so a push while the app is cached leaves the open
        // conversation as it was.
        assertEquals(Arrays.asList("me: Ready?"), messages(conversation));
    }

    @Test
    public void aTrainersTapOnAPushOpensTheTrainerMainScreen() throws Exception {
        loginTrainer(ANN);
        // Tapping the notification goes through WelcomeActivity. For a logged-in trainer it then
        // moves on to TrainerMainActivity.
        push().get(0).contentIntent.send();
        openNext(WelcomeActivity.class);
        openNext(TrainerMainActivity.class);
    }
}
