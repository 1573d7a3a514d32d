/*
 * Puts each string of the list into one cell's text, in list order, with no formatting or sorting.
 */
package com.norronor.volve.adapter.trainee;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norronor.volve.R;

import java.util.ArrayList;

/**
 * One cell per day name on which the trainer works.
 */
public class TrainerAvailableDaysAdapter extends RecyclerView.Adapter<TrainerAvailableDaysAdapter.MyViewHolder> {
    private Context context;
    /**
     * Held by reference; the count and cells follow whatever this list holds at bind time.
     */
    private ArrayList<String> arrayList;

    public TrainerAvailableDaysAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Unlike the other adapters here, inflation uses the constructor's context rather than the
        // parent's, so that context must be non-null and able to inflate views.
        View view = LayoutInflater.from(context).inflate(R.layout.item_available_day, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.tvDay.setText(arrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDay;

        MyViewHolder(View view) {
            super(view);
            // Looked up once per inflated cell.
            tvDay = view.findViewById(R.id.tvDay);
        }
    }
}
