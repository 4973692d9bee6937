/*
 * Builds a dialog with a free-text field and passes what the user typed to a registered listener
 * when the positive button is pressed.
 */
package com.galtalio.carmasrclub.layers;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.galtalio.carmasrclub.R;

public class ReportingDialog {

    private onItemsSelected mListener = null;


    public interface onItemsSelected {
        void onclick(String text);
    }

    /**
     * Returns the dialog without showing it, so the caller calls show(). setOnClickListener must
     * be called before the positive button is pressed, since mListener starts null and is invoked
     * without a check.
     */
    public AlertDialog dialog(Activity activity) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View convertView = inflater.inflate(R.layout.reporting_dialog, null);
        final EditText etReport   = convertView.findViewById(R.id.etReport);

        alertDialogBuilder.setView(convertView);
        alertDialogBuilder.setPositiveButton("موافق", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The text is read at click time, so it holds whatever is in the field when the
                // button is pressed, possibly an empty string.
                String report  = etReport.getText().toString();
                mListener.onclick(report);
            }
        });

        alertDialogBuilder.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        return alertDialogBuilder.create();
    }


    public void setOnClickListener(onItemsSelected listner) {
        this.mListener = listner;
    }
}
