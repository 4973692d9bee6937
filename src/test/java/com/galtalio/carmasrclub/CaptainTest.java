/*
 * Covers captain mode. On launch, the home screen copies the user's UsersInAreas flags into
 * PrefManger. The settings switch turns captain mode on and off, and CaptainService runs in the
 * foreground, writing GPS fixes back to the document. member seeds a document, user reads the
 * current user's document back, and drawer fires a navigation item the way a tap would and returns
 * the intent it started. Each test calls AppStart.prepare first, so the store and session start
 * from the same signed-in state.
 */
package com.galtalio.carmasrclub;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.NavigationView;
import android.widget.Switch;

import com.galtalio.carmasrclub.activities.sections.SettingActivity;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.models.UserModel;
import com.galtalio.carmasrclub.myServices.CaptainService;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaptainTest {

    /**
     * An android.resource URI, so the picture loads from the app itself with no network.
     */
    static final String PICTURE = "android.resource://com.galtalio.carmasrclub/" + R.mipmap.ic_launcher;

    /** A member's UsersInAreas document. */
    static void member(String id, String name, boolean captain, boolean online, int area, GeoPoint location) {
        // One captain argument fills captain, center and help alike, and centerId is always
        // center-9, so a single flag makes a full captain account.
        FirebaseFirestore.getInstance().collection("UsersInAreas").document(id).set(new UserModel("m@mail.example", name,
                "password", "01112345678", PICTURE, 1, area, 0, captain, captain, "center-9", location,
                captain, online, "token", true));
        AppStart.idle();
    }

    static Map<String, Object> user() {
        return FirebaseFirestore.getInstance().collection("UsersInAreas").document(AppStart.USER_ID).get().getResult().getData();
    }

    /** Taps a drawer entry of the home screen and returns the intent it sent, if any. */
    static Intent drawer(Activity home, int id) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        ((NavigationView.OnNavigationItemSelectedListener) home).onNavigationItemSelected(nav.getMenu().findItem(id));
        AppStart.idle();
        // getNextStartedActivity removes the intent it returns, so the next call sees only later
        // starts.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeCopiesTheAccountFlagsAndAFailedReadLeavesThem() throws Exception {
        AppStart.prepare();
        member(AppStart.USER_ID, "كابتن سامي", true, false, AppStart.AREA, null);
        PrefManger prefs = new PrefManger(RuntimeEnvironment.getApplication());
        AppStart.launch();
        // After launch, the session holds the document's active value, its flags, the center id
        // and the name.
        assertEquals(1, prefs.getActive());
        assertTrue(prefs.getIsCenter() && prefs.getSettingCaptain() && prefs.getSettingHelp());
        assertEquals("center-9", prefs.getRelatedCenterId());
        assertEquals("كابتن سامي", prefs.getClientName());

        member(AppStart.USER_ID, "اسم اخر", false, false, AppStart.AREA, null);
        // With the network off, the second launch cannot read the changed document. The session
        // keeps the first read's values instead of being cleared.
        FirebaseFirestore.getInstance().disableNetwork();
        AppStart.launch();
        assertTrue(prefs.getSettingCaptain() && prefs.getSettingHelp() && prefs.getIsCenter());
        assertEquals("كابتن سامي", prefs.getClientName());
    }

    @Test
    public void captainSwitchesCaptainModeOnAndOff() throws Exception {
        AppStart.prepare();
        member(AppStart.USER_ID, "كابتن سامي", true, false, AppStart.AREA, null);
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the switch is used, since the captain service follows GPS fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PrefManger prefs = new PrefManger(app);
        Activity home = AppStart.launch();
        // Captain mode is still off at launch, so the home screen starts no service.
        assertNull(shadowOf(app).getNextStartedService());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, drawer(home, R.id.nav_setting)).setup().get();
        Switch swCaptain = settings.findViewById(R.id.swCaptain);
        swCaptain.performClick();
        AppStart.idle();
        // Switching on writes online true to the document, sets the online setting and starts
        // CaptainService.
        assertEquals(true, user().get("online"));
        assertTrue(prefs.getSettingOnline());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CaptainService.class.getName(), started.getComponent().getClassName());

        // Robolectric does not run started services, so the service is built from the started
        // intent, and onStartCommand is called with flags 0 and start id 1.
        ServiceController<CaptainService> service = Robolectric.buildService(CaptainService.class, started).create().startCommand(0, 1);
        AppStart.idle();
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(notification);
        // The reposted notification below is looked up under this same id.
        assertEquals(9856, shadowOf(service.get()).getLastForegroundNotificationId());
        // the notification reposted each second keeps the channel of the first
        Notification reposted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(9856);
        assertNotNull(notification.getChannelId());
        assertEquals(notification.getChannelId(), reposted.getChannelId());
        // a tap on the notification opens the settings, with the switch on
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SettingActivity.class.getName(), tap.getComponent().getClassName());
        Switch again = Robolectric.buildActivity(SettingActivity.class, tap).setup().get().findViewById(R.id.swCaptain);
        assertTrue(again.isChecked());

        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(31.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Enables GPS and feeds a fix to the listener the service registered. The fix arrives in
        // the document as GeoPoint(30.5, 31.5).
        shadowOf(locations).simulateLocation(fix);
        AppStart.idle();
        assertEquals(new GeoPoint(30.5, 31.5), user().get("location"));

        swCaptain.performClick();
        AppStart.idle();
        // Switching off clears the setting and stops the service. Robolectric does not call
        // onDestroy by itself, so destroy is called before checking the stopped toast and online
        // false.
        assertFalse(prefs.getSettingOnline());
        assertEquals(CaptainService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        AppStart.idle();
        assertEquals("تم إيقاف وضع الكابتن", ShadowToast.getTextOfLatestToast());
        assertEquals(false, user().get("online"));

        // the home screen starts the service by itself while captain mode is on
        prefs.setSettingOnline(true);
        // With the setting already on, launching the home screen alone starts the service.
        AppStart.launch();
        assertEquals(CaptainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aMemberWhoIsNotACaptainCannotSwitchItOn() throws Exception {
        // prepare's own document has captain false, so the switch is refused. It stays unchecked,
        // a captains-only toast shows, and nothing is started or written.
        AppStart.prepare();
        Application app = RuntimeEnvironment.getApplication();
        Activity home = AppStart.launch();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, drawer(home, R.id.nav_setting)).setup().get();
        Switch swCaptain = settings.findViewById(R.id.swCaptain);
        swCaptain.performClick();
        AppStart.idle();
        assertFalse(swCaptain.isChecked());
        assertEquals("عفوا وضع الكابتن متاح للكباتن فقط", ShadowToast.getTextOfLatestToast());
        assertFalse(new PrefManger(app).getSettingOnline());
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(false, user().get("online"));
    }
}
