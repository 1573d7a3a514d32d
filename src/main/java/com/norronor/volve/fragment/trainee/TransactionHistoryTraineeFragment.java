/*
 * Shows the signed-in trainee's payment transactions as a list. Creating the view binds the fields
 * and requests the transaction history for the first stored user ID. The reply callback reads each
 * entry of the response array into a transaction model, kept in a list that lasts for the
 * fragment's lifetime. It then shows the list on the recycler view through a new adapter, or shows
 * the no-data text when the array is empty.
 */
package com.norronor.volve.fragment.trainee;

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
import com.norronor.volve.adapter.trainee.TransactionHistoryTraineeAdapter;
import com.norronor.volve.data.datahelper.TraineeDataHelper;
import com.norronor.volve.model.trainee.TraineeTransactionHistoryModel;
import com.norronor.volve.sohel.ApiClient;
import com.norronor.volve.sohel.ApiInterface;
import com.norronor.volve.sohel.Helper;
import com.norronor.volve.sohel.JSONParser;
import com.norronor.volve.sohel.S;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionHistoryTraineeFragment extends Fragment {

    @BindView(R.id.recycleViewTranscationHistory)
    RecyclerView recycleViewTranscationHistory;

    @BindView(R.id.tvNoData)
    TextView tvNoData;

    @BindView(R.id.tvHint)
    TextView tvHint;

    /**
     * Lives from construction on and is refilled, not replaced, by each reply; the adapter holds
     * this same list.
     */
    ArrayList<TraineeTransactionHistoryModel> arrayList;


    public TransactionHistoryTraineeFragment() {
        // Required empty public constructor
        arrayList = new ArrayList<>();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_history_trainee, container, false);

        ButterKnife.bind(this, view);

        getTransactionHistory();

        return view;
    }

    private void getTransactionHistory() {

        // The user ID comes from the first stored user entry, so one must exist when the view is
        // created.
        new JSONParser(getActivity()).parseRetrofitRequest(ApiClient.getClient().create(ApiInterface.class).
                customer_transaction(TraineeDataHelper.getInstance().getUserDataModel().get(0).getUserId()), new Helper() {
            @Override
            public void backResponse(String response) {
                S.E("transaction history response : " + response);
                // An error reply is ignored entirely, so both views keep the visibility the layout
                // gives them.
                if (!response.equals("error")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // A false status likewise leaves the views untouched; only a true status
                        // reads the response array, and a missing status key throws into the
                        // catch.
                        if (jsonObject.getBoolean("status")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("response");

                            // Cleared so a repeated request after view recreation does not append
                            // duplicates.
                            arrayList.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);

                                TraineeTransactionHistoryModel thm = new TraineeTransactionHistoryModel();

                                // Every entry is added without filtering, but any missing key
                                // throws and abandons the rest of the array.
                                thm.setBookingID(jo.getString("bookingID"));
                                thm.setPaymentAmount(jo.getString("paymentAmount"));
                                thm.setTransactionID(jo.getString("transactionID"));
                                thm.setUserName(jo.getString("UserName"));
                                thm.setTransactionDate(jo.getString("transactionDate"));

                                arrayList.add(thm);
                            }
                            if (arrayList.size() > 0) {
                                recycleViewTranscationHistory.setVisibility(View.VISIBLE);
                                tvNoData.setVisibility(View.GONE);


                                recycleViewTranscationHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
                                TransactionHistoryTraineeAdapter trainerAdapterHistory = new TransactionHistoryTraineeAdapter(getActivity(), arrayList);
                                recycleViewTranscationHistory.setAdapter(trainerAdapterHistory);
                            } else {
                                recycleViewTranscationHistory.setVisibility(View.GONE);
                                tvNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        // Unlike a false status, a malformed reply hides the list and shows the
                        // no-data text, even if some entries had already been added.
                        e.printStackTrace();
                        recycleViewTranscationHistory.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                }
            }

        });


    }
}
