/*
 * Shows, on one manufacturer's devices only, a dialog whose positive button opens that system
 * manager's protected-apps screen by explicit component name.
 */
package com.galtalio.carmasrclub.layers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;

public class ProtectedApp {

    // On Huawei devices, asks to add the app to the protected apps so the captain service keeps running.
    public static void ifHuaweiAlert(final Activity activity) {
        // Calling equalsIgnoreCase on the constant also makes a null MANUFACTURER return early.
        if (!"huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("التطبيقات المحمية")
                .setMessage("يرجى إضافة التطبيق إلى التطبيقات المحمية حتى لا يتم إيقاف خدمة الكابتن")
                .setPositiveButton("التطبيقات المحمية", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // An explicit component targets that one screen, which may be absent on a
                        // given device.
                        intent.setComponent(new ComponentName("com.huawei.systemmanager",
                                "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                        // resolveActivity returns null when no installed activity matches, so
                        // startActivity is reached only when the screen exists and cannot throw
                        // ActivityNotFoundException; the miss is logged instead.
                        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                            activity.startActivity(intent);
                        } else {
                            AppLogger.log("ProtectedApp", "protected apps screen not found");
                        }
                    }
                })
                .setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel() closes the dialog and would fire a cancel listener; none is set
                        // here.
                        dialog.cancel();
                    }
                })
                .show();
    }
}
