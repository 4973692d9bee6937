/*
 * Binds a list of WinnerModel entries to rows inflated from winner_row in a RecyclerView.
 * onCreateViewHolder inflates a row, and MyViewHolder looks up its views once so they can be
 * reused. onBindViewHolder then fills in the name, the points, a winner icon for the entry whose
 * getPosition() is 0, and the avatar. The avatar is requested from Picasso's cache first, and a
 * failed cache load retries with network access allowed. The adapter keeps the caller's list
 * reference, so the item count and lookups follow that list as it changes.
 */
package com.galtalio.carmasrclub.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.layers.AppLogger;
import com.galtalio.carmasrclub.models.WinnerModel;

import java.util.ArrayList;

public class WinnerAdapter extends RecyclerView.Adapter<WinnerAdapter.MyViewHolder> {

    private ArrayList<WinnerModel> winnerModelArrayList;
    private Context context;
    private LayoutInflater mLayoutInflater;

    public WinnerAdapter(Context context, ArrayList<WinnerModel> winnerModels) {
        this.context = context;
        this.winnerModelArrayList = winnerModels;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.winner_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final WinnerModel model = getModel(position);
        // Only the entry with position 0 gets the winner icon. Other rows are reset to resource 0,
        // which clears the image, because a recycled holder may still show the icon from an
        // earlier bind.
        if (model.getPosition() == 0) {
            holder.ivIsWin.setImageResource(R.drawable.ic_winner);
        } else {
            holder.ivIsWin.setImageResource(0);
        }
        holder.tvWinnerName.setText(model.getUserName());
        // The points value is followed by a fixed label suffix, so 12 points shows as the number
        // 12, two spaces, then the label.
        holder.tvPoints.setText(model.getPoints() + "  نقطة ");

        // NetworkPolicy.OFFLINE limits this first request to Picasso's cache, and fit() scales the
        // picture to the ImageView's bounds.
        Picasso.get()
                .load(model.getPictureUrl())
                .placeholder(R.drawable.ic_user_default)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .error(R.drawable.ic_user_default)
                .fit()
                .into(holder.ivImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        AppLogger.log("Picasso", "Cache");
                    }

                    @Override
                    public void onError(Exception e) {
                        // Any failure of the cache-only load, such as a cache miss, lands here.
                        // The second request drops the offline policy so the picture can be
                        // fetched over the network, and it falls back to the default user icon if
                        // that also fails.
                        AppLogger.log("Picasso", "Net");
                        Picasso.get()
                                .load(model.getPictureUrl())
                                .placeholder(R.drawable.ic_user_default)
                                .error(R.drawable.ic_user_default)
                                .fit()
                                .into(holder.ivImage);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return winnerModelArrayList.size();
    }

    /**
     * Passes the index straight to ArrayList.get, so an index outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public WinnerModel getModel(int position) {
        return winnerModelArrayList.get(position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage, ivIsWin;
        TextView tvWinnerName, tvPoints;
        View viewClick;

        MyViewHolder(View itemView) {
            super(itemView);

            viewClick =  itemView.findViewById(R.id.viewClick);
            ivImage = itemView.findViewById(R.id.ivImage);
            ivIsWin =  itemView.findViewById(R.id.ivIsWin);
            // The name goes into the view with id tvCenterName and the points into tvPhone, as the
            // ids stand in winner_row.
            tvWinnerName =  itemView.findViewById(R.id.tvCenterName);
            tvPoints =  itemView.findViewById(R.id.tvPhone);
        }
    }
}
