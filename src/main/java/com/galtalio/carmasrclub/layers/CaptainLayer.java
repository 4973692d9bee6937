/*
 * Reads a user's Firestore document and copies its captain, help, center, related-center id,
 * active state and name into PrefManger preferences. It can also mark the user online in Firestore
 * and then start CaptainService, as a foreground service on Android O and later or as a plain
 * service before that. isCaptain returns at once, and the preferences are written only later, when
 * the asynchronous read completes successfully. Callers must therefore read the results from
 * PrefManger afterwards and not from the return value.
 */
package com.galtalio.carmasrclub.layers;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.models.UserModel;
import com.galtalio.carmasrclub.myServices.CaptainService;

import java.util.HashMap;
import java.util.Map;

public class CaptainLayer {
/*
     * This class responsible for control captain details and services
     * */

    //Check if user is captain also get the settings for it (settingCaptain - settingHelp )
    public static boolean isCaptain(FirebaseFirestore db, String userID, final PrefManger prefManager) {
        db.collection(Constant.USER).document(userID).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    UserModel model = task.getResult().toObject(UserModel.class);
                    // These casts expect the captain, help and center fields to hold boolean
                    // values and centerId to hold a string.
                    boolean captain = (boolean) task.getResult().getData().get(Constant.USER_CAPTAIN);
                    boolean help = (boolean) task.getResult().getData().get(Constant.USER_HELP);
                    boolean center = (boolean) task.getResult().getData().get(Constant.USER_ISCENTER);
                    String centerLink = (String) task.getResult().getData().get(Constant.USER_RELATEDCENTER);

                    int active = model.getActive();
                    prefManager.setIsCenter(center);
                    prefManager.setRelatedCenterId(centerLink);
                    prefManager.setActive(active);
                    prefManager.setClientName(model.getName());
                    // The captain and help settings are written last, after the center flag,
                    // related center id, active state and client name.
                    manageCap(captain, help, prefManager);
                }
            }
        });
        // Returned before the read has finished, so true says nothing about whether the user is a
        // captain.
        return true;
    }

    private static void manageCap(boolean captain, boolean help, PrefManger prefManager) {
        prefManager.setSettingCaptain(captain);
        prefManager.setSettingHelp(help);
    }


    public static void startService(Activity activity, FirebaseFirestore db, String userID) {
        Map<String, Object> field = new HashMap<>();
        field.put(Constant.USER_ONLINE, true);
        // No listener is attached to this update, so the service below is started whether or not
        // the online flag was actually written.
        db.collection(Constant.USER).document(userID).update(field);

        // Android O and later require startForegroundService for this start; older versions use
        // startService with the same intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            activity.startForegroundService(new Intent(activity.getApplicationContext(), CaptainService.class));
        else activity.startService(new Intent(activity.getApplicationContext(), CaptainService.class));
    }

}
