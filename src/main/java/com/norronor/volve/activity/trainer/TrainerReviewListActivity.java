/*
 * Lists the reviews of one trainer, whose id comes from the "trainer_id" intent extra. onCreate
 * binds views and starts a single request. Its callback turns each element of the reply's
 * "response" array into a TrainerReviewModel and appends it to arrayList. It then attaches a
 * vertical list layout and a TrainerReviewAdapter over that list.
 */
package com.norronor.volve.activity.trainer;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norronor.volve.AppController;
import com.norronor.volve.R;
import com.norronor.volve.activity.BaseActivity;
import com.norronor.volve.adapter.trainee.TrainerReviewAdapter;
import com.norronor.volve.model.TrainerReviewModel;
import com.norronor.volve.sohel.ApiClient;
import com.norronor.volve.sohel.ApiInterface;
import com.norronor.volve.sohel.Helper;
import com.norronor.volve.sohel.JSONParser;
import com.norronor.volve.sohel.S;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainerReviewListActivity extends BaseActivity {

    private AppController appController;
    private String trainer_id;
    @BindView(R.id.recycleviewTrainerReviews)
    RecyclerView recycleviewTrainerReviews;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    /**
     * Filled only by the reply callback and appended to, never cleared; one request per onCreate
     * keeps it to a single reply's reviews.
     */
    ArrayList<TrainerReviewModel> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        appController = (AppController) getApplicationContext();
        appController.setCurrentActivity(this);

        setToolbarWithBackButton("");

        trainer_id = getIntent().getStringExtra("trainer_id");
        // The id is passed as read; a missing extra makes getStringExtra return null, and that
        // null is what trainer_review receives.
        callApiForGetReviews(trainer_id);
    }

    /**
     * The layout manager and adapter are attached only after the whole array parsed; an "error"
     * reply, a false status or a JSONException leaves the list with neither, so nothing is shown.
     */
    private void callApiForGetReviews(String trainer_id) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        JSONParser parser = new JSONParser(TrainerReviewListActivity.this);
        parser.parseRetrofitRequest(apiInterface.trainer_review(trainer_id), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("trainer review list : : " + response);
                if (!response.equals("error")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        boolean status = jsonObject.getBoolean("status");
                        if (status) {
                            JSONArray jsonArray = jsonObject.getJSONArray("response");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Any missing key throws out of the loop: with three reviews where
                                // the second lacks "rating", the first is already in arrayList but
                                // no adapter is set.
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                TrainerReviewModel obj = new TrainerReviewModel();
                                obj.setBookingID(jsonObject1.getString("bookingID"));
                                obj.setFeedback(jsonObject1.getString("feedback"));
                                obj.setRating(jsonObject1.getString("rating"));
                                obj.setUserName(jsonObject1.getString("UserName"));
                                obj.setFeedbackDate(jsonObject1.getString("feedbackDate"));
                                arrayList.add(obj);
                            }
                            recycleviewTrainerReviews.setLayoutManager(new LinearLayoutManager(TrainerReviewListActivity.this));
                            TrainerReviewAdapter adapter = new TrainerReviewAdapter(TrainerReviewListActivity.this, arrayList);
                            recycleviewTrainerReviews.setAdapter(adapter);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers so AppController points at this screen again after returning from another
        // activity.
        appController = (AppController) getApplicationContext();
        appController.setCurrentActivity(this);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_trainer_review_list;
    }
}
