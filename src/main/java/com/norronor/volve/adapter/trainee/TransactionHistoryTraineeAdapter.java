/*
 * Binds each TraineeTransactionHistoryModel to a row of the transaction-history layout showing the
 * amount with the stored currency, the user name and the date, and on tap sends the raw fields to
 * the details screen with type "trainee". The context from the constructor is replaced by the
 * RecyclerView's in onCreateViewHolder and used for navigation.
 */
package com.norronor.volve.adapter.trainee;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norronor.volve.R;
import com.norronor.volve.activity.TransactionHistoryDetailsActivity;
import com.norronor.volve.data.datahelper.DynamicDataHelper;
import com.norronor.volve.model.trainee.TraineeTransactionHistoryModel;
import com.norronor.volve.sohel.S;

import java.util.ArrayList;

/**
 * Lists the trainee's payments. Tapping one opens TransactionHistoryDetailsActivity with type
 * "trainee".
 */
public class TransactionHistoryTraineeAdapter extends RecyclerView.Adapter<TransactionHistoryTraineeAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<TraineeTransactionHistoryModel> arrayList;

    public TransactionHistoryTraineeAdapter(Context context, ArrayList<TraineeTransactionHistoryModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // From here on, taps navigate with the RecyclerView's context.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_trainer_transaction_history, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final TraineeTransactionHistoryModel item = arrayList.get(position);

        // Reads the currency from the first stored payment-settings row; e.g. amount "50" with
        // "USD" shows "$ 50 USD".
        holder.tvAmount.setText("$ " + item.getPaymentAmount() + " " + DynamicDataHelper.getInstance().getUserDataModel().get(0).getCurrency());
        // Every row shows "Success"; no field of the model is read for it.
        holder.tvStatus.setText("Success");
        holder.tvCustomerName.setText(item.getUserName());
        // The shown date is formatted and prefixed with "Date : ", while the bundle below carries
        // the raw date.
        holder.tvReleaseDate.setText("Date : " + S.parseDateToddMMyyyy(item.getTransactionDate()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Marks the extras with type "trainee"; the amount goes raw, without the "$"
                // prefix or currency.
                bundle.putString("type", "trainee");
                bundle.putString("amount", item.getPaymentAmount());
                bundle.putString("trans_id", item.getTransactionID());
                bundle.putString("user_name", item.getUserName());
                bundle.putString("date", item.getTransactionDate());
                S.I(context, TransactionHistoryDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvStatus, tvAmount, tvCustomerName, tvReleaseDate;

        /**
         * Views are looked up once per inflated row.
         */
        MyViewHolder(View view) {
            super(view);
            tvStatus = view.findViewById(R.id.tvStatus);
            tvAmount = view.findViewById(R.id.tvAmount);
            tvCustomerName = view.findViewById(R.id.tvCustomerName);
            tvReleaseDate = view.findViewById(R.id.tvReleaseDate);
        }
    }
}
