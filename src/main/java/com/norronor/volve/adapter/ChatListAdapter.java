/*
 * Lists chat partners in a RecyclerView, one row each with a name and a round profile picture.
 * Tapping a row opens ConversationActivity with the partner's trainer id, name and image in a
 * bundle. The adapter reads the list it was given directly, so the row count and contents follow
 * whatever that list holds.
 */
package com.norronor.volve.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norronor.volve.R;
import com.norronor.volve.activity.ConversationActivity;
import com.norronor.volve.model.ChatListModel;
import com.norronor.volve.sohel.S;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.MyViewHolder> {
    /**
     * Held by reference rather than copied, so changes to the caller's list show up after the
     * adapter is notified.
     */
    List<ChatListModel> arrayList;
    Context context;

    public ChatListAdapter(Context context, List<ChatListModel> participates) {
        super();
        this.context = context;
        this.arrayList = participates;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view for inflating layout
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_list, parent, false);
        MyViewHolder vh = new MyViewHolder(itemView);
        return vh;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvUserName;
        CircleImageView userImage;

        public MyViewHolder(View itemView) {
            super(itemView);

            userImage = itemView.findViewById(R.id.userImage);
            tvUserName = itemView.findViewById(R.id.tvUserName);

        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The model is final so the click listener below can capture the row's own entry.
        final ChatListModel model = this.arrayList.get(position);
        holder.tvUserName.setText(model.getUserName());
        // An empty profile string skips the image load and shows the default picture.
        if (!model.getUserProfile().equals(""))
            S.setImageByPicaso(context, model.getUserProfile(), holder.userImage, null);
        else
            holder.userImage.setImageResource(R.drawable.default_user);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ConversationActivity receives the keys "id", "name" and "image", and "id"
                // carries the partner's trainer id, not a user id.
                Bundle bundle = new Bundle();
                bundle.putString("id", model.getTrainerID());
                bundle.putString("name", model.getUserName());
                bundle.putString("image", model.getUserProfile());
                S.I(context, ConversationActivity.class, bundle);
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows; a null list would throw here.
        return this.arrayList.size();
    }
}
