/*
 * Runs the trainer's home screen: a navigation drawer whose items swap fragments into
 * R.id.act_main_content, each under a string tag. Every swap is a plain replace with no back
 * stack, so onBackPressed uses getVisibleFragment and the tag "main" to decide between exiting and
 * returning to MainTrainerFragment. On start it sends the device's Firebase token for the first
 * stored trainer record and fills the drawer header from that record. Two drawer actions leave the
 * screen: layoutWantToBeTrainer, which swaps the stored trainer record for a trainee record and
 * opens TraineeMainActivity, and logout.
 */
package com.norronor.volve.activity.trainer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norronor.volve.AppController;
import com.norronor.volve.R;
import com.norronor.volve.activity.BaseActivity;
import com.norronor.volve.activity.LoginActivity;
import com.norronor.volve.activity.trainee.TraineeMainActivity;
import com.norronor.volve.data.datahelper.TraineeDataHelper;
import com.norronor.volve.data.datahelper.TrainerDataHelper;
import com.norronor.volve.data.model.TraineeDataModel;
import com.norronor.volve.fragment.ChatListFragment;
import com.norronor.volve.fragment.trainer.BankDetailsTrainerFragment;
import com.norronor.volve.fragment.trainer.ChangePasswordTrainerFragment;
import com.norronor.volve.fragment.trainer.HistoryTrainerFragment;
import com.norronor.volve.fragment.trainer.MainTrainerFragment;
import com.norronor.volve.fragment.trainer.ProfileTrainerFragment;
import com.norronor.volve.fragment.trainer.TransactionHistoryTrainerFragment;
import com.norronor.volve.fragment.trainer.WalletTrainerFragment;
import com.norronor.volve.sohel.ApiClient;
import com.norronor.volve.sohel.ApiInterface;
import com.norronor.volve.sohel.Helper;
import com.norronor.volve.sohel.JSONParser;
import com.norronor.volve.sohel.S;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainerMainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    AppController appController;
    /**
     * Both fields are reassigned before every fragment swap and each transaction is committed at
     * once, so they only ever hold the latest one.
     */
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;

    @Override
    protected int getContentResId() {
        return R.layout.activity_trainer_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarWithBackButton(getString(R.string.app_name));

        appController = (AppController) getApplicationContext();
        appController.setCurrentActivity(this);

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation button; syncState makes the icon
        // match whether the drawer starts open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // update fcm token
        updateFcmId();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The profile image, the name and the clickable profile area are taken from the drawer's
        // first header view.
        View headerView = navigationView.getHeaderView(0);
        RelativeLayout layoutProfile = headerView.findViewById(R.id.layoutProfile);
        ImageView userImage = headerView.findViewById(R.id.userImage);
        TextView tvUserName = headerView.findViewById(R.id.tvUserName);

        RelativeLayout layoutWantToBeTrainer = navigationView.findViewById(R.id.layoutWantToBeTrainer);

        // The header is filled only when a trainer record is stored; with none it keeps the
        // layout's defaults. An empty image string skips the image load.
        if (TrainerDataHelper.getInstance().getUserDataModel().size() > 0) {
            tvUserName.setText(TrainerDataHelper.getInstance().getUserDataModel().get(0).getUserName());

            if (!TrainerDataHelper.getInstance().getUserDataModel().get(0).getUserImage().equals("")) {
                S.setImageByPicaso(this, TrainerDataHelper.getInstance().getUserDataModel().get(0).getUserImage(), userImage, null);
            }
        }

        layoutWantToBeTrainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callApiWantToBeTrainee();
            }
        });

        layoutProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the drawer first, then shows the profile the same way the nav_profile
                // drawer item does, with the tag "profile".
                drawer.closeDrawer(GravityCompat.START);
                mFragmentManager = getSupportFragmentManager();
                mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.replace(R.id.act_main_content, new ProfileTrainerFragment(), "profile").commit();
            }
        });

        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // This runs on every onCreate, recreation included, so the main fragment replaces whatever
        // was restored; its "main" tag is what onBackPressed checks.
        mFragmentTransaction.replace(R.id.act_main_content, new MainTrainerFragment(), "main").commit();
    }

    /**
     * Reads the token twice, once for the log line and once for the request, and needs at least
     * one stored trainer record, as it reads get(0) directly. The reply is handed to S.E only, so
     * a failed update changes nothing on screen.
     */
    private void updateFcmId() {
        S.E("FirebaseInstanceId.getInstance().getToken() : " + FirebaseInstanceId.getInstance().getToken());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        JSONParser parser = new JSONParser(TrainerMainActivity.this);
        parser.parseRetrofitRequest(apiInterface.fcm_update(TrainerDataHelper.getInstance().getUserDataModel().get(0).getUserId(), FirebaseInstanceId.getInstance().getToken()), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("update fcm response : " + response);
            }
        });
    }

    private void callApiWantToBeTrainee() {
        S.E("trainer user id :  " + TrainerDataHelper.getInstance().getUserDataModel().get(0).getUserId());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        JSONParser parser = new JSONParser(this);
        // Sends the stored trainer's id with the fixed value "2"; the reply comes back through
        // backResponse on the Helper.
        parser.parseRetrofitRequest(apiInterface.wantToBeTrainer(
                TrainerDataHelper.getInstance().getUserDataModel().get(0).getUserId(), "2"), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("login response : " + response);
                if (!response.equals("error")) {
                    // The trainer record is deleted only once the reply is read. A false status or
                    // a JSONException leaves it stored, and this screen stays open.
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("status")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("response");
                            // fromJson is given the nested "response" object, not the whole reply.
                            TraineeDataModel obj = TraineeDataModel.fromJson(jsonObject1);

                            // add user details in db
                            TrainerDataHelper.getInstance().delete();
                            TraineeDataHelper.getInstance().insertUserDataModel(obj);
                            S.I_clear(TrainerMainActivity.this, TraineeMainActivity.class, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Both a JSONException and an "error" reply show this message, while a
                        // reply with status false shows nothing.
                        S.T(TrainerMainActivity.this, "Server error, Try after some time.");
                    }
                } else S.T(TrainerMainActivity.this, "Server error, Try after some time.");
            }
        });
    }

    /**
     * Walks the manager's fragments in list order and returns the first one that is visible, or
     * null when the list is null, empty or holds no visible fragment. onBackPressed calls it twice
     * and reads its tag.
     */
    public Fragment getVisibleFragment(){
        FragmentManager fragmentManager = TrainerMainActivity.this.getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if(fragments != null){
            for(Fragment fragment : fragments){
                if(fragment != null && fragment.isVisible())
                    return fragment;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the back press for itself; fragments are only considered once it is
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // String.valueOf turns a null tag into "null", so an untagged fragment is handled like
            // any fragment other than main. Before the first fragment shows, back is handled as on
            // main.
            if (getVisibleFragment() == null || String.valueOf(getVisibleFragment().getTag()).equals("main")) {
                // On the main fragment, back ends the whole process instead of returning to an
                // earlier screen.
                System.exit(0);
                super.onBackPressed();
            } else {
                // No commit in this activity adds to the back stack, so this replace stands in for
                // it: any other fragment returns to a new main fragment.
                mFragmentManager = getSupportFragmentManager();
                mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.replace(R.id.act_main_content, new MainTrainerFragment(), "main").commit();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.trainee_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is left to the base class handling.
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each branch replaces the content with a new fragment instance and a tag; only "main"
        // changes what back does.
        if (id == R.id.nav_profile) {
            mFragmentManager = getSupportFragmentManager();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.act_main_content, new ProfileTrainerFragment(), "profile").commit();
        } else if (id == R.id.nav_home) {
            mFragmentManager = getSupportFragmentManager();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.act_main_content, new MainTrainerFragment(), "main").commit();
        } else if (id == R.id.action_add_bank) {
            mFragmentManager = getSupportFragmentManager();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.act_main_content, new BankDetailsTrainerFragment(), "bank").commit();
        } else if (id == R.id.nav_logout) {
            // Logout only opens the confirmation dialog; the drawer still closes below before the
            // user answers.
            performLogout();
        } else if (id == R.id.Chat) {
            mFragmentManager = getSupportFragmentManager();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.act_main_content, new ChatListFragment(), "chat").commit();
        } else if (id == R.id.action_history) {
            mFragmentManager = getSupportFragmentManager();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            // Tagged "chat" like the chat list; back treats both the same since it compares only
            // with "main".
            mFragmentTransaction.replace(R.id.act_main_content, new HistoryTrainerFragment(), "chat").commit();
        } else if (id == R.id.action_change_password) {
            mFragmentManager = getSupportFragmentManager();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.act_main_content, new ChangePasswordTrainerFragment(), "change password").commit();
        } else if (id == R.id.action_wallet) {
            mFragmentManager = getSupportFragmentManager();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.act_main_content, new WalletTrainerFragment(), "wallet").commit();
        } else if (id == R.id.action_transaction_history) {
            mFragmentManager = getSupportFragmentManager();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.act_main_content, new TransactionHistoryTrainerFragment(), "transaction history").commit();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true lets the drawer show the picked item as selected.
        return true;
    }

    /**
     * Ok deletes the local trainer record and hands over to LoginActivity through S.I_clear; no
     * request is sent to the server. Cancel only dismisses the dialog.
     */
    private void performLogout() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TrainerMainActivity.this);
        alertDialogBuilder.setTitle("Confirmation");
        alertDialogBuilder.setMessage("Are you sure? You want to Logout.");
        alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
                TrainerDataHelper.getInstance().delete();
                S.I_clear(TrainerMainActivity.this, LoginActivity.class, null);
            }
        });

        alertDialogBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers on every resume so AppController points back at this screen after another
        // activity has taken its place.
        appController = (AppController) getApplicationContext();
        appController.setCurrentActivity(this);
    }
}
