/*
 * Robolectric tests drive the post details screen end to end. seedPost writes a post and its
 * comments through SocialStore into the in-process FirebaseFirestore, and openFromFeed launches
 * home and follows the feed row's tap into NewsDetailsActivity. The tests then click views, answer
 * popups and dialogs, and check both the screen and the stored documents. Each test starts with
 * AppStart.prepare, and steps that set off asynchronous work are followed by AppStart.idle so the
 * store's tasks and listeners have run before anything is asserted. Popup menus are reached
 * through the window manager's view list, dialogs through ShadowDialog, toasts through
 * ShadowToast, and started screens through the shadow of the activity that started them.
 */
package com.galtalio.carmasrclub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.galtalio.carmasrclub.activities.socialNetwork.NewsDetailsActivity;
import com.galtalio.carmasrclub.firestoreQuerys.SocialStore;
import com.galtalio.carmasrclub.models.SocailCommentModel;
import com.galtalio.carmasrclub.models.SocialPostModel;
import com.galtalio.carmasrclub.models.SocialUserModel;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostDetailsTest {
    /**
     * OTHER authors the seeded post in most tests and every seeded comment after the first, so its
     * rows are the ones offered for reporting.
     */
    static final SocialUserModel OTHER = new SocialUserModel("user-2", "محمد حسن", AppStart.PICTURE, "token-2");
    /**
     * ME carries AppStart.USER_ID, so its comment and its post are the signed-in user's own and
     * offer deleting instead of reporting.
     */
    static final SocialUserModel ME = new SocialUserModel(AppStart.USER_ID, "أحمد علي", AppStart.PICTURE, "token-1");

    /** A post of the area with pictures and mentions, written as the app writes it, with comments. */
    static SocialPostModel seedPost(SocialUserModel author, int comments) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Two pictures and two mentions, OTHER then ME, give the details screen two image views
        // and a mention line that names OTHER.
        SocialPostModel post = new SocialPostModel(author, new ArrayList<>(Arrays.asList(AppStart.PICTURE, AppStart.PICTURE)),
                "منشور التفاصيل", AppStart.AREA, 1, new ArrayList<>(Arrays.asList(OTHER, ME)));
        // Backdating by 330000 ms, which is 5.5 minutes, is what makes the header read 5 minutes
        // in the first test.
        post.setTimestamp(new Date(System.currentTimeMillis() - 330000L));
        // The tests later read post.getId() after this call to find the post's Comments, Likes and
        // Reports.
        SocialStore.postToGroup(db, "", post);
        for (int i = 0; i < comments; i++) {
            // Comment 1 is written by ME and all later ones by OTHER, so the first comment row is
            // the only one the signed-in user owns.
            SocailCommentModel comment = new SocailCommentModel("تعليق " + (i + 1), i == 0 ? ME : OTHER);
            // Timestamps run from 100 s ago for comment 1 to 76 s ago for comment 25, because for
            // i = 24 the offset is (100 - 24) * 1000 = 76000 ms. Later comments are therefore
            // newer, and all of them are newer than the post.
            comment.setTimestamp(new Date(System.currentTimeMillis() - (100 - i) * 1000L));
            // Before each write the count is set to the number of comments already written, 0 for
            // the first. After 25 adds the first test expects 25 on screen.
            post.setNumberOfComments(i);
            SocialStore.addCommentToPost(db, post, comment);
        }
        // Lets the queued writes finish before any screen reads them.
        AppStart.idle();
        return post;
    }

    /** Launches home and taps the feed row that shows the text; starts the screen that the tap asks for. */
    static Activity openFromFeed(String text) throws Exception {
        // The home activity's rvNews feed is expected to list the seeded post.
        Activity home = AppStart.launch();
        RecyclerView rvNews = home.findViewById(R.id.rvNews);
        // Only rows the RecyclerView has laid out are children, so the post must be among the
        // visible rows; every matching row is clicked, not only the first.
        for (int i = 0; i < rvNews.getChildCount(); i++) {
            View row = rvNews.getChildAt(i);
            if (AppStart.texts(row).contains(text)) {
                row.findViewById(R.id.viewClick).performClick();
            }
        }
        // The click only records the started intent in the shadow, so the details activity is
        // built from that intent here, and idle lets its loads complete.
        Intent intent = shadowOf(home).getNextStartedActivity();
        Activity details = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        AppStart.idle();
        return details;
    }

    /** Taps the item of the shown popup menu that has this title. */
    static void popupItem(String title) {
        // mViews is the window manager's private list of root views; the last entry is the most
        // recently added window, taken to be the shown popup.
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        // The popup's ListView holds the menu titles as its adapter items.
        ListView list = find(views.get(views.size() - 1), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched on their string form, and every item equal to the title is
            // clicked, with the position used as both position and id.
            if (String.valueOf(list.getAdapter().getItem(i)).equals(title)) {
                list.performItemClick(null, i, i);
            }
        }
        AppStart.idle();
    }

    /**
     * Searches depth first in pre-order: it returns the view itself if it is a cls, otherwise the
     * first match among its children in order, and null when nothing matches or the view has no
     * children.
     */
    static <T> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The id must name a TextView, or the cast throws.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Seeds 25 comments so the screen must page them: 20 show at first, and the load-more button
     * fetches the remaining 5 and then hides because none are left.
     */
    @Test
    public void detailsShowThePostAndPageTheComments() throws Exception {
        AppStart.prepare();
        seedPost(OTHER, 25);
        Activity details = openFromFeed("منشور التفاصيل");
        assertEquals("محمد حسن", text(details, R.id.tvUserName));
        assertEquals("منذ 5 دقيقة", text(details, R.id.tvTime));
        assertEquals("منشور التفاصيل", text(details, R.id.tvTextOfPost));
        assertEquals("25", text(details, R.id.tvCommentCount));
        assertEquals("0", text(details, R.id.tvLikeCount));
        // Two seeded pictures give two child views in the image layout.
        assertEquals(2, ((android.view.ViewGroup) details.findViewById(R.id.viewImagesLayout)).getChildCount());
        // The shown mention text is passed as the failure message, so a mismatch reports what was
        // displayed.
        assertTrue(text(details, R.id.tvMention), text(details, R.id.tvMention).contains("محمد حسن"));
        RecyclerView rvComments = details.findViewById(R.id.rvComments);
        assertEquals(20, rvComments.getAdapter().getItemCount());
        View loadMore = details.findViewById(R.id.btnLoadMore);
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        loadMore.performClick();
        AppStart.idle();
        assertEquals(25, rvComments.getAdapter().getItemCount());
        assertTrue(AppStart.texts(rvComments).contains("تعليق 25"));
        assertEquals(View.GONE, loadMore.getVisibility());
    }

    /** Fills the shown report dialog with the reason and presses its OK button. */
    static void report(String reason) {
        // The most recent dialog is cast to the support AlertDialog, so this only works when the
        // report dialog was the last one shown.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etReport)).setText(reason);
        // The positive button submits the report; idle lets the check and the write finish before
        // the toast is read.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppStart.idle();
    }

    /**
     * Presses the custom positive button in the latest dialog's layout, which the delete
     * confirmation uses for both comments and posts.
     */
    static void confirmDelete() {
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive_dialog).performClick();
        AppStart.idle();
    }

    /**
     * Runs the query, idles until its task completes and returns the number of documents.
     * getResult throws if the read failed, so this is only used on readable collections.
     */
    static int count(com.google.firebase.firestore.Query query) {
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> task = query.get();
        AppStart.idle();
        return task.getResult().size();
    }

    /**
     * Only the latest toast is returned, so each check must directly follow the action that raised
     * it.
     */
    static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /**
     * Takes one comment list through a refused blank send, a real send, deleting the user's own
     * comment and three report attempts on another user's comment. The adapter and the stored
     * Comments are checked after each step.
     */
    @Test
    public void commentsAreAddedDeletedAndReportedOnce() throws Exception {
        AppStart.prepare();
        SocialPostModel post = seedPost(OTHER, 2);
        Activity details = openFromFeed("منشور التفاصيل");
        com.google.firebase.firestore.CollectionReference comments = FirebaseFirestore.getInstance()
                .collection("Posts").document(post.getId()).collection("Comments");
        RecyclerView rvComments = details.findViewById(R.id.rvComments);
        TextView etComment = details.findViewById(R.id.etComment);
        // Whitespace-only text must be refused: neither the list nor the Comments collection grows
        // past the 2 seeded comments.
        etComment.setText("   ");
        details.findViewById(R.id.viewSendComment).performClick();
        AppStart.idle();
        assertEquals(2, rvComments.getAdapter().getItemCount());
        assertEquals(2, count(comments));
        etComment.setText("تعليق جديد");
        details.findViewById(R.id.viewSendComment).performClick();
        AppStart.idle();
        assertEquals(3, rvComments.getAdapter().getItemCount());
        // The new comment is appended after the two seeded ones, at row 2.
        assertTrue(AppStart.texts(rvComments.getChildAt(2)).contains("تعليق جديد"));
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> stored = comments.whereEqualTo("message", "تعليق جديد").get();
        AppStart.idle();
        // The stored document carries its own document id in its id field.
        assertEquals(stored.getResult().getDocuments().get(0).getId(), stored.getResult().getDocuments().get(0).get("id"));

        // the own comment (the first) is deleted after the dialog
        rvComments.getChildAt(0).findViewById(R.id.ivMenu).performClick();
        // Row 0 holds comment 1, the one ME wrote, so the delete item is offered; the confirm
        // dialog must be accepted before anything is removed.
        popupItem("حذف التعليق");
        confirmDelete();
        // 2 seeded plus 1 sent minus 1 deleted leaves 2, both on screen and in the store.
        assertEquals(2, rvComments.getAdapter().getItemCount());
        // The newline after the text checks for the comment as a whole line of the list's text.
        assertTrue(!AppStart.texts(rvComments).contains("تعليق 1\n"));
        assertEquals(2, count(comments));
        assertEquals(0, count(comments.whereEqualTo("message", "تعليق 1")));

        // another's comment is reported once; an empty reason is refused
        String otherId = comments.whereEqualTo("message", "تعليق 2").get().getResult().getDocuments().get(0).getId();
        // Comment reports are stored in a collection named after the reported comment's id, under
        // Reports/Comments.
        com.google.firebase.firestore.CollectionReference reports = FirebaseFirestore.getInstance()
                .collection("Reports").document("Comments").collection(otherId);
        // After the delete, row 0 is comment 2 by OTHER, so its menu offers reporting.
        rvComments.getChildAt(0).findViewById(R.id.ivMenu).performClick();
        popupItem("إبلاغ عن التعليق");
        // A blank reason is refused with a toast and writes nothing.
        report("");
        assertEquals("لابد من وضع سبب للبلاغ", toast());
        assertEquals(0, count(reports));
        rvComments.getChildAt(0).findViewById(R.id.ivMenu).performClick();
        popupItem("إبلاغ عن التعليق");
        report("إساءة");
        assertEquals("لقد قمت بتقديم بلاغ  ...  شكراً لك", toast());
        rvComments.getChildAt(0).findViewById(R.id.ivMenu).performClick();
        popupItem("إبلاغ عن التعليق");
        // A second report by the same user is refused with a different toast, leaving exactly one
        // stored report with the comment id as subId and type 1.
        report("إساءة");
        assertEquals("لقد قمت بتقديم بلاغ من قبل", toast());
        assertEquals(1, count(reports.whereEqualTo("subId", otherId).whereEqualTo("type", 1)));
    }

    /**
     * Checks the comment counter after two sends, then refuses Reports and then Posts to show that
     * failed writes and reads leave dialogs closed and controls usable. It ends with the mention
     * line for three mentioned users.
     */
    @Test
    public void countsAndMentionsShowRightAndRefusedReadsAndWritesLeaveTheScreenUsable() throws Exception {
        AppStart.prepare();
        seedPost(OTHER, 2);
        Activity details = openFromFeed("منشور التفاصيل");
        TextView etComment = details.findViewById(R.id.etComment);
        for (String message : new String[]{"أول", "ثاني"}) {
            etComment.setText(message);
            details.findViewById(R.id.viewSendComment).performClick();
            AppStart.idle();
        }
        // 2 seeded comments plus the 2 sent give 4.
        assertEquals("4", text(details, R.id.tvCommentCount));

        FirebaseFirestore.denyAccess("Reports");
        RecyclerView rvComments = details.findViewById(R.id.rvComments);
        // Row 1 is comment 2 by OTHER, whose menu offers the report item.
        rvComments.getChildAt(1).findViewById(R.id.ivMenu).performClick();
        popupItem("إبلاغ عن التعليق");
        report("إساءة");
        // The refused write must still dismiss the report dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        details.findViewById(R.id.ivReport).performClick();
        report("مخالف");
        // A refused post report does not count as reported, so the report icon stays visible.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ivReport).getVisibility());

        FirebaseFirestore.denyAccess("Posts");
        details.findViewById(R.id.viewLike).performClick();
        AppStart.idle();
        // The refused like leaves the black icon and a zero count, and keeps the like view enabled
        // for another try.
        assertEquals(R.drawable.ic_like_black, likeIcon(details));
        assertEquals("0", text(details, R.id.tvLikeCount));
        assertTrue(details.findViewById(R.id.viewLike).isEnabled());
        // Reopening with the same intent while Posts is refused still shows the post's text and
        // leaves no dialog showing.
        Activity again = Robolectric.buildActivity(NewsDetailsActivity.class, details.getIntent()).setup().get();
        AppStart.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("منشور التفاصيل", text(again, R.id.tvTextOfPost));

        // The first of the three mentioned names contains a percent sign; the post goes straight
        // into the model extra as Gson JSON and is never stored.
        SocialPostModel post = new SocialPostModel(OTHER, new ArrayList<>(), "خصم", AppStart.AREA, 1, new ArrayList<>(Arrays.asList(
                new SocialUserModel("user-3", "مركز 100% للصيانة", AppStart.PICTURE, "token-3"), OTHER, ME)));
        Activity mentioned = Robolectric.buildActivity(NewsDetailsActivity.class, new Intent().putExtra("model", new com.google.gson.Gson().toJson(post))).setup().get();
        // Only the first name is written out and the other two are counted. Runs of whitespace are
        // collapsed so spacing does not fail the check, and the percent sign must come through
        // literally.
        assertEquals("مع مركز 100% للصيانة و 2 اخرين", text(mentioned, R.id.tvMention).trim().replaceAll("\\s+", " "));
    }

    /**
     * Likes, unlikes and likes again, checking the Likes subcollection, the icon and the counter,
     * and that WhoLikesActivity lists the liker and the mentioned users.
     */
    @Test
    public void likeUnlikeAndWhoLikedOrIsMentioned() throws Exception {
        AppStart.prepare();
        SocialPostModel post = seedPost(OTHER, 0);
        Activity details = openFromFeed("منشور التفاصيل");
        com.google.firebase.firestore.CollectionReference likes = FirebaseFirestore.getInstance()
                .collection("Posts").document(post.getId()).collection("Likes");
        details.findViewById(R.id.viewLike).performClick();
        AppStart.idle();
        // The like is stored in the post's Likes subcollection with the signed-in user's id in the
        // userID field.
        assertEquals(1, count(likes.whereEqualTo("userID", AppStart.USER_ID)));
        assertEquals(R.drawable.ic_like_red, likeIcon(details));
        assertEquals("1", text(details, R.id.tvLikeCount));
        // Both the likes view and the mention line start the list screen that who reads back.
        details.findViewById(R.id.viewWhoLikes).performClick();
        assertTrue(who(details).contains("أحمد علي"));
        details.findViewById(R.id.tvMention).performClick();
        String mentioned = who(details);
        assertTrue(mentioned, mentioned.contains("محمد حسن") && mentioned.contains("أحمد علي"));
        details.findViewById(R.id.viewLike).performClick();
        AppStart.idle();
        // Unliking removes the only like document.
        assertEquals(0, count(likes));
        assertEquals(R.drawable.ic_like_black, likeIcon(details));
        assertEquals("0", text(details, R.id.tvLikeCount));
        details.findViewById(R.id.viewLike).performClick();
        AppStart.idle();
        // The last like is checked on a fresh details screen opened from the feed, so the liked
        // state must come back from the store.
        assertEquals(R.drawable.ic_like_red, likeIcon(openFromFeed("منشور التفاصيل")));
    }

    /**
     * Identifies the like icon by the drawable resource it was created from, read through the
     * drawable's shadow.
     */
    static int likeIcon(Activity details) {
        return shadowOf(((android.widget.ImageView) details.findViewById(R.id.ivLike)).getDrawable()).getCreatedFromResId();
    }

    /** The names that the WhoLikesActivity started by the screen lists. */
    static String who(Activity from) {
        // Takes the next intent the given activity started, so it must be called right after the
        // tap that opens the list.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity who = Robolectric.buildActivity(com.galtalio.carmasrclub.activities.socialNetwork.WhoLikesActivity.class, intent).setup().get();
        AppStart.idle();
        return AppStart.texts(who.findViewById(R.id.rvWho));
    }

    /**
     * Reports another user's post the same way as a comment, then starts over with the signed-in
     * user's own post and deletes it from the details screen.
     */
    @Test
    public void postIsReportedOnceAndOwnPostIsDeleted() throws Exception {
        AppStart.prepare();
        SocialPostModel post = seedPost(OTHER, 0);
        Activity details = openFromFeed("منشور التفاصيل");
        // The delete action is hidden on someone else's post.
        assertEquals(View.GONE, details.findViewById(R.id.tvDelete).getVisibility());
        com.google.firebase.firestore.CollectionReference reports = FirebaseFirestore.getInstance()
                .collection("Reports").document("Posts").collection(post.getId());
        details.findViewById(R.id.ivReport).performClick();
        report("");
        assertEquals("لابد من وضع سبب للبلاغ", toast());
        details.findViewById(R.id.ivReport).performClick();
        report("مخالف");
        details.findViewById(R.id.ivReport).performClick();
        report("مخالف");
        assertEquals("لقد قمت بتقديم بلاغ من قبل", toast());
        // Once the post is reported the icon is hidden, and a single report of type 0 is stored in
        // the collection named after the post's id.
        assertEquals(View.GONE, details.findViewById(R.id.ivReport).getVisibility());
        assertEquals(1, count(reports.whereEqualTo("type", 0)));

        // The second half starts again from AppStart.prepare with a post by ME, for which
        // reporting is hidden and deleting is offered.
        AppStart.prepare();
        SocialPostModel own = seedPost(ME, 0);
        details = openFromFeed("منشور التفاصيل");
        assertEquals(View.GONE, details.findViewById(R.id.ivReport).getVisibility());
        details.findViewById(R.id.tvDelete).performClick();
        confirmDelete();
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.DocumentSnapshot> stored =
                FirebaseFirestore.getInstance().collection("Posts").document(own.getId()).get();
        AppStart.idle();
        // Deleting keeps the document and sets its statue field to 3, which is read as a Long
        // because Firestore returns whole numbers that way.
        assertEquals(3L, stored.getResult().get("statue"));
        // After the delete the screen finishes and starts MainActivity, whose rebuilt feed lacks
        // the deleted post but still lists another post.
        assertTrue(details.isFinishing());
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(com.galtalio.carmasrclub.activities.MainActivity.class.getName(), intent.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(com.galtalio.carmasrclub.activities.MainActivity.class, intent).setup().get();
        AppStart.idle();
        String feed = AppStart.texts(home.findViewById(R.id.rvNews));
        assertTrue(feed, feed.contains("منشور رقم 1") && !feed.contains("منشور التفاصيل"));
    }

    /**
     * A long press on the post text offers a copy item that puts the text on the clipboard. A tap
     * on the images opens FullscreenActivity with one page per picture and the post text.
     */
    @Test
    public void textIsCopiedAndPicturesOpenFullScreen() throws Exception {
        AppStart.prepare();
        seedPost(OTHER, 0);
        Activity details = openFromFeed("منشور التفاصيل");
        details.findViewById(R.id.tvTextOfPost).performLongClick();
        popupItem("نسخ النص");
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                details.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("منشور التفاصيل", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        details.findViewById(R.id.viewImagesLayout).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        Activity full = Robolectric.buildActivity(com.galtalio.carmasrclub.activities.FullscreenActivity.class, intent).setup().get();
        assertEquals(2, ((android.support.v4.view.ViewPager) full.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("منشور التفاصيل", text(full, R.id.tvDetails));
    }
}
