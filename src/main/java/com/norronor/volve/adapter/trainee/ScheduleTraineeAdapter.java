/*
 * Binds each ScheduleModel to a row of the shared schedule layout, formatting date and time
 * through S helpers and mapping the booking status code to a label. The chat button in that layout
 * is hidden for every row. A tap passes the raw booking fields, not the formatted ones, to the
 * detail screen, including booking, trainer, release and rating data that the row itself does not
 * show.
 */
package com.norronor.volve.adapter.trainee;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.volve.R;
import com.norronor.volve.activity.trainee.TraineeScheduleDetailActivity;
import com.norronor.volve.model.trainee.ScheduleModel;
import com.norronor.volve.sohel.S;

import java.util.ArrayList;

/**
 * Lists a trainee's bookings with the trainer, the slot and a status label. Tapping a row opens
 * TraineeScheduleDetailActivity.
 */
public class ScheduleTraineeAdapter extends RecyclerView.Adapter<ScheduleTraineeAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<ScheduleModel> arrayList;

    public ScheduleTraineeAdapter(Context context, ArrayList<ScheduleModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaced with the RecyclerView's context, which the image load and the tap then use.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_trainer_schedule, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final ScheduleModel item = arrayList.get(position);

        holder.trainer_name.setText(item.getUserName());
        // E.g. booked hours "2" shows "Booked for: 2 Hours".
        holder.hours.setText("Booked for: " + item.getBookedHours() + " Hours");
        // Date and time are formatted separately and joined with " | ".
        holder.training_time.setText(S.parseDateToddMMyyyy(item.getBookedDate()) + " | " + S.changeHourFormat(item.getBookedTime()));
        // Hidden on every bind, so no row of this list offers chat.
        holder.btnChat.setVisibility(View.GONE);

        if (!item.getUserProfile().equals("")) {
            S.setImageByPicaso(context, item.getUserProfile(), holder.image, null);
        }

        // The same labels as the trainer's list: "0" Canceled, "2" New, "3" Completed, "4" Accepted.
        if (item.getBookingStatus().equals("0")) {
            // Any code outside these four, such as "1", sets no text, so the label keeps what the
            // view last held.
            holder.tvStatus.setText("Canceled");
        } else if (item.getBookingStatus().equals("2")) {
            holder.tvStatus.setText("New");
        } else if (item.getBookingStatus().equals("3")) {
            holder.tvStatus.setText("Completed");
        } else if (item.getBookingStatus().equals("4")) {
            holder.tvStatus.setText("Accepted");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TraineeScheduleDetailActivity reads the trainer's details under "trainee_*" keys.
                Bundle bundle = new Bundle();
                bundle.putString("trainee_name", item.getUserName());
                bundle.putString("trainee_email", item.getUserEmail());
                bundle.putString("trainee_image", item.getUserProfile());
                // Date, time and hours go unformatted, so the detail screen gets the server's own
                // values.
                bundle.putString("date", item.getBookedDate());
                bundle.putString("time", item.getBookedTime());
                bundle.putString("hours", item.getBookedHours());
                bundle.putString("booking_id", item.getBookingID());
                // Status, release and rating states travel as the same raw strings this list
                // reads.
                bundle.putString("BookingStatus", item.getBookingStatus());
                bundle.putString("ReleaseStatus", item.getReleaseStatus());
                bundle.putString("trainer_id", item.getTrainerID());
                bundle.putString("ratingStatus", item.getRatingStatus());
                S.I(context, TraineeScheduleDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView trainer_name, training_time, hours, tvStatus;
        ImageView image;
        Button btnChat;

        /**
         * Each lookup runs once per inflated row.
         */
        MyViewHolder(View view) {
            super(view);
            trainer_name = view.findViewById(R.id.trainer_name);
            training_time = view.findViewById(R.id.training_time);
            hours = view.findViewById(R.id.hours);
            tvStatus = view.findViewById(R.id.tvStatus);
            image = view.findViewById(R.id.image);
            btnChat = view.findViewById(R.id.btnChat);
        }
    }
}
