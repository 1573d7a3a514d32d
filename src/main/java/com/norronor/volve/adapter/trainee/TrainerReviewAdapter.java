/*
 * Fills one row per TrainerReviewModel: user name and feedback as given, the date through
 * S.parseDateToddMMyyyy, and the rating parsed from its string into the bar.
 */
package com.norronor.volve.adapter.trainee;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norronor.volve.R;
import com.norronor.volve.model.TrainerReviewModel;
import com.norronor.volve.sohel.S;

import java.util.ArrayList;

/**
 * Lists a trainer's reviews: reviewer, stars, feedback and date.
 */
public class TrainerReviewAdapter extends RecyclerView.Adapter<TrainerReviewAdapter.MyViewHolder> {
    private Context context;
    /**
     * Held by reference; rows follow the list's contents when bound.
     */
    private ArrayList<TrainerReviewModel> arrayList;

    public TrainerReviewAdapter(Context context, ArrayList<TrainerReviewModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context, so it must be non-null.
        View view = LayoutInflater.from(context).inflate(R.layout.item_trainer_review, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        TrainerReviewModel item = arrayList.get(position);
        holder.tvUserName.setText(item.getUserName());
        holder.tvFeedback.setText(item.getFeedback());
        holder.tvDate.setText(S.parseDateToddMMyyyy(item.getFeedbackDate()));
        // The rating string must be numeric: "4.5" sets the bar to 4.5, while a non-numeric value
        // throws NumberFormatException and a null one a NullPointerException.
        holder.ratingBar.setRating(Float.parseFloat(item.getRating()));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvUserName, tvFeedback, tvDate;
        RatingBar ratingBar;

        /**
         * Views are looked up once when the row is inflated.
         */
        MyViewHolder(View view) {
            super(view);
            tvUserName = view.findViewById(R.id.tvUserName);
            tvFeedback = view.findViewById(R.id.tvFeedback);
            tvDate = view.findViewById(R.id.tvDate);
            ratingBar = view.findViewById(R.id.ratingBar);
        }
    }
}
