/*
 * Fetches Firebase Remote Config, then compares the installed version code with the configured
 * minimum version. If the app is older, it shows a non-cancelable dialog whose button opens the
 * app's store page. Otherwise, if the maintenance flag is set, it shows a non-cancelable dialog
 * whose button finishes the activity. The check runs in the fetch completion listener whether or
 * not the fetch succeeded, so a failed fetch falls back to previously activated or default values.
 * Each dialog is built into its field just before it is shown, and its OnShowListener replaces the
 * button's default handling, so pressing the button does not dismiss the dialog.
 */
package com.galtalio.carmasrclub.layers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class ForceUpdate {


    /**
     * Kept as a field because the completion listener reads it after getSettings has returned.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    private AlertDialog forceDialog, maintenanceDialog;

    public void getSettings(Activity activity) {

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        //configure Firebase Remote Config settings
        FirebaseRemoteConfigSettings remoteConfigSetting = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(remoteConfigSetting);

        //Fetch data
        mFirebaseRemoteConfig.fetch(3600).addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                //task sucess or not
                if (task.isSuccessful()) {
                    // Activation makes the fetched values visible to getString; without it the
                    // checks below would read the previously active values.
                    mFirebaseRemoteConfig.activateFetched();
                    AppLogger.log("ForceUpdate", "success");
                } else {
                    if (task.getException() != null)
                        AppLogger.log("ForceUpdate", String.format("Not success   %s", task.getException().getMessage()));
                }

                try {
                    //check current version code
                    int currentVersionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                    String v = mFirebaseRemoteConfig.getString(Constant.CONFIG_VERSION);
                    String underMaintenanceString = mFirebaseRemoteConfig.getString(Constant.CONFIG_UNDERMAINTENANCE);

                    // An empty CONFIG_VERSION skips both checks, so the maintenance flag is only
                    // honored when a minimum version is also set. Example: installed versionCode
                    // 12 with minimum "15" shows the update dialog, while minimum "10" with
                    // Under_maintenance "true" shows the maintenance dialog. Boolean.parseBoolean
                    // is true only for "true", ignoring case.
                    if (!v.isEmpty()) {
                        int minimumVersion = Integer.parseInt(v);
                        boolean underMaintenance = Boolean.parseBoolean(underMaintenanceString);
                        // The update check comes first, so an outdated app sees only the update
                        // dialog even when maintenance is also set.
                        if (currentVersionCode < minimumVersion) {
                            // Force update
                            setupForceDialog(activity);
                            forceDialog.show();
                            AppLogger.log("ForceUpdate", "Update Now Is Required + " + minimumVersion);

                        } else if (underMaintenance) {
                            setupUnderMaintenanceDialog(activity);
                            maintenanceDialog.show();
                            AppLogger.log("ForceUpdate", "App Is Closed Now");
                        }
                    }

                } catch (PackageManager.NameNotFoundException e) {
                    AppLogger.log("ForceUpdate", e.getMessage());
                }

            }
        });

    }

    private void setupForceDialog(final Activity activity) {
        forceDialog = new AlertDialog.Builder(activity)
                .setTitle("تحديث جديد")
                .setCancelable(false)
                .setMessage("هناك تحديث جديد للتطبيق بمميزات جديدة .. يرجي تحديث التطبيق لكي يمكنك الاستمرار بأستخدامة")
                .setPositiveButton("تحديث", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();

        //set listener
        forceDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                // getButton returns the button only once the dialog is shown, which is why the
                // handler is attached in onShow and not while building.
                Button button = forceDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The market: scheme opens the store app; if no activity handles it, the
                        // ActivityNotFoundException branch opens the web store page instead.
                        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // NO_HISTORY keeps the store screen out of the back stack, and
                        // MULTIPLE_TASK with NEW_DOCUMENT opens it as a separate task.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                        Log.e("GooglePlayStore", "http://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        try {
                            activity.startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                        }
                    }
                });
            }
        });
    }

    private void setupUnderMaintenanceDialog(final Activity activity) {

        maintenanceDialog = new AlertDialog.Builder(activity)
                .setTitle("تحت الصيانة")
                .setCancelable(false)
                .setMessage("نأسف لهذا ولكن التطبيق تحدث فيه تغيرات كبيرة .. سوف يكون تحت الصيانة لمدة ساعتين فقط")
                .setPositiveButton("حسناً", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();

        //set listener
        maintenanceDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                Button button = maintenanceDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Because the dialog cannot be cancelled, finishing the activity is the
                        // only way out of it.
                        activity.finish();

                    }
                });
            }
        });
    }
}
