/*
 * Shows a trainer's payout history in a RecyclerView, one TrainerTransactionHistoryModel per row,
 * with its amount, a Pending or Released status and the matching date. The currency suffix comes
 * from the first row stored through DynamicDataHelper. So a DynamicDataHelper must already be
 * constructed, and its table must hold a row, before any row binds. Tapping a row passes the
 * transaction fields to TransactionHistoryDetailsActivity tagged with type "trainer".
 */
package com.norronor.volve.adapter.trainer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norronor.volve.R;
import com.norronor.volve.activity.TransactionHistoryDetailsActivity;
import com.norronor.volve.data.datahelper.DynamicDataHelper;
import com.norronor.volve.model.trainer.TrainerTransactionHistoryModel;
import com.norronor.volve.sohel.S;

import java.util.List;

public class TransactionHistoryTrainerAdapter extends RecyclerView.Adapter<TransactionHistoryTrainerAdapter.MyViewHolder> {
    private Context context;
    private List<TrainerTransactionHistoryModel> arrayList;

    public TransactionHistoryTrainerAdapter(Context context, List<TrainerTransactionHistoryModel> arrayList){
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context replaces the constructor's one and is the context later used to
        // start the details activity.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_trainer_transaction_history,parent,false);
        ButterKnife.bind(context, view);
        return new MyViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final TrainerTransactionHistoryModel item = arrayList.get(position);

        // Example: amount "25" with stored currency "USD" shows "$ 25 USD". The currency is
        // queried from the database on every bind. An empty dynamic_data table makes get(0) throw
        // IndexOutOfBoundsException, and a null getInstance throws NullPointerException.
        holder.tvAmount.setText("$ "+item.getTransactionAmount()+" "+ DynamicDataHelper.getInstance().getUserDataModel().get(0).getCurrency());

        // A payout date of "null" means the release has not been paid out yet
        if (item.getPayoutDate().equals("null")){
            holder.tvStatus.setText("Pending");
            // A pending release shows when it was requested; a released one shows the payout date
            // instead, each formatted by S.parseDateToddMMyyyy.
            holder.tvReleaseDate.setText("Request Date : "+ S.parseDateToddMMyyyy(item.getReleaseRequestDate()));
        }else {
            holder.tvStatus.setText("Released");
            holder.tvReleaseDate.setText("Released Date : "+ S.parseDateToddMMyyyy(item.getPayoutDate()));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The type key marks the caller as a trainer; pay_date is passed as stored, so a
                // pending item sends the literal string "null".
                bundle.putString("type","trainer");
                bundle.putString("amount",item.getTransactionAmount());
                bundle.putString("pay_id",item.getPayout_batch_id());
                bundle.putString("req_date",item.getReleaseRequestDate());
                bundle.putString("pay_date",item.getPayoutDate());
                S.I(context, TransactionHistoryDetailsActivity.class,bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvStatus, tvAmount, tvCustomerName, tvReleaseDate;

        MyViewHolder(View view) {
            super(view);
            tvStatus = view.findViewById(R.id.tvStatus);
            tvAmount = view.findViewById(R.id.tvAmount);
            tvCustomerName = view.findViewById(R.id.tvCustomerName);
            tvReleaseDate = view.findViewById(R.id.tvReleaseDate);
        }
    }

}
