/*
 * Builds an unshown AlertDialog with minimum and maximum price fields. When the positive button is
 * pressed, it passes both entered values to the onItemsSelected listener registered through
 * setOnClickListener. The negative button only lets the dialog close. The listener is read at the
 * moment of the press, so it must be registered before the user confirms.
 */
package com.galtalio.carmasrclub.layers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.galtalio.carmasrclub.R;

public class CustomLevelDialog {

    private onItemsSelected mListener = null;

    public AlertDialog dialog(Activity activity) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();

        final View dialogView = inflater.inflate(R.layout.cutomlevel_dialog, null);
        final EditText etMinPrice = dialogView.findViewById(R.id.etMinPrice);
        final EditText etMaxPrice = dialogView.findViewById(R.id.etMaxPrice);

        dialogBuilder.setView(dialogView);

        dialogBuilder.setPositiveButton("موافق", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty field is reported as -1 so the listener can tell "no bound" apart from
                // 0; for example, an empty minimum and a maximum of "500" give onclick(-1, 500).
                int minPrice = 0;
                if (!etMinPrice.getText().toString().isEmpty())
                    minPrice = Integer.parseInt(etMinPrice.getText().toString());
                else minPrice = -1;

                int maxPrice = 0;
                if (!etMaxPrice.getText().toString().isEmpty())
                    maxPrice = Integer.parseInt(etMaxPrice.getText().toString());
                else maxPrice = -1;

                mListener.onclick(minPrice, maxPrice);

            }
        });
        dialogBuilder.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });


        // The dialog is only created here, and the caller decides when to call show().
        return dialogBuilder.create();
    }

    public void setOnClickListener(onItemsSelected listener) {
        this.mListener = listener;
    }

    public interface onItemsSelected {
        void onclick(int minPrice, int maxPrice);
    }
}
