/*
 * Shows a chat thread in a RecyclerView and picks a layout for each message: one for the signed-in
 * user's messages and one for the other person's. getItemViewType decides this by comparing the
 * message's sender id with the current user id. That id comes from the first trainee record if
 * there is one, and otherwise from the first trainer record. onCreateViewHolder inflates the
 * layout for that type, and onBindViewHolder fills in the text and profile images. setFilter swaps
 * the whole list and redraws every row.
 */
package com.norronor.volve.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.volve.R;
import com.norronor.volve.data.datahelper.TraineeDataHelper;
import com.norronor.volve.data.datahelper.TrainerDataHelper;
import com.norronor.volve.model.Messages;
import com.norronor.volve.sohel.S;

import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.MyViewHolder> {

    private List<Messages> browseList;
    private Context context;
    private String userId = "";
    /**
     * Both are written on each call to getItemViewType or onCreateViewHolder, so they hold only
     * the values from the last call.
     */
    int viewTypeForChat, temp_pos;

    /**
     * Of these constants, getItemViewType only ever returns TYPE_OWN_MESSAGE or
     * TYPE_OPPONENT_MESSAGE.
     */
    private static final int TYPE_OWN_MESSAGE = 1;
    private static final int TYPE_OWN_MESSAGE_SECOND = 2;
    private static final int TYPE_OPPONENT_MESSAGE = 3;
    private static final int TYPE_OPPONENT_MESSAGE_SECOND = 4;
    private static final int TYPE_REQUEST_MESSAGE = 0;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView messageText, userName, actionView;
        ImageView userImage;

        public MyViewHolder(View view) {
            super(view);
            messageText = view.findViewById(R.id.message_text);
            userName = view.findViewById(R.id.userName);
            actionView = view.findViewById(R.id.action);
            userImage = view.findViewById(R.id.userImage);


        }
    }


    public ConversationAdapter(Context context, List<Messages> browseList) {
        this.browseList = browseList;
        this.context = context;
    }

    /**
     * Passes the next message to the helper when there is one, and the current message at the last
     * position; for example, with five messages, position 2 passes message 3 and position 4 passes
     * message 4.
     */
    @Override
    public int getItemViewType(int position) {
        temp_pos = position;
        if (browseList.size() > position + 1)
            return getItemViewType(browseList.get(position + 1), position);
        else
            return getItemViewType(browseList.get(position), position);
    }

    /**
     * Replaces the list reference and redraws every row instead of working out which items
     * changed.
     */
    public void setFilter(List<Messages> browseList) {
        this.browseList = browseList;
        notifyDataSetChanged();
    }

    /**
     * The Messages argument only sets userId and the log line; the returned type is decided by the
     * message at postion.
     */
    private int getItemViewType(Messages messages, int postion) {

        userId = messages.getMessageBy();
        S.E("user id : " + messages.getMessageBy());

        String user_id = "";
        // The trainee record wins when both helpers hold users; if neither does, get(0) on the
        // trainer list throws.
        if (TraineeDataHelper.getInstance().getUserDataModel().size() > 0)
            user_id = TraineeDataHelper.getInstance().getUserDataModel().get(0).getUserId();
        else
            user_id = TrainerDataHelper.getInstance().getUserDataModel().get(0).getUserId();


        if (browseList.get(postion).getMessageBy().equals(user_id))
        {
            S.E(" user if");
            return TYPE_OWN_MESSAGE;
        }
        else
        {
            S.E(" user else");
            return TYPE_OPPONENT_MESSAGE;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        S.E("view type = "+viewType);
        // Keeps the type of the most recently created holder.
        viewTypeForChat=viewType;
        // Types 1 and 3 each get their own layout, and the holder reads the same four view ids
        // from either one.
        switch (viewType) {
            case TYPE_OWN_MESSAGE:
                return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message_own, parent, false));
            case TYPE_OPPONENT_MESSAGE:
                return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message_opponent, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Messages messages = browseList.get(position);
        holder.messageText.setText(messages.getMessage());

        // For own messages the recipient's image is requested first; both branches then reach the
        // sender's image below, which is requested afterwards when it is not empty.
        switch (holder.getItemViewType()) {
            case TYPE_OWN_MESSAGE:
                if (!messages.getForUserProfile().equals(""))
                    S.setImageByPicaso(context, messages.getForUserProfile(), holder.userImage, null);
                break;
            case TYPE_OPPONENT_MESSAGE:
                break;
            default:
                return;
        }
        // An empty sender profile skips the load, so the image view keeps whatever it showed
        // before, including a picture left over from a recycled row.
        if (!messages.getByUserProfile().equals(""))
            S.setImageByPicaso(context, messages.getByUserProfile(), holder.userImage, null);


    }

    @Override
    public int getItemCount() {
        return browseList.size();
    }


}
