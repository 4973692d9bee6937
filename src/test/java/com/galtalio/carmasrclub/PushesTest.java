/*
 * Robolectric tests feed push payloads to MyFirebaseMessagingService and check what follows: the
 * stored count in PrefManger, launcher badge broadcasts, posted notifications and the intents they
 * open, and the help popup with its ringing service. Once the user is signed out, pushes are
 * checked to raise only the count. deliver hands a new service a RemoteMessage built from a data
 * map, title and body, then idles. helpPopup sends a type 1 help push and opens the
 * PopupHelpActivity that push started.
 */
package com.galtalio.carmasrclub;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import com.galtalio.carmasrclub.activities.MainActivity;
import com.galtalio.carmasrclub.activities.sections.PopupHelpActivity;
import com.galtalio.carmasrclub.activities.socialNetwork.PostsFromNotificationActivity;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.myServices.MyFirebaseMessagingService;
import com.galtalio.carmasrclub.myServices.SoundRingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the map from alternating keys and values; an odd number of arguments throws on the
     * missing value.
     */
    private static Map<String, String> data(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) data.put(keysAndValues[i], keysAndValues[i + 1]);
        return data;
    }

    private void deliver(Map<String, String> data, String title, String body) {
        // A new service instance is created for each push and handed the message directly.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data, title, body));
        AppStart.idle();
    }

    private Activity helpPopup() {
        deliver(data("type", "1", "username", "محمد حسن", "phone", "01099999999", "image", AppStart.PICTURE,
                "msg", "عطل في الطريق", "senderId", "user-2", "latitude", "31.0", "longitude", "31.3"), null, null);
        // The push itself starts the popup and the ring service. Each is taken off the
        // application's started queue, so helpPopup can run several times in one test.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PopupHelpActivity.class.getName(), intent.getComponent().getClassName());
        Activity popup = Robolectric.buildActivity(PopupHelpActivity.class, intent).setup().get();
        assertEquals(SoundRingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        return popup;
    }

    private NotificationManager nm() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Intent opened(int notifyId) {
        // Finds the notification posted under this id and returns the intent its content
        // PendingIntent would send.
        Notification n = shadowOf(nm()).getNotification(notifyId);
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /**
     * The help push must raise the count to 1, broadcast a badge of 1, and show the sender's name
     * and message in the popup.
     */
    @Test
    public void helpPushRaisesTheBadgeAndOpensThePopupWithTheSender() {
        AppStart.prepare();
        // a launcher that takes badge counts
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "fr.neamar.kiss";
        launcher.activityInfo.name = "fr.neamar.kiss.MainActivity";
        // A resolvable home activity and badge-count receiver must both be registered for the
        // app's badge broadcast to go out.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher);

        Activity popup = helpPopup();
        assertEquals(1, new PrefManger(app).getSettingNotificationCount());
        // The first broadcast sent is the badge update.
        Intent badge = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(1, badge.getIntExtra("badge_count", 0));
        assertEquals("محمد حسن", ((TextView) popup.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("عطل في الطريق", ((TextView) popup.findViewById(R.id.tvDescription)).getText().toString());
    }

    /**
     * Three popups check that declining finishes and stops the ring service, that calling opens
     * the dialer with the sender's phone and finishes, and that waiting closes the popup.
     */
    @Test
    public void popupDeclineCallAndTimeoutStopTheRingAndClose() {
        AppStart.prepare();
        Activity popup = helpPopup();
        popup.findViewById(R.id.button).performClick();
        assertTrue(popup.isFinishing());
        assertEquals(SoundRingService.class.getName(), shadowOf(popup).getNextStoppedService().getComponent().getClassName());

        popup = helpPopup();
        popup.findViewById(R.id.btnCall).performClick();
        Intent dial = shadowOf(popup).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01099999999", dial.getDataString());
        assertTrue(popup.isFinishing());

        popup = helpPopup();
        // Not finished after 29 seconds but finished after 31, so the popup closes on its own
        // between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(popup.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(popup.isFinishing());
    }

    /**
     * A push with no type still counts but posts no notification.
     */
    @Test
    public void aDataOnlyPushWithoutATypeRaisesOnlyTheCount() {
        AppStart.prepare();
        deliver(data("senderId", "user-2"), null, null);
        assertEquals(1, new PrefManger(app).getSettingNotificationCount());
        assertEquals(0, shadowOf(nm()).size());
    }

    /**
     * Post pushes of types 3, 2 and 4 and a title-and-body push each post a notification under
     * their own fixed id, and all four raise the count. After signing out, two more pushes only
     * raise it to 6.
     */
    @Test
    public void postPushesNotifyAndOpenThePostAndSignedOutUsersGetOnlyTheCount() {
        AppStart.prepare();
        deliver(data("type", "3", "fromUserId", "user-2", "subjectId", "post-3", "subId", "comment-3"), null, null);
        deliver(data("type", "2", "fromUserId", "user-2", "subjectId", "post-2"), null, null);
        deliver(data("type", "4", "fromUserId", "user-2", "subjectId", "post-4"), null, null);
        deliver(data(), "عنوان", "نص الرسالة");
        // Type 2 posts under 28, type 3 under 751 and type 4 under 45, each opening
        // PostsFromNotificationActivity with the post id; only type 3 adds the comment id.
        for (int id : new int[]{28, 751, 45}) {
            assertEquals(PostsFromNotificationActivity.class.getName(), opened(id).getComponent().getClassName());
        }
        assertEquals("post-2", opened(28).getStringExtra("postId"));
        assertEquals("post-3", opened(751).getStringExtra("postId"));
        assertEquals("comment-3", opened(751).getStringExtra("commentId"));
        assertEquals("post-4", opened(45).getStringExtra("postId"));
        assertNull(opened(45).getStringExtra("commentId"));
        // The title-and-body push is posted under 69855 with that title and text, and opens
        // MainActivity.
        Notification all = shadowOf(nm()).getNotification(69855);
        assertEquals("عنوان", all.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("نص الرسالة", all.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), opened(69855).getComponent().getClassName());
        assertEquals(4, new PrefManger(app).getSettingNotificationCount());

        new PrefManger(app).setUserLogin(false);
        // Clearing the notifications first lets the size check show that nothing new was posted
        // while signed out.
        nm().cancelAll();
        deliver(data("type", "1", "username", "محمد حسن"), null, null);
        deliver(data("type", "2", "fromUserId", "user-2", "subjectId", "post-2"), null, null);
        assertEquals(6, new PrefManger(app).getSettingNotificationCount());
        // Even the type 1 help push starts no popup when the user is signed out.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, shadowOf(nm()).size());
    }
}
