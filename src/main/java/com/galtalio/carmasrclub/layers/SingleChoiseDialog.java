/*
 * Builds a single-choice list dialog with a custom title over SingleChoiseModel items and reports
 * the tapped position to a listener. The caller creates the object, sets the listener with
 * setOnClickListener, then calls dialog() and shows the result.
 */
package com.galtalio.carmasrclub.layers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.adapters.DialogListAdapter;
import com.galtalio.carmasrclub.models.SingleChoiseModel;

import java.util.ArrayList;

public class SingleChoiseDialog {

    private onItemsSelected mListener = null;


    public interface onItemsSelected {
        void onclick(int selection);
    }

    public AlertDialog dialog(Activity activity, ArrayList<SingleChoiseModel> dataList, String title) {
        DialogListAdapter adapter = new DialogListAdapter(activity, R.layout.select_dialog_singlechoice, dataList);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View titleView = activity.getLayoutInflater().inflate(R.layout.custom_alert_title, null);
        ((TextView) titleView.findViewById(R.id.alertTitle)).setText(title);
        builder.setCustomTitle(titleView);

        // -1 means no item starts checked, and position is the index into dataList. Tapping an
        // item does not dismiss the dialog, so closing it is left to the listener or the caller.
        builder.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                mListener.onclick(position);
            }
        });
        final AlertDialog alertDialog = builder.create();

        Resources resources = activity.getResources();
        // getIdentifier returns 0 when the platform has no such id; in that case, or when no view
        // is found, the divider colouring is skipped.
        int dividerId = resources.getIdentifier("titleDivider", "id", "android");
        View divider = alertDialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(resources.getColor(android.R.color.holo_orange_dark));
        }

        return alertDialog;
    }


    public void setOnClickListener(onItemsSelected listner) {
        this.mListener = listner;
    }
}
