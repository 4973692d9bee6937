/*
 * Drives the car gallery from the home drawer through four screens: the ad list, the advanced
 * search screen, ad details with report and call, and the add-ad form with its picture picker and
 * upload. setUp signs a user in and seeds two Areas documents, and ad writes a SellCarModel to
 * CarGallery. Robolectric does not start activities by itself, so next builds whatever the last
 * started intent names, and back hands a child's result to its parent. search and addForm chain
 * these for the two flows that return results. tearDown clears storage.dir and the shared picture
 * paths that the upload test fills.
 */
package com.galtalio.carmasrclub;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galtalio.carmasrclub.activities.MainActivity;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.layers.DefaultData;
import com.galtalio.carmasrclub.models.SellCarModel;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarGalleryTest {
    /**
     * A fresh folder per test for the picked pictures and the upload storage, deleted afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private FirebaseFirestore db;
    /**
     * One clock reading per test, so ad times derived from it order exactly as written.
     */
    private long now = System.currentTimeMillis();

    @After
    public void tearDown() {
        System.clearProperty("storage.dir");
        // The paths list is static and outlives the test instance, so it is emptied here to keep
        // later tests from seeing these files.
        CreatePostTest.Pictures.paths.clear();
    }

    @Before
    public void setUp() {
        AppStart.prepare();
        db = FirebaseFirestore.getInstance();
        // area ids are not list positions: the search must send the id
        area("1", "القاهرة");
        area("2", "الجيزة");
        AppStart.idle();
    }

    private void area(String id, String name) {
        HashMap<String, Object> data = new HashMap<>();
        // An Areas document carries only a Name. The search list and the details screen show that
        // name.
        data.put("Name", name);
        db.collection("Areas").document(id).set(data);
    }

    private void ad(String name, int type, int model, int year, int km, int fetes, int price, int area, long time) {
        SellCarModel ad = new SellCarModel();
        ad.setAdName(name);
        ad.setCarType(type);
        ad.setCarModel(model);
        ad.setCarYear(year);
        ad.setKiloMeter(km);
        ad.setCarFetes(fetes);
        ad.setPrice(price);
        ad.setArea(area);
        ad.setTime(time);
        ad.setNotes("ملاحظات " + name);
        ad.setUserName("بائع " + name);
        ad.setUserPhone("01098765432");
        // Two pictures per ad, so the details pager has two pages.
        ad.setPictures(new ArrayList<>(Arrays.asList(AppStart.PICTURE, AppStart.PICTURE)));
        // Firestore generates the document id. The details screen receives it as the id extra, and
        // report reads it to find the ad's Reports collection.
        db.collection("CarGallery").add(ad);
        AppStart.idle();
    }

    /** The gallery as the drawer of the home screen opens it. */
    private Activity gallery() throws Exception {
        MainActivity home = (MainActivity) AppStart.launch();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Calls the drawer item's handler directly. It starts the gallery by intent, which next
        // then builds.
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_galleryCar));
        return next(home);
    }

    /** Starts the activity that from asked for last, by the intent it sent. */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // An implicit intent has no component, so the class comes from the activity the package
        // manager resolves for it.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : from.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), new Intent(intent)).setup().get();
        AppStart.idle();
        return activity;
    }

    /** Hands the result of child back to parent, as leaving child does. */
    private static void back(Activity parent, Activity child, Intent request) {
        // Delivers the child's result code and data to the parent for the given request. The
        // request must be the intent the parent started, so callers peek at it before next
        // consumes it.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppStart.idle();
    }

    private static RecyclerView list(Activity gallery) {
        return gallery.findViewById(R.id.rvCars);
    }

    private static String row(Activity gallery, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so only
        // rows on screen can be read.
        return AppStart.texts(list(gallery).findViewHolderForAdapterPosition(position).itemView);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the field and picks the item at position in its list dialog. */
    private static void choose(Activity activity, int field, int position) {
        activity.findViewById(field).performClick();
        AppStart.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
        AppStart.idle();
    }

    private static int year(int year) {
        // The year list puts the current year at position 0, one further per earlier year. So
        // year(2015) is the number of years since 2015, and the field then shows 2015.
        return Calendar.getInstance().get(Calendar.YEAR) - year;
    }

    /** Opens the price dialog, types the bounds ("" leaves one empty) and confirms. */
    private static void price(Activity search, String min, String max) {
        search.findViewById(R.id.etPrice).performClick();
        AppStart.idle();
        // The price dialog is a framework AlertDialog, unlike the support AlertDialog that choose
        // casts to.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etMinPrice)).setText(min);
        ((EditText) dialog.findViewById(R.id.etMaxPrice)).setText(max);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle();
    }

    /** Runs a search: opens the search screen from the bar, lets fill pick filters, taps search. */
    private interface Filters {
        void fill(Activity search);
    }

    private static void search(Activity gallery, Filters filters) throws Exception {
        gallery.findViewById(R.id.viewSearch).performClick();
        // peek leaves the intent for next to consume. The same intent is passed to back later as
        // the request.
        Intent request = shadowOf(gallery).peekNextStartedActivity();
        Activity search = next(gallery);
        filters.fill(search);
        search.findViewById(R.id.btnSearch).performClick();
        // The search screen returns its filters as a result, and the list counts below show the
        // gallery reloading from them.
        back(gallery, search, request);
    }

    @Test
    public void galleryShowsAdsNewestFirstOrEmptyAndHidesTheSearchBarWhileScrollingDown() throws Exception {
        Activity empty = gallery();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.viewEmpty).getVisibility());
        assertEquals(View.GONE, list(empty).getVisibility());

        for (int i = 0; i < 8; i++) {
            // Eight ads a minute apart, with i=7 the newest. Newest first puts ad 7 in row 0 and
            // ad 6 in row 1.
            ad("سيارة " + i, 11, 0, 2015, 1, 0, 100000, 1, now - (8 - i) * 60000L);
        }
        Activity gallery = gallery();
        assertEquals(8, list(gallery).getAdapter().getItemCount());
        assertTrue(row(gallery, 0), row(gallery, 0).contains("سيارة 7"));
        assertTrue(row(gallery, 1), row(gallery, 1).contains("سيارة 6"));
        assertEquals(View.GONE, gallery.findViewById(R.id.viewEmpty).getVisibility());

        View bar = gallery.findViewById(R.id.viewSearch);
        // Scrolling down 300 pixels hides the bar, and scrolling back 100 shows it again, so the
        // bar follows scroll direction, not the top of the list.
        list(gallery).scrollBy(0, 300);
        assertEquals(View.GONE, bar.getVisibility());
        list(gallery).scrollBy(0, -100);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void advancedSearchShowsOnlyMatchingAdsAndEachSearchReplacesTheLast() throws Exception {
        // The wanted ad: type 11, model 2, year 2015, km 3, fetes 1, price 150000, area 2. The
        // next three fail on price above 200000, on area 1, and on several fields with price
        // 90000.
        ad("المطلوبة", 11, 2, 2015, 3, 1, 150000, 2, now);
        ad("أغلى", 11, 2, 2015, 3, 1, 300000, 2, now - 1000);
        ad("منطقة أخرى", 11, 2, 2015, 3, 1, 150000, 1, now - 2000);
        ad("أرخص", 9, 0, 2010, 5, 0, 90000, 2, now - 3000);
        // each differs from the wanted one in one field only
        ad("نوع آخر", 10, 2, 2015, 3, 1, 150000, 2, now - 4000);
        ad("موديل آخر", 11, 3, 2015, 3, 1, 150000, 2, now - 5000);
        ad("سنة أخرى", 11, 2, 2016, 3, 1, 150000, 2, now - 6000);
        ad("عداد آخر", 11, 2, 2015, 4, 1, 150000, 2, now - 7000);
        ad("ناقل آخر", 11, 2, 2015, 3, 2, 150000, 2, now - 8000);
        Activity gallery = gallery();
        // All nine ads show before any filter.
        assertEquals(9, list(gallery).getAdapter().getItemCount());

        search(gallery, new Filters() {
            public void fill(Activity search) {
                search.findViewById(R.id.etCarModel).performClick();
                // Tapping model before a type is chosen shows a toast instead of a list.
                assertEquals("أختر نوع العربية أولا", ShadowToast.getTextOfLatestToast());
                // Type 9, then a model, then type 11: the field shows the new type name and the
                // model is cleared, so a model from another type cannot stay chosen.
                choose(search, R.id.etCarType, 9);
                choose(search, R.id.etCarModel, 1);
                choose(search, R.id.etCarType, 11);
                assertEquals("تويوتا", text(search, R.id.etCarType));
                assertEquals("", text(search, R.id.etCarModel));
                choose(search, R.id.etCarModel, 2);
                choose(search, R.id.etCarYear, year(2015));
                assertEquals("2015", text(search, R.id.etCarYear));
                choose(search, R.id.etCarKiloMeter, 3);
                choose(search, R.id.etCarFetes, 1);
                // Position 1 of the area list is the document with id 2, so the filter matches the
                // wanted ad's area 2.
                choose(search, R.id.etArea, 1);
                assertEquals("الجيزة", text(search, R.id.etArea));
                // An empty minimum leaves nothing before the separator in the field. The 200000
                // maximum excludes the 300000 ad.
                price(search, "", "200000");
                assertEquals(" الي 200000", text(search, R.id.etPrice));
            }
        });
        // Only the ad matching every filter is left. Each one-field variant fails on the field
        // where it differs.
        assertEquals(1, list(gallery).getAdapter().getItemCount());
        assertTrue(row(gallery, 0), row(gallery, 0).contains("المطلوبة"));

        // leaving the search with back keeps the list
        gallery.findViewById(R.id.viewSearch).performClick();
        Intent request = shadowOf(gallery).peekNextStartedActivity();
        Activity left = next(gallery);
        // onBackPressed finishes with a canceled result. back still delivers it, and the list must
        // stay as it was.
        left.onBackPressed();
        back(gallery, left, request);
        assertEquals(1, list(gallery).getAdapter().getItemCount());

        search(gallery, new Filters() {
            public void fill(Activity search) {
                // A new search drops all earlier filters. Only a 100000 minimum is set, so only
                // the 90000 ad falls out, leaving 8.
                price(search, "100000", "");
            }
        });
        assertEquals(8, list(gallery).getAdapter().getItemCount());

        search(gallery, new Filters() {
            public void fill(Activity search) {
                // No ad is from 2000, so the empty view replaces the list.
                choose(search, R.id.etCarYear, year(2000));
            }
        });
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.viewEmpty).getVisibility());
        assertEquals(View.GONE, list(gallery).getVisibility());

        // A search with no filters brings all nine back and shows the list again.
        search(gallery, new Filters() {
            public void fill(Activity search) {
            }
        });
        assertEquals(9, list(gallery).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list(gallery).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.viewEmpty).getVisibility());
    }

    private static Activity details(Activity gallery) throws Exception {
        // Row 0 is the newest ad, so its details open.
        list(gallery).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewClick).performClick();
        return next(gallery);
    }

    /** Taps report, types the reason and confirms; gives the ad's reports after it. */
    private int report(Activity details, String reason) {
        // Returns the number of documents under Reports/CarsGallery/<ad id>, one per accepted
        // report. It reads after idle so the task has completed.
        details.findViewById(R.id.ivReport).performClick();
        AppStart.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etReport)).setText(reason);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        Task<QuerySnapshot> reports = db.collection("Reports").document("CarsGallery")
                .collection(details.getIntent().getStringExtra("id")).get();
        AppStart.idle();
        return reports.getResult().size();
    }

    @Test
    public void detailsShowTheAdWithItsAreaNameAndCallTheSeller() throws Exception {
        ad("كورولا نظيفة", 11, 2, 2015, 3, 1, 150000, 2, now);
        Activity details = details(gallery());
        assertEquals(2, ((ViewPager) details.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("كورولا نظيفة", text(details, R.id.tvAdName));
        assertEquals("تويوتا", text(details, R.id.tvCarType));
        // The expected model title is looked up in DefaultData by type 11 and model 2 rather than
        // written out.
        assertEquals(DefaultData.getCarsModel().get(11).get(2).getTitle(), text(details, R.id.tvCarModel));
        // Codes stored on the ad appear as labels here: km code 3 and fetes code 1 become text.
        // The price text ends with a space and the year text starts with one.
        assertEquals("من ثلاثين الي أربعين الف", text(details, R.id.tvKiloMeter));
        assertEquals("ستيبترونيك", text(details, R.id.tvCarFetes));
        assertEquals("150000 جنية ", text(details, R.id.tvPrice));
        assertEquals(" سنة 2015", text(details, R.id.tvCarYear));
        // The expected date uses dd/MM/yyyy in the default locale, so it matches the screen on any
        // locale.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(now)), text(details, R.id.tvDate));
        assertEquals("ملاحظات كورولا نظيفة", text(details, R.id.tvNotes));
        assertEquals("بائع كورولا نظيفة", text(details, R.id.tvUserName));
        assertEquals("الجيزة", text(details, R.id.tvArea));

        details.findViewById(R.id.btnCall).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01098765432", dial.getDataString());
    }

    @Test
    public void aReportNeedsAReasonAndIsTakenOncePerUser() throws Exception {
        ad("كورولا نظيفة", 11, 2, 2015, 3, 1, 150000, 2, now);
        Activity gallery = gallery();
        Activity details = details(gallery);
        // An empty reason is refused before anything is written. The count stays 0, and a toast
        // asks for a reason.
        assertEquals(0, report(details, ""));
        assertEquals("لابد من وضع سبب للبلاغ", ShadowToast.getTextOfLatestToast());
        assertEquals(1, report(details, "إعلان مضلل"));
        // A second report from the same user is not stored. A toast says one was already made, and
        // the report icon is hidden.
        assertEquals(1, report(details, "مرة ثانية"));
        assertEquals("لقد قمت بتقديم بلاغ من قبل", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, details.findViewById(R.id.ivReport).getVisibility());

        // A different session user id lets a second user report the same ad, bringing the count to
        // 2. The details are reopened so the screen checks again for this user.
        new PrefManger(details).setUserId("user-3");
        assertEquals(2, report(details(gallery), "سعر غير حقيقي"));
    }

    @Test
    public void failedReadsTakeTheLoadingDialogDown() throws Exception {
        ad("كورولا نظيفة", 11, 2, 2015, 3, 1, 150000, 2, now);
        Activity details = details(gallery());
        // Later reads of Reports fail. Each step then checks that the loading dialog was closed,
        // not left showing.
        FirebaseFirestore.denyAccess("Reports");
        details.findViewById(R.id.ivReport).performClick();
        AppStart.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etReport)).setText("إعلان مضلل");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With CarGallery refused, both the first load and a search must still close the dialog.
        FirebaseFirestore.denyAccess("CarGallery");
        Activity gallery = gallery();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        search(gallery, new Filters() {
            public void fill(Activity search) {
            }
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With Areas refused, opening the search screen, which loads the area list, must also
        // close it.
        FirebaseFirestore.denyAccess("Areas");
        gallery.findViewById(R.id.viewSearch).performClick();
        next(gallery);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private File picture(String name) throws Exception {
        File file = tmp.newFile(name);
        // Copies the launcher icon from the source tree by a relative path, so the test must run
        // from the project root.
        Files.copy(new File("src/main/res/mipmap/ic_launcher.png").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /** The add action of the gallery's action bar. */
    private static MenuItem add(Activity gallery) {
        // The add action sits in the toolbar menu under the action_settings id.
        return ((Toolbar) gallery.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_settings);
    }

    private static Activity addForm(Activity gallery) throws Exception {
        gallery.onOptionsItemSelected(add(gallery));
        AppStart.idle();
        return next(gallery);
    }

    @Test
    public void newAdUploadsThePickedPicturesAndShowsFirstInTheGallery() throws Exception {
        ad("قديمة", 9, 0, 2010, 5, 0, 90000, 1, now - 60000);
        File storage = tmp.newFolder("storage");
        // Uploads go into this test's folder. Each saved picture URL is later checked to point at
        // a file inside it.
        System.setProperty("storage.dir", storage.getPath());
        CreatePostTest.Pictures.paths.clear();
        // CreatePostTest.Pictures reports these two files as the device's pictures, so the picker
        // grid shows exactly them.
        CreatePostTest.Pictures.paths.addAll(Arrays.asList(picture("a.png").getPath(), picture("b.png").getPath()));
        // Registered under the media authority, so MediaStore queries reach this provider.
        Robolectric.setupContentProvider(CreatePostTest.Pictures.class, "media");
        // Granted before the picker opens, so its picture query can run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Activity gallery = gallery();
        PrefManger session = new PrefManger(gallery);
        // While active is 0, the add action shows the blocked dialog and starts nothing. Setting
        // it back to 1 lets the form open.
        session.setActive(0);
        gallery.onOptionsItemSelected(add(gallery));
        AppStart.idle();
        assertTrue(AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("لقد تم حظرك"));
        assertNull(shadowOf(gallery).getNextStartedActivity());
        session.setActive(1);
        Activity form = addForm(gallery);

        ((EditText) form.findViewById(R.id.etAdName)).setText("هيونداي للبيع");
        // Type 48, model 1, the 2018 position and km 4 are saved as 48, 1, 2018 and 4, as asserted
        // below. Fetes is set by the spinner below.
        choose(form, R.id.etCarType, 48);
        choose(form, R.id.etCarModel, 1);
        choose(form, R.id.etCarYear, year(2018));
        choose(form, R.id.etCarKiloMeter, 4);
        ((Spinner) form.findViewById(R.id.spCarFetes)).setSelection(2);
        ((EditText) form.findViewById(R.id.etPrice)).setText("250000");
        ((EditText) form.findViewById(R.id.etNotes)).setText("حالة ممتازة");
        form.findViewById(R.id.btnAddImages).performClick();
        Intent pick = shadowOf(form).peekNextStartedActivity();
        Activity picker = next(form);
        GridView grid = picker.findViewById(R.id.gvGallery);
        assertEquals(2, grid.getAdapter().getCount());
        // The second picture is picked before the first, and both are uploaded.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 0, 0);
        picker.findViewById(R.id.btnOk).performClick();
        // The picker's selection reaches the form with the intent that started the picker.
        back(form, picker, pick);
        // Read before saving, so the saved time can be checked not to predate the tap.
        long before = System.currentTimeMillis();
        form.findViewById(R.id.btnSave).performClick();
        AppStart.idle();
        assertEquals("تم اضافة اعلانك", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        Task<QuerySnapshot> ads = db.collection("CarGallery").whereEqualTo("adName", "هيونداي للبيع").get();
        AppStart.idle();
        SellCarModel saved = ads.getResult().getDocuments().get(0).toObject(SellCarModel.class);
        // Spinner position 2 is saved as carFetes 2. The area comes from the session, AREA, since
        // the form has no area field.
        assertEquals(Arrays.asList(48, 1, 2018, 4, 2, 250000, AppStart.AREA),
                Arrays.asList(saved.getCarType(), saved.getCarModel(), saved.getCarYear(), saved.getKiloMeter(),
                        saved.getCarFetes(), saved.getPrice(), saved.getArea()));
        assertEquals("حالة ممتازة", saved.getNotes());
        assertEquals("أحمد علي", saved.getUserName());
        assertEquals("01012345678", saved.getUserPhone());
        assertTrue(saved.getTime() >= before);
        assertEquals(2, saved.getPictures().size());
        for (String url : saved.getPictures()) {
            // Each stored URL parses to the path of a copy under the storage folder.
            File copy = new File(Uri.parse(url).getPath());
            assertTrue(url, copy.isFile() && copy.getPath().startsWith(storage.getPath()));
        }

        // The new ad has the newest time, so a fresh gallery lists it first and its details show
        // its name.
        Activity again = gallery();
        assertTrue(row(again, 0), row(again, 0).contains("هيونداي للبيع"));
        assertEquals("هيونداي للبيع", text(details(again), R.id.tvAdName));
    }

    @Test
    public void newAdRefusesEachMissingFieldWithItsError() throws Exception {
        // Each tap on save comes with one more field filled. The form stops at the first empty
        // field and sets that field's error, in the order name, type, model, year, km, price.
        Activity form = addForm(gallery());
        View save = form.findViewById(R.id.btnSave);
        save.performClick();
        assertEquals("فارغ", error(form, R.id.tilAdName));
        ((EditText) form.findViewById(R.id.etAdName)).setText("هيونداي للبيع");
        save.performClick();
        assertEquals("أختر نوع العربية", error(form, R.id.tilCarType));
        choose(form, R.id.etCarType, 48);
        save.performClick();
        assertEquals("أختر الموديل", error(form, R.id.tilCarModel));
        choose(form, R.id.etCarModel, 1);
        save.performClick();
        assertEquals("أختر سنة الصنع", error(form, R.id.tilCarYear));
        choose(form, R.id.etCarYear, 0);
        save.performClick();
        assertEquals("أختر عدد الكيلومترات", error(form, R.id.tilCarKiloMeter));
        choose(form, R.id.etCarKiloMeter, 4);
        save.performClick();
        assertEquals("فارغ", error(form, R.id.tilPrice));
        ((EditText) form.findViewById(R.id.etPrice)).setText("250000");
        // With every field filled except pictures, a toast asks for pictures, and nothing is
        // written to CarGallery.
        save.performClick();
        AppStart.idle();
        assertEquals("يجب اضافة صور للعربية", ShadowToast.getTextOfLatestToast());
        Task<QuerySnapshot> ads = db.collection("CarGallery").get();
        AppStart.idle();
        assertEquals(0, ads.getResult().size());
    }

    private static String error(Activity activity, int id) {
        // String.valueOf turns a missing error into "null" rather than throwing.
        return String.valueOf(((TextInputLayout) activity.findViewById(id)).getError());
    }
}
