/*
 * Binds each CenterModel to a row_center row: logo, name, address and a star rating computed from
 * the stored rating sum and count. The adapter keeps the caller's list as given. A tap on
 * viewClick sends the holder's current position to the onItemClick listener, and the caller
 * decides what to open.
 */
package com.galtalio.carmasrclub.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.models.CenterModel;

import java.util.ArrayList;

/**
 * Service centers: logo, name, address and average rating; a tap hands the position to the caller.
 */
public class CentersAdapter extends RecyclerView.Adapter<CentersAdapter.MyViewHolder> {

    /**
     * Receives the tapped row's adapter position. The caller maps it back to the list it passed
     * in.
     */
    public interface onItemClick {
        void onClick(int position);
    }

    private ArrayList<CenterModel> list;
    private LayoutInflater mLayoutInflater;
    private onItemClick mListener;

    public CentersAdapter(Context context, ArrayList<CenterModel> list, onItemClick listener) {
        this.list = list;
        this.mListener = listener;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.row_center, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        CenterModel model = list.get(position);
        holder.tvCenterName.setText(model.getName());
        holder.tvAddress.setText(model.getAddress());
        // a center nobody rated yet shows no stars
        holder.rbRate.setRating(model.getRateCount() == 0 ? 0 : (float) model.getRateSum() / model.getRateCount());
        // Picasso scales the logo to the view and crops it from the centre. The square placeholder
        // shows while the logo loads and when loading fails.
        Picasso.get()
                .load(model.getLogoUrl())
                .placeholder(R.drawable.placeholder_square)
                .error(R.drawable.placeholder_square)
                .fit()
                .centerCrop()
                .into(holder.ivLogo);
        holder.viewClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so it follows moved rows. It can be
                // NO_POSITION (-1) while the row is being removed.
                mListener.onClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivLogo;
        TextView tvCenterName, tvAddress;
        RatingBar rbRate;
        View viewClick;

        MyViewHolder(View itemView) {
            super(itemView);
            viewClick = itemView.findViewById(R.id.viewClick);
            ivLogo = itemView.findViewById(R.id.ivLogo);
            tvCenterName = itemView.findViewById(R.id.tvCenterName);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            rbRate = itemView.findViewById(R.id.rbRate);
        }
    }
}
