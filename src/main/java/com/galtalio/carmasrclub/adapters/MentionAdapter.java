/*
 * Binds each UserModel to a row_user row showing the name and profile picture. A tap on viewClick
 * sends the current position to the onItemClick listener. The bind shows no selection state, so
 * any selection lives entirely with the caller.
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
import com.galtalio.carmasrclub.models.UserModel;

import java.util.ArrayList;

/**
 * Users that can be mentioned: picture and name; a tap hands the position to the caller, which
 * toggles the selection.
 */
public class MentionAdapter extends RecyclerView.Adapter<MentionAdapter.MyViewHolder> {

    /**
     * Receives the tapped row's adapter position. The caller uses it to index the list it passed
     * in.
     */
    public interface onItemClick {
        void onClick(int postion);
    }

    private ArrayList<UserModel> list;
    private LayoutInflater mLayoutInflater;
    private onItemClick mListener;

    public MentionAdapter(Context context, ArrayList<UserModel> list, onItemClick listener) {
        this.list = list;
        this.mListener = listener;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.row_user, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        UserModel model = list.get(position);
        holder.tvName.setText(model.getName());
        // fit() without centerCrop resizes the picture to the view's bounds without cropping. The
        // default user icon shows while it loads and when loading fails.
        Picasso.get()
                .load(model.getProfilePicture())
                .placeholder(R.drawable.ic_user_default)
                .error(R.drawable.ic_user_default)
                .fit()
                .into(holder.ivProfile);
        holder.viewClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so it stays correct after rows move.
                // It is NO_POSITION (-1) while the row is being removed.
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
        TextView tvName;
        View viewClick;

        MyViewHolder(View itemView) {
            super(itemView);
            viewClick = itemView.findViewById(R.id.viewClick);
            ivProfile = itemView.findViewById(R.id.ivProfile);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
