/*
 * Loads a trainer's payout transactions once, when the view is created, and lists them in a
 * RecyclerView. The request carries the user id of the first stored user data entry. When the
 * response's status is true, its response array is turned into models in arrayList, which are
 * shown through a new adapter, or the no-data label is shown when the array is empty.
 */
package com.norronor.volve.fragment.trainer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norronor.volve.R;
import com.norronor.volve.adapter.trainer.TransactionHistoryTrainerAdapter;
import com.norronor.volve.data.datahelper.TrainerDataHelper;
import com.norronor.volve.model.trainer.TrainerTransactionHistoryModel;
import com.norronor.volve.sohel.ApiClient;
import com.norronor.volve.sohel.ApiInterface;
import com.norronor.volve.sohel.Helper;
import com.norronor.volve.sohel.JSONParser;
import com.norronor.volve.sohel.S;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionHistoryTrainerFragment extends Fragment {

    @BindView(R.id.recycleViewTranscationHistory)
    RecyclerView recycleViewTranscationHistory;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.CheckForUser)
    TextView CheckForUser;
    /**
     * Emptied and filled again by each fetch.
     */
    ArrayList<TrainerTransactionHistoryModel> arrayList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_history_trainer, container, false);
        ButterKnife.bind(this, view);
        getTransactionHistory();
        return view;
    }

    /**
     * Each call sends one request; backResponse handles the reply and replaces arrayList only when
     * the status field is true.
     */
    private void getTransactionHistory() {
        new JSONParser(getActivity()).parseRetrofitRequest(ApiClient.getClient().create(ApiInterface.class).trainer_transaction(TrainerDataHelper.getInstance().getUserDataModel().get(0).getUserId()), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("transaction history response : " + response);
                // An "error" response changes nothing on screen.
                if (!response.equals("error")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A false status leaves arrayList and both views as they were.
                        if (jsonObject.getBoolean("status")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("response");
                            arrayList.clear();

                            // Every entry is kept and all five fields are read as strings; a
                            // missing key throws and lands in the catch.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                TrainerTransactionHistoryModel model = new TrainerTransactionHistoryModel();
                                model.setTrainerID(object.getString("trainerID"));
                                model.setTransactionAmount(object.getString("transactionAmount"));
                                model.setPayout_batch_id(object.getString("payout_batch_id"));
                                model.setPayoutDate(object.getString("payoutDate"));
                                model.setReleaseRequestDate(object.getString("releaseRequestDate"));
                                arrayList.add(model);
                            }

                            // An empty array hides the list and shows tvNoData instead.
                            if (arrayList.size() > 0) {
                                recycleViewTranscationHistory.setVisibility(View.VISIBLE);
                                tvNoData.setVisibility(View.GONE);
                                recycleViewTranscationHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
                                TransactionHistoryTrainerAdapter adapter = new TransactionHistoryTrainerAdapter(getActivity(), arrayList);
                                recycleViewTranscationHistory.setAdapter(adapter);
                            } else {
                                recycleViewTranscationHistory.setVisibility(View.GONE);
                                tvNoData.setVisibility(View.VISIBLE);
                            }

                        }
                    } catch (JSONException e) {
                        // A parse error hides the list and shows tvNoData; models added before the
                        // failure stay in arrayList.
                        e.printStackTrace();
                        recycleViewTranscationHistory.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }
}
