/*
 * Robolectric tests of the home feed in MainActivity. seed adds posts to the Posts collection
 * through AppStart.post, and tests then launch the home screen and check the first page of 20,
 * load more, pull to refresh and the connection toast when Firestore access is refused. Further
 * tests cover the picture count label, drawer and button navigation, the block dialog and the
 * double back press. Helpers trigger a refresh through the swipe layout's private listener, read
 * the latest showing dialog, and block the user by writing active 0 to the user's document.
 */
package com.galtalio.carmasrclub;

import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtalio.carmasrclub.activities.MainActivity;
import com.galtalio.carmasrclub.activities.sections.AskHelpingActivity;
import com.galtalio.carmasrclub.activities.sections.CentersCategoriesActivity;
import com.galtalio.carmasrclub.activities.sections.ChatActivity;
import com.galtalio.carmasrclub.activities.sections.DiscountActivity;
import com.galtalio.carmasrclub.activities.sections.RewardActivity;
import com.galtalio.carmasrclub.activities.sections.RiddingActivity;
import com.galtalio.carmasrclub.activities.sections.SettingActivity;
import com.galtalio.carmasrclub.activities.sellAndBuy.BuyAndSellActivity;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.firestoreQuerys.SocialStore;
import com.galtalio.carmasrclub.models.SocialPostModel;
import com.galtalio.carmasrclub.models.SocialUserModel;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * Author of every seeded post; feed rows start with this name, as the first test checks.
     */
    private static final SocialUserModel AUTHOR = new SocialUserModel("user-2", "محمد حسن", AppStart.PICTURE, "token-2");

    /** prepare()'s 3 posts of the area and 1 of another, plus 22 of the area, 1 more of another and a hidden one. */
    private static void seed() {
        AppStart.prepare();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        long now = System.currentTimeMillis();
        // i from 3 to 24 adds 22 posts numbered 4 to 25, each one minute older than the last, so
        // with prepare's posts the area holds 25 visible posts, newest first.
        for (int i = 3; i < 25; i++) {
            AppStart.post(db, AUTHOR, "منشور رقم " + (i + 1), AppStart.AREA, now - i * 60000L);
        }
        AppStart.post(db, AUTHOR, "منشور آخر من منطقة أخرى", AppStart.AREA + 1, now);
        // The hidden post is the newest (now + 1 minute), so it would top the feed if statue 3 did
        // not keep it out.
        SocialPostModel hidden = AppStart.post(db, AUTHOR, "منشور محذوف", AppStart.AREA, now + 60000L);
        db.collection("Posts").document(hidden.getId()).update("statue", 3);
        AppStart.idle();
    }

    /**
     * SwipeRefreshLayout offers no getter for its listener, so reflection reads the private
     * mListener and calls onRefresh as a pull gesture would; this depends on the support library
     * keeping that field name.
     */
    private static void refresh(MainActivity home) throws Exception {
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(home.findViewById(R.id.pullToRefresh))).onRefresh();
        AppStart.idle();
    }

    /**
     * Returns "" when the latest dialog is not showing, so contains checks on its text fail rather
     * than pass on a closed dialog.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.isShowing() ? AppStart.texts(dialog.getWindow().getDecorView()) : "";
    }

    /**
     * Blocks the user by writing active 0 to the user's Firestore document, rather than through
     * PrefManger.
     */
    private static void block() {
        FirebaseFirestore.getInstance().collection("UsersInAreas").document(AppStart.USER_ID).update("active", 0);
        AppStart.idle();
    }

    @Test
    public void feedPagesTwentyLoadsMoreAndRefreshes() throws Exception {
        seed();
        MainActivity home = (MainActivity) AppStart.launch();
        RecyclerView rvNews = home.findViewById(R.id.rvNews);
        View btnLoadMore = home.findViewById(R.id.btnLoadMore);
        String shown = AppStart.texts(rvNews);
        // The first page holds 20 of the 25 visible posts; the trailing newline makes "منشور رقم
        // 1" stop matching "منشور رقم 10" to "19".
        assertEquals(20, rvNews.getAdapter().getItemCount());
        assertTrue(shown, shown.startsWith("محمد حسن") && shown.contains("منشور رقم 1\n") && shown.contains("منشور رقم 20\n"));
        assertFalse(shown, shown.contains("منشور رقم 21\n") || shown.contains("منشور محذوف") || shown.contains("منطقة أخرى"));
        assertEquals(View.VISIBLE, btnLoadMore.getVisibility());

        // Load more brings in the remaining 5, for 25 in total, and the button is hidden because
        // no more posts are left.
        btnLoadMore.performClick();
        AppStart.idle();
        shown = AppStart.texts(rvNews);
        assertEquals(25, rvNews.getAdapter().getItemCount());
        assertTrue(shown, shown.contains("منشور رقم 25\n"));
        assertEquals(View.GONE, btnLoadMore.getVisibility());

        // A refresh with nothing newer toasts "no new posts"; after a post stamped 1 second ahead,
        // a second refresh puts it at the top, for 26.
        refresh(home);
        assertEquals("لا يوجد منشورات جديدة", ShadowToast.getTextOfLatestToast());
        AppStart.post(FirebaseFirestore.getInstance(), AUTHOR, "منشور جديد", AppStart.AREA, System.currentTimeMillis() + 1000);
        refresh(home);
        assertEquals(26, rvNews.getAdapter().getItemCount());
        assertTrue(AppStart.texts(rvNews).contains("منشور جديد\n"));
        assertTrue(AppStart.texts(rvNews).indexOf("منشور جديد\n") < AppStart.texts(rvNews).indexOf("منشور رقم 1\n"));
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.pullToRefresh)).isRefreshing());
    }

    @Test
    public void failedFeedQueriesStopTheLoadingAndSayToCheckTheConnection() throws Exception {
        seed();
        MainActivity home = (MainActivity) AppStart.launch();
        RecyclerView rvNews = home.findViewById(R.id.rvNews);
        View btnLoadMore = home.findViewById(R.id.btnLoadMore);
        SwipeRefreshLayout pullToRefresh = home.findViewById(R.id.pullToRefresh);
        // With Posts refused, load more keeps its button, hides the progress bar and toasts the
        // connection message.
        FirebaseFirestore.denyAccess("Posts");
        btnLoadMore.performClick();
        AppStart.idle();
        assertEquals(View.VISIBLE, btnLoadMore.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.progressbar).getVisibility());
        assertEquals("تأكد من الاتصال بالانترنت", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Refreshing is forced on first, so the check after the failed refresh proves the code
        // turned it off; the list keeps its 20 rows.
        pullToRefresh.setRefreshing(true);
        refresh(home);
        assertFalse(pullToRefresh.isRefreshing());
        assertEquals("تأكد من الاتصال بالانترنت", ShadowToast.getTextOfLatestToast());
        assertEquals(20, rvNews.getAdapter().getItemCount());

        ShadowToast.reset();
        // With Posts still refused and Notification also refused, a fresh launch shows an empty
        // feed, the connection toast and no dialog.
        FirebaseFirestore.denyAccess("Notification");
        home = (MainActivity) AppStart.launch();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("تأكد من الاتصال بالانترنت", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.rvNews)).getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void fivePicturesShowTheirCountInSixteenSp() throws Exception {
        AppStart.prepare();
        SocialPostModel post = new SocialPostModel(AUTHOR, new ArrayList<>(Collections.nCopies(5, AppStart.PICTURE)),
                "منشور بخمس صور", AppStart.AREA, 1, new ArrayList<SocialUserModel>());
        post.setTimestamp(new Date());
        SocialStore.postToGroup(FirebaseFirestore.getInstance(), "", post);
        AppStart.idle();
        MainActivity home = (MainActivity) AppStart.launch();
        ArrayList<View> counts = new ArrayList<>();
        // Exactly one view in the feed carries the "+1" text for the five-picture post.
        home.findViewById(R.id.rvNews).findViewsWithText(counts, "+1", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, counts.size());
        // getTextSize is in pixels, so 16sp becomes 16 × scaledDensity; under xhdpi at the default
        // font scale that is 16 × 2 = 32 px.
        assertEquals(16 * home.getResources().getDisplayMetrics().scaledDensity, ((TextView) counts.get(0)).getTextSize(), 0.01f);
    }

    @Test
    public void anEmptyAreaSaysToCheckTheConnection() throws Exception {
        AppStart.prepare();
        // Moves the client to area 7, which the test expects to have no posts, so the feed is
        // empty and the load more button stays gone.
        new PrefManger(RuntimeEnvironment.getApplication()).setClientArea(7);
        MainActivity home = (MainActivity) AppStart.launch();
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.rvNews)).getAdapter().getItemCount());
        assertEquals("تأكد من الاتصال بالانترنت", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.findViewById(R.id.btnLoadMore).getVisibility());
    }

    @Test
    public void drawerShowsTheUserAndOpensEachScreen() throws Exception {
        AppStart.prepare();
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity home = (MainActivity) AppStart.launch();
        NavigationView nav = home.findViewById(R.id.nav_view);
        String header = AppStart.texts(nav.getHeaderView(0));
        assertTrue(header, header.contains("أحمد علي\n") && header.contains("01012345678\n"));
        // ids and screens are parallel arrays: selecting the item at index i must start the
        // activity class at the same index.
        int[] ids = {R.id.nav_service_center, R.id.nav_discount, R.id.nav_near, R.id.nav_chat, R.id.nav_galleryCar, R.id.nav_reward, R.id.nav_setting};
        Class<?>[] screens = {CentersCategoriesActivity.class, DiscountActivity.class, RiddingActivity.class, ChatActivity.class,
                BuyAndSellActivity.class, RewardActivity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.onNavigationItemSelected(nav.getMenu().findItem(ids[i]));
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.fabHelp).performClick();
        assertEquals(AskHelpingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBlockedUserGetsTheBlockDialog() throws Exception {
        AppStart.prepare();
        block();
        MainActivity home = (MainActivity) AppStart.launch();
        NavigationView nav = home.findViewById(R.id.nav_view);
        int[] taps = {R.id.nav_chat, R.id.fabNewPost, R.id.fabHelp};
        for (int id : taps) {
            // Clearing dialogs on each pass ensures the block text found comes from that tap, not
            // an earlier one.
            ShadowDialog.reset();
            if (id == R.id.nav_chat) {
                home.onNavigationItemSelected(nav.getMenu().findItem(id));
            } else {
                home.findViewById(id).performClick();
            }
            assertNull(shadowOf(home).getNextStartedActivity());
            // For each of the chat item, the new-post button and the help button, no activity
            // starts and the block dialog appears.
            assertTrue(dialogText().contains("عفوا لقد تم حظرك من استخدام هذه الخدمة"));
        }
    }

    @Test
    public void backWarnsOnceAndClosesOnASecondPressWithinTwoSeconds() throws Exception {
        AppStart.prepare();
        MainActivity home = (MainActivity) AppStart.launch();
        // Presses at 0 s and 2.1 s both only warn, because the second comes after the two-second
        // window; the third, 1.5 s after the second, falls inside the window and finishes the
        // activity.
        home.onBackPressed();
        assertEquals("أضغط رجوع مره أخري للاغلاق", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
