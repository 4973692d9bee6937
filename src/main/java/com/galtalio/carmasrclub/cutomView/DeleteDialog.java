/*
 * Wraps a non-cancelable Dialog built from delete_dialog, showing a title, a message and two
 * buttons. newInstance must be called first: it creates and shows the dialog and fills every field
 * the other methods read, so calling them earlier hits null fields. Callers get the buttons
 * through the two set-prefixed methods to attach their own listeners. They switch between the form
 * and a progress bar with openProgress and close the dialog with dissmmis.
 */
package com.galtalio.carmasrclub.cutomView;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtalio.carmasrclub.R;

public class DeleteDialog {
    private Dialog dialog;
    private LinearLayout form;
    private ProgressBar progressBar;
    private TextView titleView, messageView;
    private Button positiveBut, nigativeButton;


    public void newInstance(Context context, String title, String message) {

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_dialog);
        // Back presses and outside touches do not close the dialog; only dissmmis does.
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copies the window's current attributes so that only the width, height and gravity set
        // below change.
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        form = dialog.findViewById(R.id.form_dialog);
        progressBar = dialog.findViewById(R.id.progressbar_dialog);
        titleView = dialog.findViewById(R.id.title_dialog);
        messageView = dialog.findViewById(R.id.message_dialog);
        positiveBut = dialog.findViewById(R.id.button_positive_dialog);
        nigativeButton = dialog.findViewById(R.id.button_nigative_dialog);

        titleView.setText(title);
        messageView.setText(message);

        dialog.show();
    }

    /**
     * Despite the name, this returns the button rather than setting it, so the caller can attach a
     * click listener.
     */
    public Button setPositiveBut() {
        return this.positiveBut;
    }

    public Button setNigativeButton() {
        return this.nigativeButton;
    }

    public void dissmmis() {
        dialog.dismiss();
    }

    /**
     * true hides the form and shows the progress bar, for example while a delete request runs.
     * false restores the form.
     */
    public void openProgress(boolean openProgress) {
        if (openProgress == true) {
            form.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            form.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }
}
