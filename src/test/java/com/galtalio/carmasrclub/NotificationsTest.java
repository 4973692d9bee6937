/*
 * Drives notifications end to end: documents in the Notification collection are copied by the home
 * screen into the local DbHelper store and counted on the toolbar badge, listed by
 * NotificationActivity, and opened in PostsFromNotificationActivity. notification() builds a model
 * from OTHER to a recipient, dated a number of minutes before NOW; send() writes it and runs the
 * looper. badge() reads the count from the badge layer, start() checks which screen was launched
 * before building it from the same intent, and tapRow() clicks a row's click area. The last test
 * checks the store alone: its cap of fifty rows, recipient filtering, duplicate ids and the last
 * notification time.
 */
package com.galtalio.carmasrclub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.galtalio.carmasrclub.activities.socialNetwork.NotificationActivity;
import com.galtalio.carmasrclub.activities.socialNetwork.PostsFromNotificationActivity;
import com.galtalio.carmasrclub.dataBase.DbHelper;
import com.galtalio.carmasrclub.models.NotificationModel;
import com.galtalio.carmasrclub.models.SocialPostModel;
import com.galtalio.carmasrclub.models.SocialUserModel;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;
import java.util.List;

import static com.galtalio.carmasrclub.PostDetailsTest.ME;
import static com.galtalio.carmasrclub.PostDetailsTest.OTHER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * Fixed once per class so every notification time and the expected last time share one base.
     */
    static final long NOW = System.currentTimeMillis();

    static NotificationModel notification(SocialUserModel to, int type, String postId, String commentId, long minutesAgo) {
        // minutesAgo × 60000L is computed as long; e.g. 30 minutes puts the date 1,800,000 ms
        // before NOW.
        return new NotificationModel(OTHER, false, false, commentId, postId, new Date(NOW - minutesAgo * 60000L), to, type);
    }

    /** Writes the notification on the server under the id. */
    static void send(String id, NotificationModel notification) {
        FirebaseFirestore.getInstance().collection("Notification").document(id).set(notification);
        AppStart.idle();
    }

    static MenuItem notificationsItem(Activity home) {
        return ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_notifications);
    }

    static int badge(Activity home) {
        LayerDrawable icon = (LayerDrawable) notificationsItem(home).getIcon();
        // The badge keeps its count in the private field mCount, read through ReflectionHelpers.
        return ReflectionHelpers.getField(icon.findDrawableByLayerId(R.id.ic_badge), "mCount");
    }

    static Activity start(Activity from, Class<? extends Activity> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checked before building so a wrong launch fails here; the same intent is reused, so its
        // extras reach the new screen.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        AppStart.idle();
        return activity;
    }

    static void tapRow(RecyclerView list, int position) {
        // getChildAt counts laid-out rows, so position matches the adapter position only while
        // every row is on screen.
        list.getChildAt(position).findViewById(R.id.viewClick).performClick();
        AppStart.idle();
    }

    @Test
    public void homeStoresNewNotificationsAndCountsThemOnTheBadge() throws Exception {
        AppStart.prepare();
        // 22 notifications to ME, 30 to 51 minutes old, plus one to OTHER: the first launch stores
        // and counts only 20, and the first stored id is n0, the newest.
        for (int i = 0; i < 22; i++) {
            send("n" + i, notification(ME, 4, "post", null, 30 + i));
        }
        send("x", notification(OTHER, 4, "post", null, 1));
        DbHelper store = new DbHelper(RuntimeEnvironment.getApplication());
        Activity home = AppStart.launch();
        assertEquals(20, badge(home));
        List<String> ids = store.getNotificationIds();
        assertEquals(20, ids.size());
        assertEquals("n0", ids.get(0));
        // A relaunch after one more arrives counts just that one on the badge while the store
        // grows to 21.
        send("new", notification(ME, 4, "post", null, 2));
        home = AppStart.launch();
        assertEquals(1, badge(home));
        assertEquals(21, store.getNotificationIds().size());
        // Opening the list starts NotificationActivity and clears the badge.
        home.onOptionsItemSelected(notificationsItem(home));
        AppStart.idle();
        assertEquals(NotificationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, badge(home));
    }

    @Test
    public void notificationsListStoredThenNewOnesAndOpenTheirPosts() throws Exception {
        AppStart.prepare();
        SocialPostModel post = PostDetailsTest.seedPost(OTHER, 3);
        String commentId = FirebaseFirestore.getInstance().collection("Posts").document(post.getId()).collection("Comments")
                .whereEqualTo("message", "تعليق 2").get().getResult().getDocuments().get(0).getId();
        // Two notifications are stored at the first launch, and two more arrive afterwards and are
        // fetched only when the list opens; the rows run newest first: comment (5 min), mention
        // (10), like (30), then type 1 (40).
        send("old-like", notification(ME, 4, post.getId(), null, 30));
        send("old-other", notification(ME, 1, post.getId(), null, 40));
        Activity home = AppStart.launch();
        send("new-comment", notification(ME, 3, post.getId(), commentId, 5));
        send("new-mention", notification(ME, 2, post.getId(), null, 10));
        home.onOptionsItemSelected(notificationsItem(home));
        Activity screen = start(home, NotificationActivity.class);
        RecyclerView rows = screen.findViewById(R.id.rvNotification);
        String shown = AppStart.texts(rows);
        assertEquals(4, rows.getAdapter().getItemCount());
        assertTrue(shown, shown.startsWith("قام محمد حسن بالتعليق على منشورك\n"));
        assertTrue(shown, shown.indexOf("بالإشارة إليك") < shown.indexOf("أعجب محمد حسن"));
        assertEquals(4, new DbHelper(screen).getNotificationIds().size());

        // The comment row opens the post showing comments up to the target comment, so "تعليق 3"
        // is absent.
        tapRow(rows, 0);
        Activity fromComment = start(screen, PostsFromNotificationActivity.class);
        String comments = AppStart.texts(fromComment.findViewById(R.id.rvComments));
        assertTrue(comments, comments.contains("تعليق 2") && !comments.contains("تعليق 3"));
        // The like row opens the whole post with all three comments; the type 1 row in position 3
        // starts nothing.
        tapRow(rows, 2);
        Activity post2 = start(screen, PostsFromNotificationActivity.class);
        assertEquals("منشور التفاصيل", PostDetailsTest.text(post2, R.id.tvTextOfPost));
        assertEquals(3, ((RecyclerView) post2.findViewById(R.id.rvComments)).getAdapter().getItemCount());
        tapRow(rows, 3);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aDeletedPostShowsNoPostAndDropsItsNotification() throws Exception {
        AppStart.prepare();
        SocialPostModel post = PostDetailsTest.seedPost(OTHER, 0);
        // With statue set to 3 the post is not shown, and opening its notification removes that
        // notification from the server.
        FirebaseFirestore.getInstance().collection("Posts").document(post.getId()).update("statue", 3);
        send("gone", notification(ME, 4, post.getId(), null, 5));
        Activity home = AppStart.launch();
        home.onOptionsItemSelected(notificationsItem(home));
        Activity screen = start(home, NotificationActivity.class);
        tapRow((RecyclerView) screen.findViewById(R.id.rvNotification), 0);
        Activity shown = start(screen, PostsFromNotificationActivity.class);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.viewNoPost).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.viewScroll).getVisibility());
        // A fresh read after idle() shows the notification document is gone.
        Task<DocumentSnapshot> stored = FirebaseFirestore.getInstance().collection("Notification").document("gone").get();
        AppStart.idle();
        assertTrue(!stored.getResult().exists());
    }

    /** The post screen as a push opens it, with the post's id alone; its loading dialog must end. */
    static Activity openPushed(String postId, boolean denyPosts) {
        org.robolectric.android.controller.ActivityController<PostsFromNotificationActivity> screen =
                Robolectric.buildActivity(PostsFromNotificationActivity.class, new Intent().putExtra("postId", postId)).create();
        if (denyPosts) {
            FirebaseFirestore.denyAccess("Posts");
        }
        Activity shown = screen.start().resume().visible().get();
        AppStart.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return shown;
    }

    @Test
    public void aPostThatCannotBeShownOrReadEndsTheLoading() throws Exception {
        AppStart.prepare();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Statues 3 and 2 both end in the no-post view, as does an id with no document.
        for (int statue : new int[]{3, 2}) {
            SocialPostModel post = PostDetailsTest.seedPost(OTHER, 0);
            db.collection("Posts").document(post.getId()).update("statue", statue);
            assertEquals(View.VISIBLE, openPushed(post.getId(), false).findViewById(R.id.viewNoPost).getVisibility());
        }
        assertEquals(View.VISIBLE, openPushed("no-such-post", false).findViewById(R.id.viewNoPost).getVisibility());
        SocialPostModel post = PostDetailsTest.seedPost(OTHER, 1);
        assertEquals("منشور التفاصيل", PostDetailsTest.text(openPushed(post.getId(), true), R.id.tvTextOfPost));
        assertEquals(View.VISIBLE, openPushed(post.getId(), false).findViewById(R.id.viewNoPost).getVisibility());
    }

    @Test
    public void aRefusedReadKeepsTheStoredNotifications() throws Exception {
        AppStart.prepare();
        send("old-like", notification(ME, 4, "post", null, 30));
        Activity home = AppStart.launch();
        // Reads are denied only after home has stored the notification, so the list still shows
        // that one stored row.
        FirebaseFirestore.denyAccess("Notification");
        home.onOptionsItemSelected(notificationsItem(home));
        Activity screen = start(home, NotificationActivity.class);
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rvNotification)).getAdapter().getItemCount());
    }

    @Test
    public void storeKeepsTheUsersNewestFiftyAndEachIdOnce() {
        AppStart.prepare();
        DbHelper store = new DbHelper(RuntimeEnvironment.getApplication());
        // 52 notifications to ME aged 1 to 52 minutes, with types cycling 2, 3, 4; plus one to
        // OTHER and a repeat of id n5.
        for (int i = 0; i < 52; i++) {
            store.AddNotification("n" + i, notification(ME, 2 + i % 3, "post" + i, null, i + 1));
        }
        store.AddNotification("x", notification(OTHER, 4, "post", null, 0));
        store.AddNotification("n5", notification(ME, 4, "again", null, 0));
        List<NotificationModel> rows = store.getNotification();
        // Only 50 are kept, post0 (newest) to post49, so the two oldest are dropped; the OTHER row
        // and the repeated n5 ("again", newest of all) do not appear.
        assertEquals(50, rows.size());
        assertEquals("post0", rows.get(0).getSubjectId());
        assertEquals("post49", rows.get(49).getSubjectId());
        assertEquals("n0", store.getNotificationIds().get(0));
        // The last time is post0's, one minute before NOW, so the later OTHER and duplicate rows
        // do not move it.
        assertEquals(NOW - 60000L, store.getLastNotificationTime());
        assertEquals(OTHER.getProfileName(), rows.get(0).getFromUser().getProfileName());
    }
}
