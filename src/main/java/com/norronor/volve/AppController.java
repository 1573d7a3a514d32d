/*
 * Polls the server every 5 seconds for the stored trainer's booking history and, when the first
 * booking returned is a pending request (status "2") with an acceptTime from 1 to 40, shows an
 * accept/decline dialog with a countdown over whichever activity is current. At startup it creates
 * the data helpers, logs the signing key hashes and starts the poll. Each poll response refills
 * arrayList and updates timeForPopup, and flagForPopup keeps a second dialog from opening while
 * one is scheduled or shown. A button press sends status "4" or "0" for the booking, and a
 * successful answer reopens the gate just as the countdown's end does.
 */
package com.norronor.volve;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norronor.volve.activity.trainer.TrainerMainActivity;
import com.norronor.volve.data.datahelper.DynamicDataHelper;
import com.norronor.volve.data.datahelper.TraineeDataHelper;
import com.norronor.volve.data.datahelper.TrainerDataHelper;
import com.norronor.volve.model.trainer.TrainerScheduleModel;
import com.norronor.volve.sohel.ApiClient;
import com.norronor.volve.sohel.ApiInterface;
import com.norronor.volve.sohel.ConnectionHelper;
import com.norronor.volve.sohel.Helper;
import com.norronor.volve.sohel.JSONParser;
import com.norronor.volve.sohel.S;
import com.norronor.volve.sohel.SavedData;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppController extends Application {
    /**
     * 1 from the moment a popup is scheduled until it is answered, expires or cannot be shown; 0
     * otherwise.
     */
    private int flagForPopup = 0;
    public static final String TAG = "AppController";
    /**
     * Bookings from the latest parsed poll with status "2" or "4", in response order; index 0
     * fills the popup.
     */
    private List<TrainerScheduleModel> arrayList = new ArrayList<>();
    /**
     * acceptTime of the first booking from the previous parsed poll, starting at 0, so each poll
     * can compare the new value with the old one.
     */
    private int timeForPopup;
    @Override
    public void onCreate(){
        super.onCreate();
        // getInstance returns null until this assignment has run.
        mInstance=this;
        // The helpers are built before polling starts, because each poll reads
        // TrainerDataHelper.getInstance().
        new TraineeDataHelper(this);
        new TrainerDataHelper(this);
        new DynamicDataHelper(this);
        printHashKey();
        // The first check runs 5 seconds after startup.
        startCheckStatus(this);
    }
    private static AppController mInstance;
    public static synchronized AppController getInstance(){
        return mInstance;
    }

    /**
     * Window owner for the popup dialog; it stays null until some caller passes an activity to
     * setCurrentActivity.
     */
    private Activity mCurrentActivity = null;
    public Activity getCurrentActivity(){
        return mCurrentActivity;
    }
    public void setCurrentActivity(Activity mCurrentActivity){
        this.mCurrentActivity = mCurrentActivity;
    }



    /**
     * The runnable reposts itself after every run, so the check repeats every 5 seconds for the
     * life of the process whatever the connection state.
     */
    private void startCheckStatus(Context context){
        // A Handler made with no Looper uses the current thread's, and onCreate runs on the main
        // thread, so every check runs there.
        final Handler handleCheckStatus = new Handler();
        final ConnectionHelper helper = new ConnectionHelper(this);
        handleCheckStatus.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(helper.isConnectingToInternet()){
                    // Polling needs a stored trainer record, because checkStatus reads entry 0 of
                    // that list for the user id.
                    if(TrainerDataHelper.getInstance().getUserDataModel().size()>0){
                        checkStatus(context);
                    }
                }else{
                    // While offline this toast appears on every 5 second cycle.
                    S.T(context,"No Internet!");
                }
               handleCheckStatus.postDelayed(this,5000);
            }
        },5000);
    }
    /**
     * The last popup and its timer are kept so that a newer request or a button press can dismiss
     * and cancel them.
     */
    private Dialog dialog;
    private CountDownTimer countDownTimer;
    private void checkStatus(final Context context){
        // The request is made with the user id of the first stored trainer record, and the result
        // arrives in backResponse as a string.
        new JSONParser(this).parseRetrofitRequest(ApiClient.getClient().create(ApiInterface.class).trainer_booking_history(TrainerDataHelper.getInstance().getUserDataModel().get(0).getUserId()), new Helper() {
            @Override
            public void backResponse(String response) {
                // JSONParser reports failure as the literal "error"; any other text is parsed as
                // JSON, and parse errors are caught below.
                if(!response.equals("error")){
                   try{
                       JSONObject jObject = new JSONObject(response);
                       JSONArray jArray = jObject.getJSONArray("response");
                       // An empty array throws here, before the clear, so arrayList and
                       // timeForPopup keep their values from the previous poll.
                       final JSONObject jsonForPopup = jArray.getJSONObject(0);
                       // Each poll replaces the list rather than adding to it.
                       arrayList.clear();
                       for(int i = 0 ; i <jArray.length() ; i++){
                           JSONObject jsonObject = jArray.getJSONObject(i);
                           TrainerScheduleModel model = new TrainerScheduleModel();
                           model.setBookingID(jsonObject.getString("bookingID"));
                           model.setBookedDate(jsonObject.getString("bookedDate"));
                           model.setBookedTime(jsonObject.getString("bookedTime"));
                           model.setBookedHours(jsonObject.getString("bookedHours"));
                           model.setUserID(jsonObject.getString("userID"));
                           model.setUserName(jsonObject.getString("UserName"));
                           model.setUserProfile(jsonObject.getString("UserProfile"));
                           model.setUserEmail(jsonObject.getString("UserEmail"));
                           model.setBookingStatus(jsonObject.getString("bookingStatus"));
                           // Only bookings with status "2" or "4" are kept; all others are parsed
                           // and then dropped.
                           if( jsonObject.getString("bookingStatus").equals("2") ||
                                   jsonObject.getString("bookingStatus").equals("4")){
                               arrayList.add(model);
                           }
                       }


                        // For example, status "2" with acceptTime 15 passes. With acceptTime 0 or
                        // 41, or any other status, no popup is scheduled, but timeForPopup is
                        // still updated.
                        if( jsonForPopup.getString("bookingStatus").equals("2") &&
                               jsonForPopup.getInt("acceptTime") > 0 &&
                               jsonForPopup.getInt("acceptTime") <= 40){

                            // A drop in acceptTime is taken as a new request. For example, 30 on
                            // the last poll and 3 now means the old dialog is dismissed, its timer
                            // is cancelled, and the gate reopens for a new popup.
                            if(timeForPopup > jsonForPopup.getInt("acceptTime")){
                                flagForPopup = 0;
                                if(dialog != null){
                                    dialog.dismiss();
                                    countDownTimer.cancel();
                                }
                            }
                            // flagForPopup stops every 5 s poll from opening another dialog. It is
                            // reset above, when the countdown finishes, when the server takes the
                            // popup's answer, or when no screen can show the popup.
                            if(flagForPopup == 0){
                                flagForPopup = 1;
                                // The popup opens 2 seconds after this response, using the
                                // acceptTime read now rather than a fresh value.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try{
                                            openPopupForRequest(jsonForPopup.getInt("acceptTime"));
                                        }catch (JSONException e){
                                            e.printStackTrace();
                                        }

                                    }
                                },2000);
                            }
                        }

                       // This is stored after every parsed response, popup or not, so the next
                       // poll compares against it.
                       timeForPopup = jsonForPopup.getInt("acceptTime");
                       S.E("check for popup  : : : " + jsonForPopup.getString("acceptTime"));

                   }catch (JSONException e){
                       e.printStackTrace();
                   }
                }
            }
        });
    }

    /**
     * A Dialog needs an activity window. With no current activity, or a finished or destroyed
     * one, the gate reopens so that a later poll shows the popup once a screen is current again.
     */
    private void openPopupForRequest(int second){
        if(getCurrentActivity() == null || getCurrentActivity().isFinishing() || getCurrentActivity().isDestroyed()){
            flagForPopup = 0;
            return;
        }
        // When the popup was scheduled, index 0 of the response had status "2", so it was also the
        // first entry kept in the list.
        final String bookingID = arrayList.get(0).getBookingID();
        dialog  = new Dialog(getCurrentActivity());
        dialog.setContentView(R.layout.popup_accept_decline);
        // The transparent window background lets the layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither Back nor an outside tap closes the dialog, so only the two buttons or the
        // timer's end can close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btnDecline = dialog.findViewById(R.id.btnDecline);
        Button btnAccept = dialog.findViewById(R.id.btnAccept);
        final ImageView userImage = dialog.findViewById(R.id.userImage);
        TextView tvTraineeName = dialog.findViewById(R.id.tvTraineeName);
        TextView tvTraineeEmail = dialog.findViewById(R.id.tvTraineeEmail);
        TextView tvDateTime = dialog.findViewById(R.id.tvDateTime);
        TextView tvBookedFor = dialog.findViewById(R.id.tvBookedFor);
        final TextView tvTimer = dialog.findViewById(R.id.tvTimer);
        final ProgressBar progressBarCircle = dialog.findViewById(R.id.progressBarCircle);
        // The countdown covers what is left of a 40 second window. For example, acceptTime 15
        // gives 25 seconds, or 25000 ms.
        long millis = TimeUnit.SECONDS.toMillis(40-second);

        countDownTimer = new CountDownTimer(millis,1000){
            @Override
            public void onTick(long l) {
                // For example, l = 25000 gives minute "00" and seconds 25, shown as "00:25", and
                // progress 25.
                String minute = String.format("%02d", (l / 60000));

                int seconds = (int)((l % 60000) / 1000);
                tvTimer.setText(minute + ":" + String.format("%02d", seconds));
                progressBarCircle.setProgress((int)(l/1000));
            }

            @Override
            public void onFinish() {
               // If nothing is chosen in time, the gate reopens and "yes" is saved through
               // saveCallTrainer. A button click or a newer request cancels the timer first.
               dialog.dismiss();
                flagForPopup = 0;
                SavedData.saveCallTrainer("yes");
            }
        }.start();
        tvTraineeName.setText(arrayList.get(0).getUserName());
        tvTraineeEmail.setText(arrayList.get(0).getUserEmail());
        tvDateTime.setText(S.parseDateToddMMyyyy(arrayList.get(0).getBookedDate()) + " |" + " " + S.changeHourFormat(arrayList.get(0).getBookedTime()));
        tvBookedFor.setText("Booked For : " + arrayList.get(0).getBookedHours() + " Hours");
        if(!arrayList.get(0).getUserProfile().equals("")){
            S.setImageByPicaso(this,arrayList.get(0).getUserProfile(),userImage,null);
        }
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog != null)
                    dialog.dismiss();
                // Cancelling stops onFinish from also running after a button press.
                countDownTimer.cancel();
                // Accept sends status "4" for the booking captured when the popup opened.
                performAcceptDecline(bookingID, "4");
            }
        });

        btnDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog != null)
                    dialog.dismiss();
                countDownTimer.cancel();
               // Decline sends status "0".
               performAcceptDecline(bookingID, "0");
            }
        });
        dialog.show();
    }

    private void performAcceptDecline(String bookingID, final String status){
        // The booking ID is the one the popup was opened for, kept when it opened, since a later
        // poll may already have refilled the list.
        new JSONParser(this).parseRetrofitRequest(ApiClient.getClient().create(ApiInterface.class).changeBookingStatus(bookingID,status), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("change booking status response : " + response);
                if(!response.equals("error")){
                    // What the countdown's end did, now that the answer is taken: the gate reopens
                    // and the home list reloads.
                    flagForPopup = 0;
                    SavedData.saveCallTrainer("yes");
                    // After an accept, the trainer main screen is opened from the current activity
                    // through S.I_clear. After a decline, only a toast is shown.
                    if(status.equals("4")){
                        S.T(getApplicationContext(),"Request Accepted.");
                        S.I_clear(getCurrentActivity(), TrainerMainActivity.class,null);
                    }else if(status.equals("0")){
                        S.T(getApplicationContext(),"Request Declined.");
                    }
                }
            }
        });
    }


    /**
     * Logs a Base64 digest of each certificate the app package is signed with, under the tag
     * "KeyHash:".
     */
    public void printHashKey() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // The "SHA" algorithm name selects SHA-1 in the standard Java providers.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
    }
}
