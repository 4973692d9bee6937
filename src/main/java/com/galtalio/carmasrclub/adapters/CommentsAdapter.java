/*
 * Binds each SocailCommentModel to a row_comment row: author name and picture, the comment text
 * and a friendly time. The row's menu icon builds a PopupMenu when tapped. The current user's id
 * from PrefManger decides whether the menu offers delete (item id 1) or report (item id 2). The
 * chosen item id and the row's current position go to the onMenuItemClick listener, which performs
 * the action.
 */
package com.galtalio.carmasrclub.adapters;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.layers.DateTimeFormating;
import com.galtalio.carmasrclub.models.SocailCommentModel;

import java.util.ArrayList;

/**
 * Comments of a post. Each row has a menu: delete for the user's own comment (item 1), report for
 * others' (item 2); the choice goes to the caller's onMenuItemClick with the row position.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.MyViewHolder> {

    /**
     * itemType is the id of the chosen menu item: 1 for deleting the user's own comment, 2 for
     * reporting another user's comment.
     */
    public interface onMenuItemClick {
        void onClicks(int itemType, int position);
    }

    private ArrayList<SocailCommentModel> list;
    private Context context;
    private LayoutInflater mLayoutInflater;
    private onMenuItemClick mListener;
    /**
     * Created once. getUserId() is called again each time a menu opens, so ownership is checked
     * against the id stored at that moment.
     */
    private PrefManger prefManger;

    public CommentsAdapter(Context context, ArrayList<SocailCommentModel> list, onMenuItemClick listener) {
        this.context = context;
        this.list = list;
        this.mListener = listener;
        mLayoutInflater = LayoutInflater.from(context);
        prefManger = new PrefManger(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.row_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final SocailCommentModel model = list.get(position);
        holder.tvUserName.setText(model.getAuthor().getProfileName());
        holder.tvComment.setText(model.getMessage());
        holder.tvTime.setText(DateTimeFormating.getFriendlyTime(model.getTimestamp()));
        Picasso.get()
                .load(model.getAuthor().getPictureUrl())
                .placeholder(R.drawable.ic_user_default)
                .error(R.drawable.ic_user_default)
                .fit()
                .into(holder.ivProfile);
        holder.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap, so its single item always matches the
                // comment's current author.
                PopupMenu popup = new PopupMenu(context, v);
                if (prefManger.getUserId().equals(model.getAuthor().getUserID())) {
                    // The arguments are group 0, item id 1 and order 1. The listener receives this
                    // item id as itemType.
                    popup.getMenu().add(0, 1, 1, "حذف التعليق");
                } else {
                    popup.getMenu().add(0, 2, 1, "إبلاغ عن التعليق");
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The position is read when the item is chosen. If the row was removed
                        // while the menu was open, it is NO_POSITION (-1).
                        mListener.onClicks(item.getItemId(), holder.getAdapterPosition());
                        // Returning true marks the menu click as handled.
                        return true;
                    }
                });
                popup.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivProfile, ivMenu;
        TextView tvUserName, tvComment, tvTime;

        MyViewHolder(View itemView) {
            super(itemView);
            ivProfile = itemView.findViewById(R.id.ivProfile);
            ivMenu = itemView.findViewById(R.id.ivMenu);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvComment = itemView.findViewById(R.id.tvComment);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }
}
