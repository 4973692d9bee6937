/*
 * Shows a list of SocialUserModel rows in a RecyclerView, each with the profile name and a picture
 * loaded by Picasso. onCreateViewHolder inflates the row layout once per holder, the holder looks
 * up both views a single time, and onBindViewHolder only refills them for the row at the given
 * position.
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
import com.galtalio.carmasrclub.models.SocialUserModel;

import java.util.ArrayList;

/**
 * Users who liked or are mentioned in a post: picture and name.
 */
public class WhoAdapter extends RecyclerView.Adapter<WhoAdapter.MyViewHolder> {

    private ArrayList<SocialUserModel> list;
    private LayoutInflater mLayoutInflater;

    public WhoAdapter(Context context, ArrayList<SocialUserModel> list) {
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // without adding it; the RecyclerView attaches the row itself.
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.row_user, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SocialUserModel model = list.get(position);
        holder.tvName.setText(model.getProfileName());
        // Loading into a recycled holder's ImageView replaces the earlier request for that view,
        // and the default icon shows while loading or when the URL fails.
        Picasso.get()
                .load(model.getPictureUrl())
                .placeholder(R.drawable.ic_user_default)
                .error(R.drawable.ic_user_default)
                .fit()
                .into(holder.ivProfile);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivProfile;
        TextView tvName;

        MyViewHolder(View itemView) {
            super(itemView);
            ivProfile = itemView.findViewById(R.id.ivProfile);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
