/*
 * Shows each CategoryModel's name in a row_category cell. This adapter has no callback for the
 * caller. It starts CentersActivity itself through the stored Context and passes the category's
 * name and id as extras.
 */
package com.galtalio.carmasrclub.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.activities.sections.CentersActivity;
import com.galtalio.carmasrclub.models.CategoryModel;

import java.util.ArrayList;

/**
 * Center categories as grid cells; a tap opens CentersActivity with the category's "name" and
 * "id".
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    private ArrayList<CategoryModel> list;
    private Context context;
    private LayoutInflater mLayoutInflater;

    public CategoryAdapter(Context context, ArrayList<CategoryModel> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.row_category, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The model is final so the click listener below can read it. Rebinding a recycled holder
        // replaces the listener, so a tap always uses the category bound last.
        final CategoryModel model = list.get(position);
        holder.tvName.setText(model.getName());
        // Only the name TextView takes taps, so a tap elsewhere in the cell does nothing.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CentersActivity.class);
                intent.putExtra("name", model.getName());
                // The id extra has whatever type getId() returns. CentersActivity must read it
                // with the getter for that same type.
                intent.putExtra("id", model.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;

        MyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
