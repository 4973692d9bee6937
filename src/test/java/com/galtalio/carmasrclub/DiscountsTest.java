/*
 * Robolectric tests of the discounts screens. Each test seeds Firestore through AppStart.prepare
 * and direct writes to CenterServices, Discounts and UsersInAreas, then opens the discounts list
 * from the drawer with ScreenSteps. One test checks which discounts are listed, in what order, and
 * what the details screen shows for one of them. The others drive the add form as a center
 * account, checking field errors, the stored pending discount and the block dialog. They also
 * check that refused Firestore access leaves the screens usable, with no dialog left showing.
 */
package com.galtalio.carmasrclub;

import android.app.Activity;
import android.graphics.Paint;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.layers.DateTimeFormating;
import com.galtalio.carmasrclub.models.DiscountModel;
import com.galtalio.carmasrclub.models.UserModel;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.galtalio.carmasrclub.ScreenSteps.center;
import static com.galtalio.carmasrclub.ScreenSteps.next;
import static com.galtalio.carmasrclub.ScreenSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscountsTest {

    /**
     * One day in milliseconds, 24 × 3,600,000 = 86,400,000; the long literal keeps the product in
     * long arithmetic, and tests add or subtract it from now to put a limit time in the future or
     * the past.
     */
    private static final long DAY = 24 * 3600000L;
    /**
     * Tests write through the default Firestore instance, so the screens launched afterwards read
     * the same data.
     */
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    /**
     * Adds one discount of center c-a with the given name, area, approval flag, priority and limit
     * time; its prices 150 and 200 are the ones the details screen is later expected to show as
     * new price and struck-through old price.
     */
    private void discount(String name, int area, int approved, int priority, long limitTime) {
        DiscountModel discount = new DiscountModel("c-a", "مركز أ", "تغيير زيت مجاني", name, AppStart.PICTURE,
                150, 200, limitTime, System.currentTimeMillis(), area);
        discount.setApproved(approved);
        discount.setPriority(priority);
        db.collection("Discounts").add(discount);
    }

    // The account of center c-a, signed in, on the discounts screen.
    private Activity centerAccountOnDiscounts() throws Exception {
        AppStart.prepare();
        // Assertions on the details screen expect the address, category and opening hours that the
        // center document written here supplies to it.
        db.collection("CenterServices").document("c-a").set(center("مركز أ", AppStart.AREA, 1, 1));
        // The signed-in user's document names c-a as its center, which is what makes the add form
        // show "مركز أ" and store centerId c-a with this user's area.
        db.collection("UsersInAreas").document(AppStart.USER_ID).set(new UserModel("ahmed@mail.example", "أحمد علي",
                "password", "01012345678", AppStart.PICTURE, 1, AppStart.AREA, 0, false, true, "c-a",
                new GeoPoint(30.04, 31.23), true, false, "token-1", true));
        return ScreenSteps.drawer(AppStart.launch(), R.id.nav_discount);
    }

    /**
     * The toolbar's action_settings item acts as the add button on the discounts list; this
     * returns null when the menu lacks it, as the first test expects when no center account is set
     * up.
     */
    private static MenuItem addAction(Activity discounts) {
        return ((Toolbar) discounts.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_settings);
    }

    /**
     * Gathers the texts under the activity's decor view through AppStart.texts, so one contains
     * check can search the whole screen.
     */
    private static String shown(Activity activity) {
        return AppStart.texts(activity.getWindow().getDecorView());
    }

    /**
     * Of the five discounts, the pending one (approved 0), the expired one (now − DAY) and the one
     * in AREA + 1 should be filtered out, leaving 2 rows.
     */
    @Test
    public void approvedDiscountsOfTheAreaAreListedAndADiscountShowsItsCenter() throws Exception {
        AppStart.prepare();
        long now = System.currentTimeMillis();
        db.collection("CenterServices").document("c-a").set(center("مركز أ", AppStart.AREA, 1, 1));
        discount("خصم عادي", AppStart.AREA, 1, 1, now + 2 * DAY);
        discount("خصم مميز", AppStart.AREA, 1, 0, now + DAY);
        discount("خصم معلق", AppStart.AREA, 0, 0, now + DAY);
        discount("خصم منتهي", AppStart.AREA, 1, 0, now - DAY);
        discount("خصم بعيد", AppStart.AREA + 1, 1, 0, now + DAY);
        Activity discounts = ScreenSteps.drawer(AppStart.launch(), R.id.nav_discount);
        // The add action is absent here, because this test never stores a center account for the
        // user.
        assertNull(addAction(discounts));
        RecyclerView rvDiscounts = discounts.findViewById(R.id.rvDiscounts);
        assertEquals(2, rvDiscounts.getAdapter().getItemCount());
        String shown = AppStart.texts(rvDiscounts);
        // The priority-0 discount must appear before the priority-1 one even though its limit time
        // is earlier; the shown text is the failure message.
        assertTrue(shown, shown.indexOf("خصم مميز") >= 0 && shown.indexOf("خصم مميز") < shown.indexOf("خصم عادي"));

        // Row 0 is the priority-0 discount, so its details are what the loop below checks.
        row(rvDiscounts, 0).findViewById(R.id.viewClick).performClick();
        Activity details = next(discounts);
        shown = shown(details);
        // Only the name, both prices and the description come from the discount itself; the
        // category, street and the 8:00 and 20:00 hours (given as milliseconds since midnight) are
        // not in it, so the details screen must have read them from the c-a center document.
        for (String text : new String[]{"خصم مميز", "مركز أ", "200 جنية", "150 جنية", "تغيير زيت مجاني",
                DateTimeFormating.dateFormating(now + DAY), "كهرباء", "شارع التحرير",
                DateTimeFormating.timeFormating(8 * 3600000L), DateTimeFormating.timeFormating(20 * 3600000L)}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        TextView tvOldPrice = details.findViewById(R.id.tvOldPrice);
        assertEquals("200 جنية", tvOldPrice.getText().toString());
        // The old price is drawn with the strike-through paint flag.
        assertTrue((tvOldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // The one-slot array lets the anonymous callback hand the map back out; AppStart.idle
        // below gives the async callback its chance to run before the markers are read.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((FragmentActivity) details).getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map[0] = googleMap;
                    }
                });
        AppStart.idle();
        boolean atCenter = false;
        for (com.google.android.gms.maps.model.Marker marker : map[0].getMarkers()) {
            LatLng at = marker.getPosition();
            // The |= keeps the result true once any marker sits exactly on the center's location,
            // whatever other markers the map holds.
            atCenter |= at.latitude == 30.05 && at.longitude == 31.24;
        }
        assertTrue(atCenter);
        // Call and Facebook taps must start activities whose data URIs are the center's phone
        // number and link.
        details.findViewById(R.id.ivCall).performClick();
        assertEquals("tel:0225551234", shadowOf(details).getNextStartedActivity().getDataString());
        details.findViewById(R.id.ivFaceBook).performClick();
        assertEquals("https://facebook.example/1", shadowOf(details).getNextStartedActivity().getDataString());
    }

    @Test
    public void aCenterAccountAddsAValidDiscountPendingAndABlockedOneCannot() throws Exception {
        Activity discounts = centerAccountOnDiscounts();
        // No discounts exist yet, so the empty view is shown.
        assertEquals(View.VISIBLE, discounts.findViewById(R.id.viewEmpty).getVisibility());
        discounts.onOptionsItemSelected(addAction(discounts));
        Activity add = next(discounts);
        assertEquals("مركز أ", ((EditText) add.findViewById(R.id.etCenterName)).getText().toString());
        MenuItem save = ((Toolbar) add.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_settings);
        // Saving the blank form is expected to set the "فارغ" error on the name field.
        add.onOptionsItemSelected(save);
        assertEquals("فارغ", ((TextInputLayout) add.findViewById(R.id.tilDiscountName)).getError());
        ((EditText) add.findViewById(R.id.etDiscountName)).setText("خصم الصيف");
        ((EditText) add.findViewById(R.id.etBeforePrice)).setText("300");
        ((EditText) add.findViewById(R.id.etAfterPrice)).setText("250");
        ((EditText) add.findViewById(R.id.etAdDescription)).setText("على كل الخدمات");
        // Limits of 0 and 8 days both fall outside 1 to 7 and get the same error; the count check
        // after the loop proves neither attempt stored anything.
        for (String limit : new String[]{"0", "8"}) {
            ((EditText) add.findViewById(R.id.etLimit)).setText(limit);
            add.onOptionsItemSelected(save);
            assertEquals("حد أدني يوم و حد أقصي 7 ايام", ((TextInputLayout) add.findViewById(R.id.tilLimit)).getError());
        }
        assertEquals(0, db.collection("Discounts").get().getResult().size());
        ((EditText) add.findViewById(R.id.etLimit)).setText("3");
        // Capturing the time before the save bounds the stored limit: with 3 days it must fall
        // between before + 3 × DAY and the time after the save + 3 × DAY.
        long before = System.currentTimeMillis();
        add.onOptionsItemSelected(save);
        AppStart.idle();
        List<DocumentSnapshot> saved = db.collection("Discounts").get().getResult().getDocuments();
        assertEquals(1, saved.size());
        DiscountModel discount = saved.get(0).toObject(DiscountModel.class);
        // New discounts are stored pending, with approved 0.
        assertEquals(0, discount.getApproved());
        assertEquals("خصم الصيف", discount.getDiscountName());
        assertEquals(250, discount.getAfterPrice());
        assertEquals(300, discount.getBeforePrice());
        assertEquals("c-a", discount.getCenterId());
        assertEquals(AppStart.AREA, discount.getArea());
        assertTrue(discount.getLimitTime() >= before + 3 * DAY && discount.getLimitTime() <= System.currentTimeMillis() + 3 * DAY);
        assertEquals("تم أضافة الخصم و بأنتظار الموافقة", ShadowToast.getTextOfLatestToast());
        // A successful save shows the pending-approval toast and closes the add screen.
        assertTrue(add.isFinishing());

        // Setting active to 0 in PrefManger marks the account blocked, so the add action starts
        // nothing and opens a dialog saying the account is blocked.
        new PrefManger(discounts).setActive(0);
        discounts.onOptionsItemSelected(addAction(discounts));
        assertNull(shadowOf(discounts).getNextStartedActivity());
        assertTrue(shown(discounts), AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("لقد تم حظرك"));
    }

    @Test
    public void aDiscountWithoutItsCenterAndRefusedReadsKeepTheScreensUp() throws Exception {
        AppStart.prepare();
        // No c-a center document is written in this test, so the details screen has no center to
        // read.
        discount("خصم مميز", AppStart.AREA, 1, 0, System.currentTimeMillis() + DAY);
        Activity home = AppStart.launch();
        Activity discounts = ScreenSteps.drawer(home, R.id.nav_discount);
        RecyclerView rvDiscounts = discounts.findViewById(R.id.rvDiscounts);
        row(rvDiscounts, 0).findViewById(R.id.viewClick).performClick();
        Activity details = next(discounts);
        details.findViewById(R.id.ivCall).performClick();
        details.findViewById(R.id.ivFaceBook).performClick();
        // Neither the call tap nor the Facebook tap may start an activity when the center is
        // missing.
        assertNull(shadowOf(details).getNextStartedActivity());

        // With center reads refused, the details screen still opens with the discount's name and
        // no dialog left showing.
        FirebaseFirestore.denyAccess("CenterServices");
        row(rvDiscounts, 0).findViewById(R.id.viewClick).performClick();
        details = next(discounts);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shown(details), shown(details).contains("خصم مميز"));
        // Reopening the list with discount reads refused must not leave a dialog showing either.
        FirebaseFirestore.denyAccess("Discounts");
        ScreenSteps.drawer(home, R.id.nav_discount);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRefusedSaveOrCenterReadShowsTheErrorNotSuccess() throws Exception {
        Activity discounts = centerAccountOnDiscounts();
        discounts.onOptionsItemSelected(addAction(discounts));
        Activity add = next(discounts);
        ((EditText) add.findViewById(R.id.etDiscountName)).setText("خصم الصيف");
        ((EditText) add.findViewById(R.id.etBeforePrice)).setText("300");
        ((EditText) add.findViewById(R.id.etAfterPrice)).setText("250");
        ((EditText) add.findViewById(R.id.etLimit)).setText("3");
        ((EditText) add.findViewById(R.id.etAdDescription)).setText("على كل الخدمات");
        // With the Discounts write refused, the save shows the error toast, leaves the add screen
        // open for another try and no dialog showing.
        FirebaseFirestore.denyAccess("Discounts");
        add.onOptionsItemSelected(((Toolbar) add.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_settings));
        AppStart.idle();
        assertEquals("حدث خطا ما  يرجي اعادة المحاولة", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Refusing the center read makes the add screen show the error toast and finish itself;
        // resetting the toasts first makes sure the toast comes from this attempt.
        FirebaseFirestore.denyAccess("CenterServices");
        ShadowToast.reset();
        discounts.onOptionsItemSelected(addAction(discounts));
        add = next(discounts);
        assertEquals("حدث خطا ما  يرجي اعادة المحاولة", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
    }
}
