/*
 * Robolectric tests open the weekly reward screen from the home drawer over data written into the
 * in-process FirebaseFirestore. They check its running, no-reward, finished, offline and failing
 * states. competition writes the week's document naming the running competition plus one reward
 * for center c-a, and points writes one user's standing in the area's point table. ScreenSteps
 * helpers build the center, open drawer items and follow started screens, and assertClosed checks
 * that a failure closed the screen with a toast.
 */
package com.galtalio.carmasrclub;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galtalio.carmasrclub.activities.MainActivity;
import com.galtalio.carmasrclub.activities.sections.RewardActivity;
import com.galtalio.carmasrclub.layers.DateTimeFormating;
import com.galtalio.carmasrclub.models.RewardModel;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.galtalio.carmasrclub.ScreenSteps.center;
import static com.galtalio.carmasrclub.ScreenSteps.next;
import static com.galtalio.carmasrclub.ScreenSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {

    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    /**
     * Week document 0 names the running competition, while the reward is always written into
     * subcollection 5, so only a runningId of 5 points at it; running says whether that
     * competition is still open.
     */
    private void competition(Object runningId, boolean running) {
        Map<String, Object> week = new HashMap<>();
        week.put("RunningCompetionID", runningId);
        db.collection("WeeklyReward").document("0").set(week);
        db.collection("WeeklyReward").document("0").collection("5").document("r").set(new RewardModel("c-a",
                "غسيل مجاني", null, AppStart.PICTURE, AppStart.PICTURE, AppStart.PICTURE, 5, running));
    }

    /**
     * Each user gets one document, keyed by user id, under UserPoints, the area and subcollection
     * 5; it holds the name and picture the winners list shows.
     */
    private void points(String userId, String name, long points) {
        Map<String, Object> row = new HashMap<>();
        row.put("points", points);
        row.put("userName", name);
        row.put("pictureUrl", AppStart.PICTURE);
        db.collection("UserPoints").document(String.valueOf(AppStart.AREA)).collection("5").document(userId).set(row);
    }

    /**
     * The winners screen lists users by descending points, each name followed by its points line,
     * and only the first row gets the win icon.
     */
    private static void assertWinners(Activity from) throws Exception {
        Activity winners = next(from);
        RecyclerView rvWinners = winners.findViewById(R.id.rvWinners);
        assertEquals("سارة\n50  نقطة \nأحمد علي\n10  نقطة \nمحمد\n5  نقطة \n", AppStart.texts(rvWinners));
        assertNotNull(((ImageView) row(rvWinners, 0).findViewById(R.id.ivIsWin)).getDrawable());
        assertNull(((ImageView) row(rvWinners, 1).findViewById(R.id.ivIsWin)).getDrawable());
    }

    /**
     * A running reward shows its center's details, pictures and rating. Each press of the ad
     * button adds 10 points for the signed-in user, stored with the user's name and picture and
     * reloaded when the screen reopens.
     */
    @Test
    public void aRunningRewardShowsItsCenterAndTheAdAddsPoints() throws Exception {
        AppStart.prepare();
        // Center c-a is the one the reward names, so the screen can load its details.
        db.collection("CenterServices").document("c-a").set(center("مركز أ", AppStart.AREA, 1, 1));
        competition(5, true);
        points("user-3", "سارة", 50);
        points("user-4", "محمد", 5);
        Activity home = AppStart.launch();
        Activity reward = ScreenSteps.drawer(home, R.id.nav_reward);
        String shown = AppStart.texts(reward.getWindow().getDecorView());
        // Hours are expected as DateTimeFormating renders 8 and 20 hours given in milliseconds,
        // that is 28800000 and 72000000.
        for (String text : new String[]{"غسيل مجاني", "مركز أ", "شارع التحرير", "خدمة سريعة",
                DateTimeFormating.timeFormating(8 * 3600000L), DateTimeFormating.timeFormating(20 * 3600000L)}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // The reward's three pictures give three pager pages.
        assertEquals(3, ((ViewPager) reward.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(4.5f, ((RatingBar) reward.findViewById(R.id.myRatingBar)).getRating(), 0.01f);
        TextView tvPointCount = reward.findViewById(R.id.tvPointCount);
        assertEquals("0", tvPointCount.getText().toString());

        // Starting from 0 with no stored row for the user, the press stores 10, which then ranks
        // the user between the 50 and 5 rows in the winners list.
        reward.findViewById(R.id.btnOk).performClick();
        AppStart.idle();
        assertEquals("10", tvPointCount.getText().toString());
        Map<String, Object> stored = db.collection("UserPoints").document(String.valueOf(AppStart.AREA)).collection("5")
                .document(AppStart.USER_ID).get().getResult().getData();
        assertEquals(10L, stored.get("points"));
        assertEquals("أحمد علي", stored.get("userName"));
        assertEquals(AppStart.PICTURE, stored.get("pictureUrl"));

        reward.findViewById(R.id.btnCompet).performClick();
        assertWinners(reward);

        // Reopened from the drawer, the screen reads the stored 10, and the next press brings it
        // to 20.
        reward = ScreenSteps.drawer(home, R.id.nav_reward);
        tvPointCount = reward.findViewById(R.id.tvPointCount);
        assertEquals("10", tvPointCount.getText().toString());
        reward.findViewById(R.id.btnOk).performClick();
        AppStart.idle();
        assertEquals("20", tvPointCount.getText().toString());
    }

    /**
     * runningId -1 shows the no-reward view, id 5 with running false shows the result view leading
     * to the same winners list, and no active network shows the no-internet view. Each of these
     * hides the main container.
     */
    @Test
    public void noNetworkNoRewardAndAFinishedRewardShowTheirViews() throws Exception {
        AppStart.prepare();
        competition(-1, false);
        points("user-3", "سارة", 50);
        // Here the signed-in user's 10 points are written directly, since no ad is pressed.
        points(AppStart.USER_ID, "أحمد علي", 10);
        points("user-4", "محمد", 5);
        Activity home = AppStart.launch();
        Activity reward = ScreenSteps.drawer(home, R.id.nav_reward);
        assertEquals(View.VISIBLE, reward.findViewById(R.id.viewNoReward).getVisibility());
        assertEquals(View.GONE, reward.findViewById(R.id.viewContainer).getVisibility());

        competition(5, false);
        reward = ScreenSteps.drawer(home, R.id.nav_reward);
        assertEquals(View.VISIBLE, reward.findViewById(R.id.viewResult).getVisibility());
        assertEquals(View.GONE, reward.findViewById(R.id.viewContainer).getVisibility());
        reward.findViewById(R.id.btnResult).performClick();
        assertWinners(reward);

        // Clearing the active network info makes the device look offline for the next opening.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        reward = ScreenSteps.drawer(home, R.id.nav_reward);
        assertEquals(View.VISIBLE, reward.findViewById(R.id.viewNoInternet).getVisibility());
        assertEquals(View.GONE, reward.findViewById(R.id.viewContainer).getVisibility());
    }

    /**
     * A failure must finish the screen, dismiss the latest dialog and show the given toast. Toasts
     * are then reset so the next check cannot see this one.
     */
    private static void assertClosed(Activity reward, String toast) {
        assertTrue(reward.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    /**
     * Without center c-a the screen closes with a toast, and refusing UserPoints and then
     * CenterServices also close it with their toasts.
     */
    @Test
    public void aMissingCenterAndFailedReadsCloseTheScreen() throws Exception {
        AppStart.prepare();
        competition(5, true);
        Activity home = AppStart.launch();
        assertClosed(ScreenSteps.drawer(home, R.id.nav_reward), "حدث خطا ما يرجي التأكد من وجود انترنيت");

        db.collection("CenterServices").document("c-a").set(center("مركز أ", AppStart.AREA, 1, 1));
        FirebaseFirestore.denyAccess("UserPoints");
        assertClosed(ScreenSteps.drawer(home, R.id.nav_reward), "يوجد خطا بالانترنت");
        FirebaseFirestore.denyAccess("CenterServices");
        assertClosed(ScreenSteps.drawer(home, R.id.nav_reward), "حدث خطا ما يرجي التأكد من وجود انترنيت");

        // the week's document is read, then the competition's query is refused
        ((MainActivity) home).onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_reward));
        // The controller is only created before WeeklyReward is refused and is started and resumed
        // after, so the refusal falls between those two stages.
        ActivityController<RewardActivity> controller = Robolectric.buildActivity(RewardActivity.class, shadowOf(home).getNextStartedActivity()).create();
        FirebaseFirestore.denyAccess("WeeklyReward");
        controller.start().resume().visible();
        AppStart.idle();
        assertClosed(controller.get(), "حدث خطا ما يرجي التأكد من وجود انترنيت");
    }
}
