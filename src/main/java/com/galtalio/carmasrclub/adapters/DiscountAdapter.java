/*
 * Binds each DiscountModel to a row_discount row: discount and center names, prices with a
 * currency suffix, a struck-through old price, the last day and the center logo. A tap opens
 * DiscountDetailsActivity directly from the stored Context. The whole model goes to that activity
 * as a Gson JSON string in the "model" extra, so the activity must parse it back into a
 * DiscountModel.
 */
package com.galtalio.carmasrclub.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.activities.sections.DiscountDetailsActivity;
import com.galtalio.carmasrclub.layers.DateTimeFormating;
import com.galtalio.carmasrclub.models.DiscountModel;

import java.util.ArrayList;

/**
 * Discounts: center logo and name, discount name, new and struck-through old price, last day; a
 * tap opens DiscountDetailsActivity with the discount as "model" JSON.
 */
public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.MyViewHolder> {

    private ArrayList<DiscountModel> list;
    private Context context;
    private LayoutInflater mLayoutInflater;

    public DiscountAdapter(Context context, ArrayList<DiscountModel> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.row_discount, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The model is final so the click listener can serialize it. Rebinding replaces the
        // listener, so a tap always sends the model bound last.
        final DiscountModel model = list.get(position);
        holder.tvDiscountName.setText(model.getDiscountName());
        holder.tvCenterName.setText(model.getCenterName());
        holder.tvNewPrice.setText(model.getAfterPrice() + " جنية");
        holder.tvOldPrice.setText(model.getBeforePrice() + " جنية");
        // The strike flag is ORed onto the current paint flags, so the other flags are kept.
        // Repeating this on every bind changes nothing further.
        holder.tvOldPrice.setPaintFlags(holder.tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The deadline is a fixed prefix followed by the limit time, formatted as a date by
        // DateTimeFormating.
        holder.tvDeadLine.setText("حتى " + DateTimeFormating.dateFormating(model.getLimitTime()));
        Picasso.get()
                .load(model.getCenterLogoUrl())
                .placeholder(R.drawable.placeholder_square)
                .error(R.drawable.placeholder_square)
                .fit()
                .centerCrop()
                .into(holder.ivLogo);
        holder.viewClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DiscountDetailsActivity.class);
                // Only the fields Gson serializes reach the details screen. Transient fields, for
                // example, are left out of the JSON.
                intent.putExtra("model", new Gson().toJson(model));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivLogo;
        TextView tvDiscountName, tvCenterName, tvNewPrice, tvOldPrice, tvDeadLine;
        View viewClick;

        MyViewHolder(View itemView) {
            super(itemView);
            viewClick = itemView.findViewById(R.id.viewClick);
            ivLogo = itemView.findViewById(R.id.ivLogo);
            tvDiscountName = itemView.findViewById(R.id.tvDiscountName);
            tvCenterName = itemView.findViewById(R.id.tvCenterName);
            tvNewPrice = itemView.findViewById(R.id.tvNewPrice);
            tvOldPrice = itemView.findViewById(R.id.tvOldPrice);
            tvDeadLine = itemView.findViewById(R.id.tvDeadLine);
        }
    }
}
