/*
 * Renders every ChatModel with the same row_chat layout. On each bind it decides whether the
 * message belongs to the current user and styles the row to match. The current user's id is read
 * from PrefManger once, in the constructor, and every bind compares the sender's id against it.
 * Only type 4 messages show a quote block, filled from the forwarded message. A long press on a
 * row sends its current position to the onMessageLongClicked listener.
 */
package com.galtalio.carmasrclub.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.layers.DateTimeFormating;
import com.galtalio.carmasrclub.models.ChatModel;

import java.util.ArrayList;

/**
 * Chat messages: the user's own at the end in green, others' at the start with the sender's name.
 * Type 4 messages show the quoted message above the text. A long press hands the position to the
 * caller (to forward it).
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MyViewHolder> {

    public interface onMessageLongClicked {
        void OnLongClicked(int position);
    }

    private ArrayList<ChatModel> list;
    private LayoutInflater mLayoutInflater;
    private onMessageLongClicked mListener;
    /**
     * The current user's id, read once when the adapter is built. The adapter does not see a later
     * change of the stored id.
     */
    private String userId;

    public ChatAdapter(Context context, ArrayList<ChatModel> list, onMessageLongClicked listener) {
        this.list = list;
        this.mListener = listener;
        mLayoutInflater = LayoutInflater.from(context);
        userId = new PrefManger(context).getUserId();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.row_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        ChatModel model = list.get(position);
        // Alignment, bubble colour and name visibility all follow from this single comparison of
        // the sender's user id.
        boolean mine = userId.equals(model.getSocialUserModel().getUserID());
        // Both cases set every property because a holder may move between the user's own messages
        // and others'. Setting a property in only one branch would leave stale alignment or colour
        // on recycled rows.
        holder.viewRow.setGravity(mine ? Gravity.END : Gravity.START);
        holder.viewBubble.setBackgroundColor(mine ? 0xFFDCF8C6 : 0xFFFFFFFF);
        holder.tvName.setVisibility(mine ? View.GONE : View.VISIBLE);
        // The name is set even when it is hidden, which keeps the bind free of branching.
        holder.tvName.setText(model.getSocialUserModel().getProfileName());
        holder.tvMessage.setText(model.getMessage());
        holder.tvTime.setText(DateTimeFormating.timeFormating(model.getTime()));
        if (model.getType() == 4) {
            holder.viewQuote.setVisibility(View.VISIBLE);
            holder.tvQuoteName.setText(model.getForwordMessageModel().getSocialUserModel().getProfileName());
            holder.tvQuoteMessage.setText(model.getForwordMessageModel().getMessage());
        } else {
            // The quote block is hidden for every other type. Otherwise a holder recycled from a
            // type 4 message would keep showing its old quote.
            holder.viewQuote.setVisibility(View.GONE);
        }
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mListener.OnLongClicked(holder.getAdapterPosition());
                // Returning true consumes the long press, so the view does nothing further with
                // it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout viewRow, viewBubble;
        View viewQuote;
        TextView tvName, tvMessage, tvTime, tvQuoteName, tvQuoteMessage;

        MyViewHolder(View itemView) {
            super(itemView);
            viewRow = itemView.findViewById(R.id.viewRow);
            viewBubble = itemView.findViewById(R.id.viewBubble);
            viewQuote = itemView.findViewById(R.id.viewQuote);
            tvName = itemView.findViewById(R.id.tvName);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvQuoteName = itemView.findViewById(R.id.tvQuoteName);
            tvQuoteMessage = itemView.findViewById(R.id.tvQuoteMessage);
        }
    }
}
