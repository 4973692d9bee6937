/*
 * Shows two fixed Arabic alert dialogs from static methods: one tells the user they are blocked
 * from the service, and the other says GPS is off and asks to turn it on. Each has a single
 * confirm button that only closes the dialog.
 */
package com.galtalio.carmasrclub.cutomView;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class InfoDialog {

    /**
     * The title, message and button text are literal strings, so they do not follow the app's
     * string resources.
     */
    public static void blockDialog(Context context) {

        new AlertDialog.Builder(context)
                .setTitle("لقد تم حظرك")
                .setMessage("عفوا لقد تم حظرك من استخدام هذه الخدمة")

                .setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel() closes the dialog; the button does nothing else.
                        dialog.cancel();

                    }
                })
                .show();
    }

    public static void gpsDlialog(Context context) {

        new AlertDialog.Builder(context)
                .setTitle(" الجي بي اس مغلق (GPS)")
                .setMessage("الـ GPS مغلق يرجي فتحة")

                .setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                })
                .show();
    }
}
