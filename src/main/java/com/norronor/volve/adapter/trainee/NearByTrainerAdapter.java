/*
 * Binds each NearByTrainerModel to one row: name, distance, hourly cost with the stored currency,
 * address and photo, and sends the row's trainer id and shown distance to the detail screen. The
 * context comes from the constructor but is replaced by the RecyclerView's own in each
 * onCreateViewHolder, and that context is the one used for image loads and navigation.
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
import com.norronor.volve.activity.trainee.TrainerDetailActivity;
import com.norronor.volve.data.datahelper.DynamicDataHelper;
import com.norronor.volve.model.trainee.NearByTrainerModel;
import com.norronor.volve.sohel.S;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Lists trainers near the trainee. Tapping one opens TrainerDetailActivity.
 */
public class NearByTrainerAdapter extends RecyclerView.Adapter<NearByTrainerAdapter.MyViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied; the adapter shows whatever this list holds when it binds.
     */
    private ArrayList<NearByTrainerModel> arrayList;

    public NearByTrainerAdapter(Context context, ArrayList<NearByTrainerModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_near_by_trainer, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final NearByTrainerModel item = arrayList.get(position);
        // The distance is built once, e.g. "4.2" gives "4.2 Kms", and is both shown and passed on
        // in that form.
        final String distance = item.getDistance() + " Kms";

        holder.trainer_name.setText(item.getUserName());
        holder.tvDistance.setText(distance);
        // The currency comes from the first stored payment-settings row, e.g. cost "20" with "USD"
        // shows "$ 20 USD".
        holder.tvCost.setText("$ " + item.getCost_hours() + " " + DynamicDataHelper.getInstance().getUserDataModel().get(0).getCurrency());
        holder.tvAddress.setText(item.getTraingAddress());
        // The photo is loaded only for a non-empty profile value; an empty one leaves the image
        // view as it is.
        if (!item.getUserProfile().equals("")) {
            S.setImageByPicaso(context, item.getUserProfile(), holder.image, null);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The detail screen gets the trainer id and the already formatted distance string.
                bundle.putString("trainer_id", item.getID());
                bundle.putString("trainer_distance", distance);
                S.I(context, TrainerDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView trainer_name, tvDistance, tvCost, tvAddress;
        CircleImageView image;

        /**
         * Views are looked up once per inflated row and reused on each bind.
         */
        MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            trainer_name = view.findViewById(R.id.trainer_name);
            tvDistance = view.findViewById(R.id.tvDistance);
            tvCost = view.findViewById(R.id.tvCost);
            tvAddress = view.findViewById(R.id.tvAddress);
        }
    }
}
