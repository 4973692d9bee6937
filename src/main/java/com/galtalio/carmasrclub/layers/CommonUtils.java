/*
 * Builds and shows a loading dialog with a fixed Arabic message.
 */
package com.galtalio.carmasrclub.layers;

import android.app.ProgressDialog;
import android.content.Context;

public class CommonUtils {

    // Shows a loading dialog at once; the caller dismisses it.
    public static ProgressDialog showLoadingDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        // Outside touches don't close it; the back key still can, since cancelable is left at its
        // default.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("جاري التحميل...");
        progressDialog.show();
        return progressDialog;
    }
}
