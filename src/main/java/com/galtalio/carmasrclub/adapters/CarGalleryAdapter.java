/*
 * Binds each SellCarModel in the caller's list to a row_car_gallery row. DefaultData turns the
 * model's car type and car model indexes into titles, and DateTimeFormating formats its time. The
 * constructor stores the caller's list itself, so later changes to that list appear only after the
 * caller notifies the adapter. No screen is opened here: a tap on a row's viewClick sends the
 * holder's current position to the onItemClick listener.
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
import com.galtalio.carmasrclub.layers.DefaultData;
import com.galtalio.carmasrclub.models.SellCarModel;

import java.util.ArrayList;

/**
 * Car ads: first picture, ad name, make/model/year, price and date; a tap hands the position to
 * the caller.
 */
public class CarGalleryAdapter extends RecyclerView.Adapter<CarGalleryAdapter.MyViewHolder> {

    /**
     * Receives the tapped row's adapter position. The caller uses it to index its own list, which
     * is the same list this adapter displays.
     */
    public interface onItemClick {
        void onClick(int position);
    }

    private ArrayList<SellCarModel> list;
    private LayoutInflater mLayoutInflater;
    private onItemClick mListener;

    public CarGalleryAdapter(Context context, ArrayList<SellCarModel> list, onItemClick listener) {
        this.list = list;
        this.mListener = listener;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.row_car_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Holders are recycled, so each bind sets every text and the image again. Any field left
        // unset would keep the values of an earlier ad.
        SellCarModel model = list.get(position);
        holder.tvAdName.setText(model.getAdName());
        // carType and carModel are indexes into the DefaultData lists, as in CarDetailsActivity
        holder.tvCarType.setText(DefaultData.getCarTypeList().get(model.getCarType()).getTitle() + " "
                + DefaultData.getCarsModel().get(model.getCarType()).get(model.getCarModel()).getTitle()
                + " " + model.getCarYear());
        // The price is joined to the currency suffix by plain string concatenation. The number
        // gets no grouping or locale formatting.
        holder.tvPrice.setText(model.getPrice() + " جنية ");
        holder.tvDate.setText(DateTimeFormating.dateFormating(model.getTime()));
        // Only the first picture is shown. Without the check, get(0) would throw on an empty list.
        // A null path makes Picasso show the placeholder.
        String picture = model.getPictures() == null || model.getPictures().isEmpty() ? null : model.getPictures().get(0);
        Picasso.get()
                .load(picture)
                .placeholder(R.drawable.placeholder_rectangle)
                .error(R.drawable.placeholder_rectangle)
                .fit()
                .centerCrop()
                .into(holder.ivCar);
        holder.viewClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time, so it
                // stays correct after rows move. It is RecyclerView.NO_POSITION (-1) if the row is
                // being removed.
                mListener.onClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCar;
        TextView tvAdName, tvCarType, tvPrice, tvDate;
        View viewClick;

        MyViewHolder(View itemView) {
            super(itemView);
            viewClick = itemView.findViewById(R.id.viewClick);
            ivCar = itemView.findViewById(R.id.ivCar);
            tvAdName = itemView.findViewById(R.id.tvAdName);
            tvCarType = itemView.findViewById(R.id.tvCarType);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvDate = itemView.findViewById(R.id.tvDate);
        }
    }
}
