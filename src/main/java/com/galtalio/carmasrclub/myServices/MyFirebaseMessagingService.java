/*
 * Handles incoming Firebase Cloud Messaging messages: each message raises a stored badge count on
 * the launcher icon, and for a logged-in user the data field type chooses what follows. A help
 * request opens PopupHelpActivity at once with the sender's details; mention, comment and like
 * messages post a notification that opens PostsFromNotificationActivity for the post; a message
 * without a type falls back to a general notification that opens MainActivity. addNotification and
 * addNotificationToAll are static, so other code can post the same notifications.
 */
package com.galtalio.carmasrclub.myServices;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.activities.MainActivity;
import com.galtalio.carmasrclub.activities.sections.PopupHelpActivity;
import com.galtalio.carmasrclub.activities.socialNetwork.PostsFromNotificationActivity;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.layers.AppLogger;
import com.galtalio.carmasrclub.layers.Constant;

import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    String TAG = "MyFMS";
    private PrefManger prefManger;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Created for each message, since both the count and the login state come from
        // preferences.
        prefManger = new PrefManger(getApplicationContext());
        // Counts every delivery, even when the user is logged out or the type is unknown; a stored
        // count of 4 becomes 5, which is saved and shown.
        int myCount = prefManger.getSettingNotificationCount() ;
        myCount++;
        prefManger.setSettingNotificationCount(myCount);
        ShortcutBadger.applyCount(getApplicationContext(), myCount);
        AppLogger.log("remoteMessage", remoteMessage.toString());

        if (prefManger.getUserLogin()) {
            Map<String,String> notificationData = remoteMessage.getData();
            // The type is compared case-insensitively with the Constant notification types; a type
            // matching none of them posts nothing.
            String clickAction = notificationData.get("type");
            AppLogger.log("Type" , "++"+clickAction);
            // No type: shown with the notification payload's own title and body, and opens
            // MainActivity; a data-only message without a type shows nothing.
            if (clickAction == null) {

                AppLogger.log("Type" , "++Null");

                if (remoteMessage.getNotification() != null)
                    addNotificationToAll(getApplicationContext(), R.mipmap.ic_launcher,
                            remoteMessage.getNotification().getTitle(),
                            remoteMessage.getNotification().getBody());

            } else if  (clickAction.equalsIgnoreCase(Constant.NOTIFICATION_TYPE_HELP)) {
                String username = notificationData.get("username");
                String phone = notificationData.get("phone");
                String image = notificationData.get("image");
                String latitude = notificationData.get("latitude");
                String longitude = notificationData.get("longitude");
                String msg = notificationData.get("msg");
                String senderId = notificationData.get("senderId");

                AppLogger.log("FCM", username + "//" + phone + "//" + image
                        + "//" + latitude + "//" + longitude + "//" + msg);

                // Started directly instead of through a notification, so the popup appears as soon
                // as the message arrives; FLAG_ACTIVITY_NEW_TASK is required to start an activity
                // from a service context.
                Intent intent = new Intent(getApplicationContext(), PopupHelpActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A data key missing from the message gives a null extra.
                intent.putExtra("userName", username);
                intent.putExtra("phone", phone);
                intent.putExtra("photoUrl", image);
                intent.putExtra("msg", msg);
                intent.putExtra("userID", senderId);
                startActivity(intent);

            } else  if  (clickAction.equalsIgnoreCase(Constant.NOTIFICATION_TYPE_MENTION)) {
                //Mention
                String fromUserId = notificationData.get("fromUserId");
                String subjectId = notificationData.get("subjectId");
                String subId = notificationData.get("subId");

                AppLogger.log("Mention_from", fromUserId);
                AppLogger.log("Mention_subject", subjectId);
                AppLogger.log("Mention_subId", " " + subId);
                // Builds the Arabic body around the raw fromUserId value.
                String message = " لقد قام " + fromUserId + " بالإشارة لك فى منشور جديد";

                // Every mention shares id 28, so a new mention replaces the previous one; no
                // comment id is passed.
                addNotification(getApplicationContext(), R.mipmap.ic_launcher, "إشارة جديدة",
                        message, 28, subjectId, null);
                return;
            } else  if  (clickAction.equalsIgnoreCase(Constant.NOTIFICATION_TYPE_COMMENT)) {
                //Comment
                String fromUserId = notificationData.get("fromUserId");
                String subjectId = notificationData.get("subjectId");
                String subId = notificationData.get("subId");

                AppLogger.log("Mention_from", fromUserId);
                AppLogger.log("Mention_subject", subjectId);
                AppLogger.log("Mention_subId", " " + subId);
                String message = " لقد قام " + fromUserId + " بالتعليق على منشورك";
                AppLogger.log("remoteMessage", fromUserId);
                AppLogger.log("remoteMessage", subjectId);
                AppLogger.log("remoteMessage", subId);
                // Comments use id 751 and pass subId as the comment id, so the opened post also
                // gets a commentId extra.
                addNotification(getApplicationContext(), R.mipmap.ic_launcher, "تعليق جديد",
                        message,751,subjectId,subId);
                return;

            } else  if  (clickAction.equalsIgnoreCase(Constant.NOTIFICATION_TYPE_LIKE)) {
                //like

                String fromUserId = notificationData.get("fromUserId");
                String subjectId = notificationData.get("subjectId");
                String subId = notificationData.get("subId");

                AppLogger.log("Mention_from", fromUserId);
                AppLogger.log("Mention_subject", subjectId);
                AppLogger.log("Mention_subId", " " + subId);
                String message = " لقد أعجب " + fromUserId + " بمنشورك";
                AppLogger.log("remoteMessage", fromUserId);
                AppLogger.log("remoteMessage", subjectId);
                AppLogger.log("remoteMessage", subId);
                // Likes use id 45 and no comment id; a new like replaces an earlier like
                // notification.
                addNotification(getApplicationContext(), R.mipmap.ic_launcher, "إعجاب جديد",
                        message,45,subjectId,null);
                return;

            }
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageSent(String s) {

    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }

    /**
     * A notifyId that is already showing is overwritten. The notifyId is also the request code,
     * so each kind keeps its own PendingIntent and extras.
     */
    public static void addNotification(Context context, int iconId, String title,
                                       String text, int notifyId,String postId,String commentId) {
        // postId is always put, even when null; commentId is added only when given, so mentions
        // and likes carry no commentId extra.
        Intent intent = new Intent(context, PostsFromNotificationActivity.class);
        intent.putExtra("postId", postId);
        if (commentId != null) intent.putExtra("commentId", commentId);

        // Default notification sound, a green light 1000 ms on and 1000 ms off, and an expanded
        // big-text view with the same title.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(iconId)
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLights(0xFF00FF00,1000,1000)
                .setContentIntent(PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text)
                        .setBigContentTitle(title));

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

        // When getSystemService returns null, nothing is posted.
        if (mNotificationManager != null) {
            mNotificationManager.notify(notifyId, mBuilder.build());
        }
    }

    /**
     * General notification for messages without a type: tapping opens MainActivity, and request
     * code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent.
     */
    public static void addNotificationToAll(Context context, int iconId, String title,
                                            String text) {

        AppLogger.log("EE", ":EEEEEEE");
        Intent intent = new Intent(context, MainActivity.class);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)

                .setSmallIcon(iconId)
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLights(0xFF00FF00,1000,1000)

                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text)
                        .setBigContentTitle(title));

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // mNotificationId is a unique integer your app uses to identify the
        // notification. For example, to cancel the notification, you can pass its ID
        // number to NotificationManager.cancel().
        int mNotificationId = 69855; // unic id
        if (mNotificationManager != null) {
            mNotificationManager.notify(mNotificationId, mBuilder.build());
        }
    }
}
