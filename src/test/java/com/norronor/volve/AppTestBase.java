package com.norronor.volve;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norronor.volve.activity.LoginActivity;
import com.norronor.volve.activity.trainee.TraineeMainActivity;
import com.norronor.volve.activity.trainer.TrainerMainActivity;
import com.norronor.volve.sohel.ApiClient;
import com.norronor.volve.sohel.ApiInterface;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stub server with fresh seed data on the port that base_url names, and drives the
 * app as a person would: through its screens, waiting on the main looper for the server's replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String TRAINEE = "trainee@volve.test", TOM = "tom@volve.test", ANN = "ann@volve.test";
    protected static final String TRAINEE_ID = "1", TOM_ID = "2", ANN_ID = "3";

    protected Application app;
    protected StubServer server;

    @Before
    public void startServer() throws IOException {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start(Uri.parse(app.getString(R.string.base_url)).getPort(), Paths.get("stubs/server/seed.txt"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, where the server's replies are posted, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next screen of this app that the app starts, and returns its intent. */
    protected Intent nextStarted() {
        waitFor(() -> peekScreen() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The next screen of this app that was started, or null; the permission request is passed over. */
    protected Intent peekScreen() {
        Intent next = shadowOf(app).peekNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            shadowOf(app).getNextStartedActivity();
            next = shadowOf(app).peekNextStartedActivity();
        }
        return next;
    }

    /** Clicks as a person would and lets the click's posted work run. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates and shows the screen an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the next screen the app starts, checking which one it is. */
    protected <T extends Activity> T openNext(Class<T> expected) {
        Intent intent = nextStarted();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** Waits until the list under root holds that many rows (the server's reply has filled it), and returns it. */
    protected static RecyclerView listOf(View root, int id, int rows) {
        waitFor(() -> {
            RecyclerView rv = root.findViewById(id);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows;
        });
        return root.findViewById(id);
    }

    protected static RecyclerView listOf(Activity activity, int id, int rows) {
        return listOf(activity.getWindow().getDecorView(), id, rows);
    }

    /** A row of a list, laid out so that every row is bound. */
    protected static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Chooses a drawer item of a main screen. */
    protected static void navigate(Activity main, int item) {
        ((NavigationView.OnNavigationItemSelectedListener) main).onNavigationItemSelected(
                ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until every server call the app made has been answered and its reply handled. */
    protected static void settle() {
        Dispatcher dispatcher = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** Logs in through LoginActivity; returns the login screen after its click. */
    protected LoginActivity submitLogin(String email, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, password);
        click(login.findViewById(R.id.btnLogin));
        return login;
    }

    /** The location permission given as a person gives it, and a fix near the seeded trainee. */
    protected void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(59.9139);
        location.setLongitude(10.7522);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
    }

    protected TraineeMainActivity loginTrainee() {
        grantLocation();
        submitLogin(TRAINEE, "trainee123");
        return openNext(TraineeMainActivity.class);
    }

    protected TrainerMainActivity loginTrainer(String email) {
        submitLogin(email, "trainer123");
        return openNext(TrainerMainActivity.class);
    }

    protected static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /** Makes a server call directly (to set up what another user did); returns the body or "error". */
    protected static String call(Call<ResponseBody> call) {
        try {
            Response<ResponseBody> response = call.execute();
            return response.isSuccessful() ? response.body().string() : "error";
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
