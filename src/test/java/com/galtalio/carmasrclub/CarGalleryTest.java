package com.galtalio.carmasrclub;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galtalio.carmasrclub.activities.MainActivity;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.layers.DefaultData;
import com.galtalio.carmasrclub.models.SellCarModel;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarGalleryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private FirebaseFirestore db;
    private long now = System.currentTimeMillis();

    /** The device's pictures, as MediaStore would list them to the picker. */
    public static class Pictures extends ContentProvider {
        static List<String> paths = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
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
        ad.setUserPhone("0100000000" + name.length());
        ad.setPictures(new ArrayList<>(Arrays.asList(AppStart.PICTURE, AppStart.PICTURE)));
        db.collection("CarGallery").add(ad);
        AppStart.idle();
    }

    /** The gallery as the drawer of the home screen opens it. */
    private Activity gallery() throws Exception {
        MainActivity home = (MainActivity) AppStart.launch();
        NavigationView nav = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_galleryCar));
        return next(home);
    }

    /** Starts the activity that from asked for last, by the intent it sent. */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : from.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        AppStart.idle();
        return activity;
    }

    /** Hands the result of child back to parent, as leaving child does. */
    private static void back(Activity parent, Activity child, Intent request) {
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppStart.idle();
    }

    private static RecyclerView list(Activity gallery) {
        return gallery.findViewById(R.id.rvCars);
    }

    private static String row(Activity gallery, int position) {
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
        return Calendar.getInstance().get(Calendar.YEAR) - year;
    }

    /** Opens the price dialog, types the bounds ("" leaves one empty) and confirms. */
    private static void price(Activity search, String min, String max) {
        search.findViewById(R.id.etPrice).performClick();
        AppStart.idle();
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
        Intent request = shadowOf(gallery).peekNextStartedActivity();
        Activity search = next(gallery);
        filters.fill(search);
        search.findViewById(R.id.btnSearch).performClick();
        back(gallery, search, request);
    }

    @Test
    public void galleryShowsAdsNewestFirstOrEmptyAndHidesTheSearchBarWhileScrollingDown() throws Exception {
        Activity empty = gallery();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.viewEmpty).getVisibility());
        assertEquals(View.GONE, list(empty).getVisibility());

        for (int i = 0; i < 8; i++) {
            ad("سيارة " + i, 11, 0, 2015, 1, 0, 100000, 1, now - (8 - i) * 60000L);
        }
        Activity gallery = gallery();
        assertEquals(8, list(gallery).getAdapter().getItemCount());
        assertTrue(row(gallery, 0), row(gallery, 0).contains("سيارة 7"));
        assertTrue(row(gallery, 1), row(gallery, 1).contains("سيارة 6"));
        assertEquals(View.GONE, gallery.findViewById(R.id.viewEmpty).getVisibility());

        View bar = gallery.findViewById(R.id.viewSearch);
        list(gallery).scrollBy(0, 300);
        assertEquals(View.GONE, bar.getVisibility());
        list(gallery).scrollBy(0, -100);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void advancedSearchShowsOnlyMatchingAdsAndEachSearchReplacesTheLast() throws Exception {
        ad("المطلوبة", 11, 2, 2015, 3, 1, 150000, 2, now);
        ad("أغلى", 11, 2, 2015, 3, 1, 300000, 2, now - 1000);
        ad("منطقة أخرى", 11, 2, 2015, 3, 1, 150000, 1, now - 2000);
        ad("أرخص", 9, 0, 2010, 5, 0, 90000, 2, now - 3000);
        Activity gallery = gallery();
        assertEquals(4, list(gallery).getAdapter().getItemCount());

        search(gallery, new Filters() {
            public void fill(Activity search) {
                search.findViewById(R.id.etCarModel).performClick();
                assertEquals("أختر نوع العربية أولا", ShadowToast.getTextOfLatestToast());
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
                choose(search, R.id.etArea, 1);
                assertEquals("الجيزة", text(search, R.id.etArea));
                price(search, "", "200000");
                assertEquals(" الي 200000", text(search, R.id.etPrice));
            }
        });
        assertEquals(1, list(gallery).getAdapter().getItemCount());
        assertTrue(row(gallery, 0), row(gallery, 0).contains("المطلوبة"));

        // leaving the search with back keeps the list
        gallery.findViewById(R.id.viewSearch).performClick();
        Intent request = shadowOf(gallery).peekNextStartedActivity();
        Activity left = next(gallery);
        left.onBackPressed();
        back(gallery, left, request);
        assertEquals(1, list(gallery).getAdapter().getItemCount());

        search(gallery, new Filters() {
            public void fill(Activity search) {
                price(search, "100000", "");
            }
        });
        assertEquals(3, list(gallery).getAdapter().getItemCount());

        search(gallery, new Filters() {
            public void fill(Activity search) {
                choose(search, R.id.etCarFetes, 2);
            }
        });
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.viewEmpty).getVisibility());
        assertEquals(View.GONE, list(gallery).getVisibility());

        search(gallery, new Filters() {
            public void fill(Activity search) {
            }
        });
        assertEquals(4, list(gallery).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list(gallery).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.viewEmpty).getVisibility());
    }
}
