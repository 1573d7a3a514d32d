/*
 * Binds a list of trainer bookings to RecyclerView rows, one TrainerScheduleModel per row, showing
 * the trainee's name, booked hours, date and time, photo and a status label. onCreateViewHolder
 * inflates item_trainer_schedule and MyViewHolder looks up its child views once. onBindViewHolder
 * then fills those views and sets click listeners each time a row is shown. Tapping a row opens a
 * booking screen chosen by the booking status. A chat button, visible only for status "4", opens a
 * conversation with that trainee.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.volve.R;
import com.norronor.volve.activity.ConversationActivity;
import com.norronor.volve.activity.trainer.NewRequestActivity;
import com.norronor.volve.activity.trainer.TrainerScheduleDetailActivity;
import com.norronor.volve.model.trainer.TrainerScheduleModel;
import com.norronor.volve.sohel.S;

import java.util.List;

public class TrainerScheduleAdapter extends RecyclerView.Adapter<TrainerScheduleAdapter.MyViewHolder> {
    /**
     * Replaced with the parent's context in onCreateViewHolder, so the click handlers start
     * activities from the list's own context rather than the one given to the constructor.
     */
    private Context context;
    /**
     * Kept by reference, not copied, so getItemCount and onBindViewHolder always see the caller's
     * current list; changes to it still need an adapter notify call before rows redraw.
     */
    private List<TrainerScheduleModel> arrayList;

    public TrainerScheduleAdapter(Context context, List<TrainerScheduleModel> arrayList){
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_trainer_schedule,parent,false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Declared final so the anonymous listeners below capture the item bound at this position.
        final TrainerScheduleModel item = arrayList.get(position);

        S.E("name : "+item.getUserName());

        holder.trainer_name.setText(item.getUserName());
        // Example: booked hours "2" shows as "Booked for: 2 Hours".
        holder.hours.setText("Booked for: "+item.getBookedHours()+" Hours");
        holder.training_time.setText(S.parseDateToddMMyyyy(item.getBookedDate())+" | "+S.changeHourFormat(item.getBookedTime()));

        // An empty profile string skips S.setImageByPicaso and shows the bundled default_user
        // drawable, so a reused holder never keeps another trainee's photo.
        if (!item.getUserProfile().equals("")){
            S.setImageByPicaso(context, item.getUserProfile(), holder.image,null);
        }else{
            holder.image.setImageResource(R.drawable.default_user);
        }

        // Chat is only available for accepted bookings
        if (item.getBookingStatus().equals("4")){
            holder.btnChat.setVisibility(View.VISIBLE);
        }else {
            holder.btnChat.setVisibility(View.GONE);
        }

        // Status codes map 0 to Canceled, 2 to New, 3 to Completed and 4 to Accepted; any other
        // code sets no text, so a reused holder keeps the label it showed for its previous row.
        if (item.getBookingStatus().equals("0")){
            holder.tvStatus.setText("Canceled");
        }else if (item.getBookingStatus().equals("2")){
            holder.tvStatus.setText("New");
        }else if (item.getBookingStatus().equals("3")){
            holder.tvStatus.setText("Completed");
        }else if (item.getBookingStatus().equals("4")){
            holder.tvStatus.setText("Accepted");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Booking fields travel under plain string keys, so renaming a key here must match
                // where the opened activity reads it.
                Bundle bundle = new Bundle();
                bundle.putString("trainee_name",item.getUserName());
                bundle.putString("trainee_email",item.getUserEmail());
                bundle.putString("trainee_image",item.getUserProfile());
                bundle.putString("date",item.getBookedDate());
                bundle.putString("time",item.getBookedTime());
                bundle.putString("hours",item.getBookedHours());
                bundle.putString("booking_id",item.getBookingID());
                bundle.putString("booking_status",item.getBookingStatus());
                bundle.putString("user_id",item.getUserID());

                // Status "2" opens NewRequestActivity; every other status, canceled and completed
                // included, opens TrainerScheduleDetailActivity with the same bundle.
                if (item.getBookingStatus().equals("2")){
                    S.I(context, NewRequestActivity.class,bundle);
                }else {
                    S.I(context, TrainerScheduleDetailActivity.class,bundle);
                }
            }
        });

        // Set on every bind even when the button is hidden, so a recycled holder's chat button
        // always points at its current item.
        holder.btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getUserID());
                bundle.putString("name", item.getUserName());
                bundle.putString("image", item.getUserProfile());
                S.I(context, ConversationActivity.class,bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the row's child views, found once at creation, so binding does not search the view
     * tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView trainer_name, training_time, hours, tvStatus;
        ImageView image;
        Button btnChat;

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
