/*
 * Robolectric tests walk the service-centers section the way a user reaches it: home screen,
 * drawer, category grid, a category's center list, then one center's details. centers() seeds two
 * categories and four centers, opens that path and returns the list screen; every test starts from
 * it. It calls AppStart.prepare() before fetching the Firestore instance and writing, and the
 * writes land before the app is launched. The tests check ordering and area filtering, the intents
 * the details screen starts, rating against totals changed by someone else, repeat and blocked
 * voters, and refused reads closing the loading dialog.
 */
package com.galtalio.carmasrclub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;

import com.galtalio.carmasrclub.activities.sections.CentersActivity;
import com.galtalio.carmasrclub.activities.sections.CentersCategoriesActivity;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.layers.DateTimeFormating;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.galtalio.carmasrclub.ScreenSteps.center;
import static com.galtalio.carmasrclub.ScreenSteps.next;
import static com.galtalio.carmasrclub.ScreenSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CentersTest {

    /**
     * Assigned only inside centers(), so category() and any test touching db must run after
     * centers() has set it.
     */
    private FirebaseFirestore db;

    private void category(int id, String name) {
        Map<String, Object> category = new HashMap<>();
        category.put("id", id);
        category.put("name", name);
        // The document id runs opposite to the id field: id 2 is stored as "8" and id 1 as "9",
        // and id 2 is written first. The assertion in centers() still expects id 1's name first,
        // so the grid must be ordering by the id field, not by document id or write order.
        db.collection("Categories").document(String.valueOf(10 - id)).set(category);
    }

    /** Home, the drawer's service centers, the first category; the list of its centers. */
    private Activity centers() throws Exception {
        AppStart.prepare();
        db = FirebaseFirestore.getInstance();
        category(2, "ميكانيكا");
        category(1, "كهرباء");
        // c-b and c-a differ only in the last argument, 1 and 2, and the list test expects c-b
        // above c-a. Both c-far entries use AREA + 1, so neither may appear on this area's
        // screens.
        db.collection("CenterServices").document("c-b").set(center("مركز ب", AppStart.AREA, 1, 1));
        db.collection("CenterServices").document("c-a").set(center("مركز أ", AppStart.AREA, 1, 2));
        db.collection("CenterServices").document("c-far").set(center("مركز بعيد", AppStart.AREA + 1, 1, 0));
        db.collection("CenterServices").document("c-far2").set(center("مركز بعيد 2", AppStart.AREA + 1, 2, 0));
        Activity categories = ScreenSteps.drawer(AppStart.launch(), R.id.nav_service_center);
        RecyclerView rvCategories = categories.findViewById(R.id.rvCategories);
        // The categories are laid out as a two-column grid.
        assertEquals(2, ((GridLayoutManager) rvCategories.getLayoutManager()).getSpanCount());
        assertEquals("كهرباء\nميكانيكا\n", AppStart.texts(rvCategories));
        // Both category rows are tapped, so two screens are started. The two next() calls below
        // take them: the first is returned as the center list, and the second must show its empty
        // view.
        row(rvCategories, 1).findViewById(R.id.tvName).performClick();
        row(rvCategories, 0).findViewById(R.id.tvName).performClick();
        Activity centers = next(categories);
        Activity empty = next(categories);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.viewEmpty).getVisibility());
        return centers;
    }

    @Test
    public void aCategoryListsTheAreasCentersByPriorityAndACenterShowsItsDetails() throws Exception {
        Activity centers = centers();
        RecyclerView rvCenters = centers.findViewById(R.id.rvCenters);
        // Only the two centers seeded in AppStart.AREA count. The two written with AREA + 1 are
        // filtered out.
        assertEquals(2, rvCenters.getAdapter().getItemCount());
        String shown = AppStart.texts(rvCenters);
        // The >= 0 guard is needed because indexOf returns -1 when a name is missing, and -1 would
        // pass the "comes before" comparison.
        assertTrue(shown, shown.indexOf("مركز ب") < shown.indexOf("مركز أ") && shown.indexOf("مركز ب") >= 0);
        row(rvCenters, 0).findViewById(R.id.viewClick).performClick();
        Activity details = next(centers);
        shown = AppStart.texts(details.getWindow().getDecorView());
        // The hours are given in milliseconds (8 h = 28,800,000 ms, 20 h = 72,000,000 ms). They
        // are formatted with the app's own DateTimeFormating, so the test does not depend on the
        // clock format it produces.
        for (String text : new String[]{"مركز ب", "كهرباء", "شارع التحرير", "الجمعة", "خدمة سريعة",
                DateTimeFormating.timeFormating(8 * 3600000L), DateTimeFormating.timeFormating(20 * 3600000L)}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        assertEquals(4.5f, ((RatingBar) details.findViewById(R.id.myRatingBar)).getRating(), 0.01f);
        assertEquals(2, ((ViewPager) details.findViewById(R.id.pager)).getAdapter().getCount());
        details.findViewById(R.id.ivCall).performClick();
        // Each icon tap starts one intent, and the intents are read back in the order the icons
        // were tapped.
        assertEquals("tel:0225551234", shadowOf(details).getNextStartedActivity().getDataString());
        details.findViewById(R.id.ivFaceBook).performClick();
        assertEquals("https://facebook.example/1", shadowOf(details).getNextStartedActivity().getDataString());
        details.findViewById(R.id.ivMap).performClick();
        Intent map = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertTrue(map.getDataString(), map.getDataString().startsWith("geo:") && map.getDataString().contains("30.05"));
        // The full map URI has the form geo:0,0?q=lat,lng(label), with the center's name
        // URI-encoded as the label.
        assertEquals("geo:0,0?q=30.05,31.24(" + Uri.encode("مركز ب") + ")", map.getDataString());
    }

    @Test
    public void aCenterIsRatedOnceAndNotByABlockedUser() throws Exception {
        Activity centers = centers();
        row((RecyclerView) centers.findViewById(R.id.rvCenters), 0).findViewById(R.id.viewClick).performClick();
        Activity details = next(centers);
        details.findViewById(R.id.btnRate).performClick();
        // Idling lets the rate button's work finish so the rating dialog exists before it is
        // looked up.
        AppStart.idle();
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(3);
        // another member votes 4 while this screen still holds the totals it was opened with
        db.collection("CenterServices").document("c-b").update("rateCount", 5, "rateSum", 22);
        // The expected totals are 6 = 5 + 1 and 25 = 22 + 3. They can only be reached if the vote
        // is added on top of the stored totals as they are at submit time.
        rating.findViewById(R.id.rateBtn).performClick();
        AppStart.idle();
        Map<String, Object> center = db.collection("CenterServices").document("c-b").get().getResult().getData();
        assertEquals(6L, center.get("rateCount"));
        assertEquals(25L, center.get("rateSum"));
        // Each vote is kept under UserRates/<center id>/<user id>. Exactly one document is
        // expected, and its RateCount field holds the stars given.
        QuerySnapshot votes = db.collection("UserRates").document("c-b").collection(AppStart.USER_ID).get().getResult();
        assertEquals(1, votes.size());
        assertEquals(3L, votes.getDocuments().get(0).get("RateCount"));

        // A second press by the same user must give the "rated before" toast. The latest dialog
        // then has no rating bar, so the rating dialog was not opened again.
        details.findViewById(R.id.btnRate).performClick();
        AppStart.idle();
        assertEquals("لقد قمت بتقييم المركز من قبل", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar));

        // With the active flag stored as 0 through PrefManger, pressing rate must show a dialog
        // carrying the blocked message instead of the rating dialog.
        new PrefManger(details).setActive(0);
        details.findViewById(R.id.btnRate).performClick();
        String shown = AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("لقد تم حظرك"));
    }

    @Test
    public void refusedReadsCloseTheLoadingDialog() throws Exception {
        Activity centers = centers();
        // From here on, reads of UserRates are refused, so the check made when rate is pressed
        // fails.
        FirebaseFirestore.denyAccess("UserRates");
        row((RecyclerView) centers.findViewById(R.id.rvCenters), 0).findViewById(R.id.viewClick).performClick();
        Activity details = next(centers);
        details.findViewById(R.id.btnRate).performClick();
        AppStart.idle();
        // The failure must both dismiss the loading dialog and show the generic error toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("حدث خطا ما  يرجي اعادة المحاولة", ShadowToast.getTextOfLatestToast());

        FirebaseFirestore.denyAccess("CenterServices");
        // Each screen is built directly, after its own collection is refused: the center list with
        // category id 1, then the category grid. Each must leave its loading dialog closed.
        Robolectric.buildActivity(CentersActivity.class, new Intent().putExtra("id", 1)).setup();
        AppStart.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        FirebaseFirestore.denyAccess("Categories");
        Robolectric.buildActivity(CentersCategoriesActivity.class).setup();
        AppStart.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
