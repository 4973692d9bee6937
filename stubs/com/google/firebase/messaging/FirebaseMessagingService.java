// Stand-in for Firebase Messaging's service base written for this project: the host delivers messages through onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public abstract class FirebaseMessagingService extends Service {

    private static final String TAG = "FirebaseMessaging";

    /**
     * Abstract in this stub; Firebase Messaging gives it an empty default body instead.
     */
    public abstract void onMessageReceived(RemoteMessage remoteMessage);

    public void onDeletedMessages() {
        Log.d(TAG, "messages deleted on the server");
    }

    public void onMessageSent(String msgId) {
        Log.d(TAG, "message sent " + msgId);
    }

    public void onSendError(String msgId, Exception exception) {
        Log.w(TAG, "send error " + msgId, exception);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
