/*
 * Opens the nearby-captains screen from the home drawer and checks its Google Map: one marker per
 * online captain of the user's area, an info window whose picture Picasso loads, and a large
 * picture that settles without a further redraw. map() asks the map fragment for its GoogleMap and
 * runs the looper so the callback fires. Because Picasso decodes pictures off the main thread,
 * picture checks poll with real sleeps and then advance the main looper until a BitmapDrawable
 * appears. The last test only checks the sample marker and camera of MapsActivity.
 */
package com.galtalio.carmasrclub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.galtalio.carmasrclub.activities.sections.MapsActivity;
import com.galtalio.carmasrclub.activities.sections.RiddingActivity;
import com.galtalio.carmasrclub.models.UserModel;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyCaptainsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Stores the GoogleMap from getMapAsync in a one-element array; returns null if the callback
     * has not run by the time idle() returns.
     */
    static GoogleMap map(FragmentActivity activity) {
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        AppStart.idle();
        return map[0];
    }

    static Drawable picture(Activity activity) {
        return ((ImageView) activity.findViewById(R.id.ivPicture)).getDrawable();
    }

    @Test
    public void nearbyShowsTheOnlineCaptainsOfTheAreaOnAMap() throws Exception {
        AppStart.prepare();
        // Only cap-1 and cap-2 should get markers; cap-off, cap-far and member each differ from
        // them in one argument (the second flag, the area, or the first flag).
        CaptainTest.member("cap-1", "كابتن سامي", true, true, AppStart.AREA, new GeoPoint(30.1, 31.1));
        CaptainTest.member("cap-2", "كابتن علي", true, true, AppStart.AREA, new GeoPoint(30.2, 31.2));
        CaptainTest.member("cap-off", "كابتن نائم", true, false, AppStart.AREA, new GeoPoint(30.3, 31.3));
        CaptainTest.member("cap-far", "كابتن بعيد", true, true, AppStart.AREA + 1, new GeoPoint(30.4, 31.4));
        CaptainTest.member("member", "عضو", false, true, AppStart.AREA, new GeoPoint(30.5, 31.5));
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is off at first, so the drawer item opens no screen and shows a dialog instead.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity home = AppStart.launch();

        // Reset so getLatestDialog below is the GPS dialog and not one left by the launch.
        ShadowDialog.reset();
        assertNull(CaptainTest.drawer(home, R.id.nav_near));
        String gps = AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(gps, gps.contains("الـ GPS مغلق يرجي فتحة"));

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS on, the same drawer item returns the intent that starts the nearby screen.
        Intent nearby = CaptainTest.drawer(home, R.id.nav_near);
        RiddingActivity ridding = Robolectric.buildActivity(RiddingActivity.class, nearby).setup().get();
        AppStart.idle();
        GoogleMap map = map(ridding);
        List<Marker> markers = map.getMarkers();
        // Markers are indexed by title so the check does not depend on the order they were added.
        Map<String, LatLng> shown = new HashMap<>();
        for (Marker marker : markers) {
            shown.put(marker.getTitle(), marker.getPosition());
        }
        assertEquals(2, markers.size());
        assertEquals(new LatLng(30.1, 31.1), shown.get("كابتن سامي"));
        assertEquals(new LatLng(30.2, 31.2), shown.get("كابتن علي"));

        Marker marker = markers.get(0);
        marker.showInfoWindow();
        AppStart.idle();
        // The info-window text is read from the map fragment's view and must contain the marker's
        // title.
        String window = AppStart.texts(ridding.getSupportFragmentManager().findFragmentById(R.id.map).getView());
        assertTrue(window, window.contains(marker.getTitle()));
        // the picture arrives through Picasso in place of the placeholder (a shape, not a bitmap)
        for (int i = 0; i < 400 && !(picture(ridding) instanceof BitmapDrawable); i++) {
            // The sleep gives Picasso's background thread time to decode, and idleFor delivers its
            // result on the main looper; 400 rounds of 50 ms allow about 20 s.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(picture(ridding) instanceof BitmapDrawable);
        // The info window must still be open after the picture arrives.
        assertTrue(marker.isInfoWindowShown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLargePictureRedrawsTheInfoWindowOnce() throws Exception {
        AppStart.prepare();
        // larger than Picasso's memory cache here (a seventh of 16 MB), so each load reads the file
        File big = temp.newFile("captain.png");
        try (FileOutputStream out = new FileOutputStream(big)) {
            // 1100 × 1100 × 4 bytes is 4,840,000 bytes, above the roughly 2.3 MB that a seventh of
            // 16 MB leaves.
            Bitmap.createBitmap(1100, 1100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FirebaseFirestore.getInstance().collection("UsersInAreas").document("cap-1").set(new UserModel("m@mail.example", "كابتن سامي",
                "password", "01112345678", Uri.fromFile(big).toString(), 1, AppStart.AREA, 0, true, true, "center-9",
                new GeoPoint(30.1, 31.1), true, true, "token", true));
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity home = AppStart.launch();
        RiddingActivity ridding = Robolectric.buildActivity(RiddingActivity.class, CaptainTest.drawer(home, R.id.nav_near)).setup().get();
        AppStart.idle();
        map(ridding).getMarkers().get(0).showInfoWindow();
        // the picture itself, not the small placeholder, then no further redraw
        for (int i = 0; i < 400 && !(picture(ridding) instanceof BitmapDrawable && ((BitmapDrawable) picture(ridding)).getBitmap().getWidth() == 1100); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ImageView shown = ridding.findViewById(R.id.ivPicture);
        assertEquals(1100, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        // About half a second more of looper time; the ImageView must stay the same instance,
        // showing the info window was not built again.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertSame(shown, ridding.findViewById(R.id.ivPicture));
    }

    @Test
    public void mapsScreenOpensWithItsMarker() {
        // MapsActivity shows one sample marker at (-34, 151), which is also the camera target.
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        AppStart.idle();
        List<Marker> markers = map(maps).getMarkers();
        assertEquals(1, markers.size());
        assertEquals("Marker in Sydney", markers.get(0).getTitle());
        assertEquals(new LatLng(-34, 151), map(maps).getCameraTarget());
    }
}
