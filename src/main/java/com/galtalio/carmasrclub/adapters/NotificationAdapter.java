/*
 * Binds each NotificationModel to a row_notification row. The text is a sentence chosen by the
 * notification type and built around the sender's profile name, shown next to the sender's picture
 * and a friendly time. A tap on viewClick sends the current position to the onItemClick listener.
 * The caller looks up the notification and acts on it.
 */
package com.galtalio.carmasrclub.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.layers.DateTimeFormating;
import com.galtalio.carmasrclub.models.NotificationModel;

import java.util.ArrayList;

/**
 * Notifications: the sender's picture, what they did (type 2 mention, 3 comment, 4 like) and
 * when; a tap hands the position to the caller, which opens the post.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    /**
     * Receives the tapped row's adapter position. It indexes the list passed to the constructor.
     */
    public interface onItemClick {
        void onClick(int postion);
    }

    private ArrayList<NotificationModel> list;
    private LayoutInflater mLayoutInflater;
    private onItemClick mListener;

    public NotificationAdapter(Context context, ArrayList<NotificationModel> list, onItemClick listener) {
        this.list = list;
        this.mListener = listener;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.row_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        NotificationModel model = list.get(position);
        // The sender's profile name is read once and placed inside whichever sentence the type
        // selects.
        String name = model.getFromUser().getProfileName();
        // Types 2, 3 and 4 each wrap the name in their own sentence. For example, type 3 from a
        // sender named Sam gives the comment sentence containing Sam. Any other type shows the
        // bare name.
        switch (model.getType()) {
            case 2:
                holder.tvMessage.setText("قام " + name + " بالإشارة إليك فى منشور");
                break;
            case 3:
                holder.tvMessage.setText("قام " + name + " بالتعليق على منشورك");
                break;
            case 4:
                holder.tvMessage.setText("أعجب " + name + " بمنشورك");
                break;
            default:
                holder.tvMessage.setText(name);
                break;
        }
        // The time is formatted relative to now by DateTimeFormating.getFriendlyTime, the same
        // formatter the posts and comments use.
        holder.tvTime.setText(DateTimeFormating.getFriendlyTime(model.getTime()));
        Picasso.get()
                .load(model.getFromUser().getPictureUrl())
                .placeholder(R.drawable.ic_user_default)
                .error(R.drawable.ic_user_default)
                .fit()
                .into(holder.ivProfile);
        holder.viewClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens. It can be NO_POSITION (-1) while the
                // row is being removed.
                mListener.onClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivProfile;
        TextView tvMessage, tvTime;
        View viewClick;

        MyViewHolder(View itemView) {
            super(itemView);
            viewClick = itemView.findViewById(R.id.viewClick);
            ivProfile = itemView.findViewById(R.id.ivProfile);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }
}
