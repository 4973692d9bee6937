/*
 * An ArrayAdapter for a single-choice dialog. Each row is built from a layout supplied by the
 * caller, which must contain a TextView with id android.R.id.text1, and receives one
 * SingleChoiseModel's title.
 */
package com.galtalio.carmasrclub.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galtalio.carmasrclub.models.SingleChoiseModel;

import java.util.ArrayList;

/**
 * Rows of a single-choice AlertDialog: the given layout with each choice's title in its
 * android.R.id.text1 view.
 */
public class DialogListAdapter extends ArrayAdapter<SingleChoiseModel> {

    private Activity activity;
    private int layout;

    public DialogListAdapter(Activity activity, int layout, ArrayList<SingleChoiseModel> list) {
        super(activity, layout, list);
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list supplies one and inflates only otherwise.
        // attachToRoot is false because the list attaches the row itself.
        View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(layout, parent, false);
        TextView tvTitle = view.findViewById(android.R.id.text1);
        // Only the title is set. getItem reads from the list passed to the superclass constructor.
        tvTitle.setText(getItem(position).getTitle());
        return view;
    }
}
