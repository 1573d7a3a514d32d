/*
 * Runs the trainee's home screen, which has a navigation drawer and a four-tab bottom bar (home,
 * booking, chat, profile) that swap fragments into one content container. onCreate reads the last
 * cached device location into the public static lat, lng and address fields and sends the
 * messaging token to the server. It then fills the drawer header from the first stored trainee
 * record, wires every tab and drawer entry, and opens the home fragment tagged "main". Each switch
 * recolours the tabs and replaces the fragment without using the back stack, so onBackPressed
 * reads the visible fragment's tag to decide whether to return home or exit. The drawer can also
 * turn the trainee into a trainer through a server call that swaps the stored records and opens
 * the trainer screen, or log out after a confirmation dialog.
 */
package com.norronor.volve.activity.trainee;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norronor.volve.R;
import com.norronor.volve.activity.BaseActivity;
import com.norronor.volve.activity.LoginActivity;
import com.norronor.volve.activity.trainer.TrainerMainActivity;
import com.norronor.volve.data.datahelper.TraineeDataHelper;
import com.norronor.volve.data.datahelper.TrainerDataHelper;
import com.norronor.volve.data.model.TrainerDataModel;
import com.norronor.volve.fragment.ChatListFragment;
import com.norronor.volve.fragment.trainee.ChangePasswordTraineeFragment;
import com.norronor.volve.fragment.trainee.HistoryTraineeFragment;
import com.norronor.volve.fragment.trainee.MainTraineeFragment;
import com.norronor.volve.fragment.trainee.ProfileTraineeFragment;
import com.norronor.volve.fragment.trainee.ScheduleTraineeFragment;
import com.norronor.volve.fragment.trainee.TransactionHistoryTraineeFragment;
import com.norronor.volve.sohel.ApiClient;
import com.norronor.volve.sohel.ApiInterface;
import com.norronor.volve.sohel.Helper;
import com.norronor.volve.sohel.JSONParser;
import com.norronor.volve.sohel.S;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts all trainee fragments in R.id.act_main_content and keeps the bottom-bar colours in step
 * with whichever fragment was last put there. It is also the drawer's item listener, so
 * onNavigationItemSelected receives the drawer menu clicks.
 */
public class TraineeMainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private BroadcastReceiver mRegistrationBroadcastReceiver;

    /**
     * The four bottom-bar click targets. Each one's listener is set in onCreate and swaps the
     * content fragment. These fields stay null until ButterKnife.bind runs.
     */
    @BindView(R.id.layoutMySchedule)
    LinearLayout layoutMySchedule;
    @BindView(R.id.layoutHome)
    LinearLayout layoutHome;
    @BindView(R.id.layoutChat)
    LinearLayout layoutChat;
    @BindView(R.id.layoutProfile)
    LinearLayout layoutProfileButton;

    /**
     * Tab icons whose background tint marks the active tab, using colorPrimary for the active tab
     * and gray for the rest. The tint is only changed on Lollipop and newer.
     */
    @BindView(R.id.imgHome)
    ImageView imgHome;
    @BindView(R.id.imgBooking)
    ImageView imgBooking;
    @BindView(R.id.imgChat)
    ImageView imgChat;
    @BindView(R.id.imgProfile)
    ImageView imgProfile;

    /**
     * Tab labels coloured in step with the icons above. Every switch sets all four labels, so
     * exactly one is colorPrimary afterwards on Lollipop and newer.
     */
    @BindView(R.id.tvHome)
    TextView tvHome;
    @BindView(R.id.tvBooking)
    TextView tvBooking;
    @BindView(R.id.tvChat)
    TextView tvChat;
    @BindView(R.id.tvProfile)
    TextView tvProfile;

    /**
     * Reassigned before every fragment switch. A FragmentTransaction can be committed only once,
     * so each switch begins a new one instead of reusing the stored transaction.
     */
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Static, so they outlive this activity and can be read from other classes without a reference
     * to it. They stay 0.0 until a cached location arrives in onCreate's success listener.
     */
    public static double lat,lng;
    /**
     * Stays null until a geocoding lookup returns at least one address. It is then overwritten
     * only by later successful lookups.
     */
    public static String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bound view fields are null until this call, so it has to run before any listener or
        // tint code below touches them.
        ButterKnife.bind(this);
        setToolbarWithBackButton(getString(R.string.app_name));

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Without a location permission only the location is skipped; the rest of the screen is
        // set up below all the same.
        // getLastLocation only returns a cached fix and does not request a new one. The listener
        // is registered with this activity, so it is delivered on the main thread and dropped once
        // the activity stops.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {

                            S.E("location : "+location.toString());
                            S.E("location lat: "+location.getLatitude());
                            S.E("location lng: "+location.getLongitude());

                            // Both coordinates are stored before the address lookup. If geocoding
                            // then fails or finds nothing, lat and lng describe the new fix while
                            // address still holds its earlier value, or null.
                            lat =location.getLatitude();
                            lng =location.getLongitude();

                            Geocoder geocoder;
                            List<Address> addresses;
                            // Locale.getDefault() means the address line comes back in the
                            // device's language and format.
                            geocoder = new Geocoder(TraineeMainActivity.this, Locale.getDefault());
                            try {
                                // Asking for at most 1 result means only the best match is kept.
                                // An empty or null list leaves address unchanged.
                                addresses = geocoder.getFromLocation(lat, lng, 1);
                                if (addresses != null && !addresses.isEmpty()) {
                                    address = addresses.get(0).getAddressLine(0);
                                    S.E("address : "+addresses.get(0).getAddressLine(0));
                                }
                            } catch (IOException e) {
                                // The IOException is only printed. No message is shown to the
                                // user, and the coordinates set above are kept.
                                e.printStackTrace();
                            }
                        }
                    }
                });

        // Runs whatever the location permission or result, and on every onCreate, so the server
        // gets the token each time this screen is built.
        updateFcmId();

        // Also captured by the header profile click listener, which closes this drawer before
        // switching fragments.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Matches the toolbar's drawer icon to the drawer's current open or closed state. Without
        // this call the icon may not reflect the drawer's real state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Index 0 is the first header view of the NavigationView. The layout must give it a
        // header, or getHeaderView returns null and the lookups below fail.
        View headerView = navigationView.getHeaderView(0);
        RelativeLayout headerProfileLayout = headerView.findViewById(R.id.layoutProfile);

        ImageView userImageView = headerView.findViewById(R.id.userImage);
        TextView userNameView = headerView.findViewById(R.id.tvUserName);

        // Looked up in the whole NavigationView rather than in the header, so this view may sit
        // anywhere inside the drawer.
        RelativeLayout layoutWantToBeTrainer = navigationView.findViewById(R.id.layoutWantToBeTrainer);

        // With no stored trainee record, the header keeps the name and image from its layout.
        if (TraineeDataHelper.getInstance().getUserDataModel().size() > 0) {
            userNameView.setText(TraineeDataHelper.getInstance().getUserDataModel().get(0).getUserName());

            // An empty image path skips the network load and keeps the placeholder from the
            // layout.
            if (!TraineeDataHelper.getInstance().getUserDataModel().get(0).getUserImage().equals("")) {
                S.setImageByPicaso(
                        this,
                        TraineeDataHelper.getInstance().getUserDataModel().get(0).getUserImage(),
                        userImageView,
                        null
                );
            }

        }

        // Every tap sends a new become-trainer request. The outcome is handled asynchronously in
        // callApiWantToBeTrainer.
        layoutWantToBeTrainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callApiWantToBeTrainer();
            }
        });

        // The drawer header shortcut to the profile. Unlike the bottom profile button, it also
        // closes the drawer, because the tap comes from inside it. It uses the same "profile" tag,
        // so onBackPressed treats both routes alike.
        headerProfileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setBackgroundTintList needs API 21. On older devices the tab colours never
                // change, but the fragment below is still swapped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imgHome.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                    tvHome.setTextColor(getResources().getColor(R.color.gray));

                    imgBooking.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                    tvBooking.setTextColor(getResources().getColor(R.color.gray));

                    imgChat.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                    tvChat.setTextColor(getResources().getColor(R.color.gray));

                    imgProfile.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                    tvProfile.setTextColor(getResources().getColor(R.color.colorPrimary));


                }

                drawer.closeDrawer(GravityCompat.START);
                mFragmentManager = getSupportFragmentManager();
                mFragmentTransaction = mFragmentManager.beginTransaction();
                // commit() is asynchronous, so the new fragment is only attached once the main
                // thread handles the transaction. getVisibleFragment called straight after this
                // line may still see the old one.
                mFragmentTransaction.replace(R.id.act_main_content, new ProfileTraineeFragment(), "profile").commit();

            }
        });

        // Highlights the booking tab and shows the schedule fragment, tagged "schedule". The
        // drawer's nav_history item leads to the same result.
        layoutMySchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imgHome.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                    tvHome.setTextColor(getResources().getColor(R.color.gray));

                    imgBooking.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                    tvBooking.setTextColor(getResources().getColor(R.color.colorPrimary));

                    imgChat.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                    tvChat.setTextColor(getResources().getColor(R.color.gray));

                    imgProfile.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                    tvProfile.setTextColor(getResources().getColor(R.color.gray));


                }

                mFragmentManager = getSupportFragmentManager();
                mFragmentTransaction = mFragmentManager.beginTransaction();
                // replace removes whatever fragment sits in the container, and nothing is added to
                // the back stack. The system back key is therefore handled only by onBackPressed.
                mFragmentTransaction.replace(R.id.act_main_content, new ScheduleTraineeFragment(), "schedule").commit();

            }
        });

        // Highlights the chat tab and shows the chat list under the tag "chat". The drawer's Chat
        // item does the same.
        layoutChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imgHome.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                    tvHome.setTextColor(getResources().getColor(R.color.gray));

                    imgBooking.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                    tvBooking.setTextColor(getResources().getColor(R.color.gray));

                    imgChat.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                    tvChat.setTextColor(getResources().getColor(R.color.colorPrimary));

                    imgProfile.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                    tvProfile.setTextColor(getResources().getColor(R.color.gray));


                }

                mFragmentManager = getSupportFragmentManager();
                mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.replace(R.id.act_main_content, new ChatListFragment(), "chat").commit();

            }
        });

        // Builds a new MainTraineeFragment even when home is already showing, so tapping home
        // again reloads it.
        layoutHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imgHome.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                    tvHome.setTextColor(getResources().getColor(R.color.colorPrimary));

                    imgBooking.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                    tvBooking.setTextColor(getResources().getColor(R.color.gray));

                    imgChat.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                    tvChat.setTextColor(getResources().getColor(R.color.gray));

                    imgProfile.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                    tvProfile.setTextColor(getResources().getColor(R.color.gray));


                }

                mFragmentManager = getSupportFragmentManager();
                mFragmentTransaction = mFragmentManager.beginTransaction();
                // The "main" tag is what onBackPressed checks to decide when back should exit
                // instead of returning home.
                mFragmentTransaction.replace(R.id.act_main_content, new MainTraineeFragment(), "main").commit();

            }
        });

        // Highlights the profile tab and shows the profile under the "profile" tag. The drawer
        // stays as it is.
        layoutProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imgHome.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                    tvHome.setTextColor(getResources().getColor(R.color.gray));

                    imgBooking.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                    tvBooking.setTextColor(getResources().getColor(R.color.gray));

                    imgChat.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                    tvChat.setTextColor(getResources().getColor(R.color.gray));

                    imgProfile.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                    tvProfile.setTextColor(getResources().getColor(R.color.colorPrimary));


                }

                mFragmentManager = getSupportFragmentManager();
                mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.replace(R.id.act_main_content, new ProfileTraineeFragment(), "profile").commit();

            }
        });

        // Sets the starting tab colours to match the home fragment added just below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imgHome.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            tvHome.setTextColor(getResources().getColor(R.color.colorPrimary));

            imgBooking.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
            tvBooking.setTextColor(getResources().getColor(R.color.gray));

            imgChat.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
            tvChat.setTextColor(getResources().getColor(R.color.gray));

            imgProfile.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
            tvProfile.setTextColor(getResources().getColor(R.color.gray));


        }

        // Runs on every onCreate, including when the activity is recreated. Any fragment restored
        // into the container is replaced by a fresh home fragment.
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.act_main_content, new MainTraineeFragment(), "main").commit();


    }

    /**
     * Sends the current messaging token with the first stored trainee's user id. The token is read
     * twice, once for the log and once for the request.
     */
    private void updateFcmId() {

        S.E("FirebaseInstanceId.getInstance().getToken() : " + FirebaseInstanceId.getInstance().getToken());

        // Reads get(0) with no size check, so at least one trainee record must be stored before
        // onCreate reaches this call.
        Call<ResponseBody> call = ApiClient.getClient()
                .create(ApiInterface.class)
                .fcm_update(
                        TraineeDataHelper.getInstance().getUserDataModel().get(0).getUserId(),
                        FirebaseInstanceId.getInstance().getToken()
                );
        // The reply is only logged. A failed update is not retried or reported, and the screen
        // carries on either way.
        new JSONParser(this).parseRetrofitRequest(call, new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("update fcm response : " + response);

            }
        });

    }

    /**
     * Asks the server to make the current trainee a trainer. On success it swaps the local trainee
     * record for a trainer record and opens the trainer screen.
     */
    private void callApiWantToBeTrainer() {

        S.E("trainee user id : "+TraineeDataHelper.getInstance().getUserDataModel().get(0).getUserId());

        // The request carries the first stored trainee's user id and the fixed string "1". Like
        // updateFcmId, it expects a stored trainee record at index 0.
        Call<ResponseBody> call = ApiClient.getClient()
                .create(ApiInterface.class)
                .wantToBeTrainer(
                        TraineeDataHelper.getInstance().getUserDataModel().get(0).getUserId(),
                        "1"
                );
        new JSONParser(this).parseRetrofitRequest(call, new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("login response : " + response);

                JSONObject jsonObject;
                // A reply equal to the exact string "error" is reported as already existing. Any
                // other reply is parsed as JSON, and parse failures go to the catch below.
                if (!response.equals("error")) {
                    try {
                        jsonObject = new JSONObject(response);
                        // A reply whose status is false does nothing at all: no toast, no record
                        // change and no navigation.
                        if (jsonObject.getBoolean("status")) {
                            jsonObject = jsonObject.getJSONObject("response");

                            // A missing key throws JSONException. That exception is caught below
                            // and reported, so one absent field means no trainer record is
                            // inserted and no switch happens. The trainer's address, latitude and
                            // longitude come from the server reply, not from the lat, lng or
                            // address fields gathered in onCreate.
                            TrainerDataModel m = TrainerDataModel.fromJson(jsonObject);

                            // The trainee record goes only once the whole reply is read. The trainer
                            // record has to be inserted before the trainer screen is opened, since
                            // that screen reads the stored trainer data.
                            TraineeDataHelper.getInstance().delete();
                            TrainerDataHelper.getInstance().insertUserDataModel(m);

                            // Runs only after both stores have been updated, so the trainer screen
                            // starts with the new record in place.
                            S.I_clear(TraineeMainActivity.this, TrainerMainActivity.class, null);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Shown for malformed JSON, a missing status or response object, or any
                        // field TrainerDataModel.fromJson cannot read. In every such case the
                        // stored trainee record is left untouched.
                        S.T(TraineeMainActivity.this, "Server error, Try after some time.");
                    }
                } else {
                    S.T(TraineeMainActivity.this, "Already Exist.");
                }
            }
        });
    }

    /**
     * Returns the first fragment in the manager's list that is attached, added and shown, or null
     * if none is. The fragments are checked in the order the list holds them.
     */
    public Fragment getVisibleFragment() {
        FragmentManager fragmentManager = TraineeMainActivity.this.getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        // Checks for null before iterating, so a null list and an empty list both lead to the null
        // return at the end.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible())
                    return fragment;
            }
        }
        return null;
    }

    /**
     * Back first closes the drawer. On the home fragment, or before any fragment is visible, it
     * exits the app. On any other fragment it returns to home.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            // String.valueOf turns a null tag into "null", so a fragment without a tag is treated
            // as "not home". Before the first fragment shows, back is handled as on home.
            if (getVisibleFragment() == null || String.valueOf(getVisibleFragment().getTag()).equals("main")) {
                // System.exit ends the whole process instead of just finishing this activity.
                System.exit(0);
                super.onBackPressed();
            } else {
                // Any fragment other than home counts as one step from home: its colours and
                // content go straight back to the home tab, wherever the user came from.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imgHome.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                    tvHome.setTextColor(getResources().getColor(R.color.colorPrimary));

                    imgBooking.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                    tvBooking.setTextColor(getResources().getColor(R.color.gray));

                    imgChat.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                    tvChat.setTextColor(getResources().getColor(R.color.gray));

                    imgProfile.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                    tvProfile.setTextColor(getResources().getColor(R.color.gray));


                }

                mFragmentManager = getSupportFragmentManager();
                mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.replace(R.id.act_main_content, new MainTraineeFragment(), "main").commit();
            }

        }
    }

    /**
     * Returning true makes the trainee_main menu appear in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.trainee_main, menu);
        return true;
    }

    /**
     * No item is handled here, so every options item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles each drawer item by recolouring the tabs and replacing the content fragment, or by
     * starting logout. The drawer is closed after any item.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The history entry shows the schedule fragment and lights the booking tab. It matches the
        // bottom schedule button, not HistoryTraineeFragment, which action_history opens.
        if (id == R.id.nav_history) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imgHome.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                tvHome.setTextColor(getResources().getColor(R.color.gray));

                imgBooking.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                tvBooking.setTextColor(getResources().getColor(R.color.colorPrimary));

                imgChat.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                tvChat.setTextColor(getResources().getColor(R.color.gray));

                imgProfile.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                tvProfile.setTextColor(getResources().getColor(R.color.gray));


            }

            mFragmentManager = getSupportFragmentManager();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.act_main_content, new ScheduleTraineeFragment(), "schedule").commit();


        } else if (id == R.id.nav_home) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imgHome.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                tvHome.setTextColor(getResources().getColor(R.color.colorPrimary));

                imgBooking.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                tvBooking.setTextColor(getResources().getColor(R.color.gray));

                imgChat.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                tvChat.setTextColor(getResources().getColor(R.color.gray));

                imgProfile.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                tvProfile.setTextColor(getResources().getColor(R.color.gray));

            }

            mFragmentManager = getSupportFragmentManager();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.act_main_content, new MainTraineeFragment(), "main").commit();

        } else if (id == R.id.nav_logout) {
            // Only opens the confirmation dialog. The drawer is still closed below, and the record
            // is deleted only if the user confirms.
            performLogout();

        } else if (id == R.id.Chat) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imgHome.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                tvHome.setTextColor(getResources().getColor(R.color.gray));

                imgBooking.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                tvBooking.setTextColor(getResources().getColor(R.color.gray));

                imgChat.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                tvChat.setTextColor(getResources().getColor(R.color.colorPrimary));

                imgProfile.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                tvProfile.setTextColor(getResources().getColor(R.color.gray));

            }

            mFragmentManager = getSupportFragmentManager();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.act_main_content, new ChatListFragment(), "chat").commit();

        } else if (id == R.id.action_change_password) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imgHome.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                tvHome.setTextColor(getResources().getColor(R.color.gray));

                imgBooking.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                tvBooking.setTextColor(getResources().getColor(R.color.gray));

                imgChat.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                tvChat.setTextColor(getResources().getColor(R.color.gray));

                imgProfile.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                tvProfile.setTextColor(getResources().getColor(R.color.gray));


            }

            mFragmentManager = getSupportFragmentManager();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            // The tag is not "main", so back from this screen returns home.
            mFragmentTransaction.replace(R.id.act_main_content, new ChangePasswordTraineeFragment(), "change password").commit();

        } else if (id == R.id.action_transaction_history) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imgHome.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                tvHome.setTextColor(getResources().getColor(R.color.gray));

                imgBooking.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                tvBooking.setTextColor(getResources().getColor(R.color.gray));

                imgChat.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                tvChat.setTextColor(getResources().getColor(R.color.gray));

                imgProfile.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                tvProfile.setTextColor(getResources().getColor(R.color.gray));


            }

            mFragmentManager = getSupportFragmentManager();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.act_main_content, new TransactionHistoryTraineeFragment(), "transaction history").commit();

        }else if (id == R.id.action_history) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imgHome.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                tvHome.setTextColor(getResources().getColor(R.color.gray));

                imgBooking.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                tvBooking.setTextColor(getResources().getColor(R.color.gray));

                imgChat.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                tvChat.setTextColor(getResources().getColor(R.color.gray));

                imgProfile.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                tvProfile.setTextColor(getResources().getColor(R.color.gray));


            }

            mFragmentManager = getSupportFragmentManager();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.act_main_content, new HistoryTraineeFragment(),"history").commit();

        }

        // Reached for every id, including logout and ids that match no branch, so the drawer
        // always closes after a click.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true tells NavigationView the click was handled, so it shows the item as
        // selected.
        return true;
    }

    /**
     * Asks for confirmation before logging out. Only the Ok button clears the trainee record;
     * Cancel just dismisses the dialog.
     */
    private void performLogout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation");
        builder.setMessage("Are you sure? You want to Logout.");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Deletes only the trainee store. The static lat, lng and address values gathered
                // in onCreate are left as they are.
                TraineeDataHelper.getInstance().delete();
                S.I_clear(TraineeMainActivity.this, LoginActivity.class, null);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Supplies the layout for this screen. It must hold drawer_layout, nav_view, act_main_content
     * and every id bound above, because onCreate looks them all up.
     */
    @Override
    protected int getContentResId() {
        return R.layout.activity_trainee_main;
    }
}
