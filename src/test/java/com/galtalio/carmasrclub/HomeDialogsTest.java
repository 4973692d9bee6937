/*
 * Launches the home screen with Remote Config values written to a temporary properties file, finds
 * the dialogs it shows by their text and presses their buttons. launch() writes the file, points
 * the remoteconfig.file system property at it, prepares the app, resets the recorded dialogs and
 * then starts the screen, in that order. The tests cover the update dialog winning over
 * maintenance, the maintenance dialog closing the screen, an empty version showing neither, and
 * the protected-apps alert depending on Build.MANUFACTURER. The @After step removes the property
 * so the next launch reads no stale configuration.
 */
package com.galtalio.carmasrclub;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeDialogsTest {

    @After
    public void clear() {
        System.clearProperty("remoteconfig.file");
    }

    /** Starts the home screen with these Remote Config parameters (a properties file's text). */
    static Activity launch(String config) throws Exception {
        // A fresh temp file per launch, removed when the JVM exits; written as UTF-8 so Arabic
        // values survive.
        File file = File.createTempFile("remoteconfig", ".properties");
        file.deleteOnExit();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            out.write(config);
        }
        System.setProperty("remoteconfig.file", file.getPath());
        AppStart.prepare();
        // Reset just before launching so shown() only sees dialogs opened by this launch.
        ShadowDialog.reset();
        return AppStart.launch();
    }

    /** The shown dialog whose texts hold this title, or null. */
    static AlertDialog shown(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Picks the first dialog that is still showing and whose window text contains the
            // title; the cast assumes every such dialog is a support AlertDialog.
            if (dialog.isShowing() && AppStart.texts(dialog.getWindow().getDecorView()).contains(title)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void anOlderVersionGetsTheUpdateDialogThatOpensTheStore() throws Exception {
        // Version 2 with maintenance on: only the update dialog appears; back does not close it,
        // its button opens the store page for the app's package, and the dialog stays up
        // afterwards.
        Activity home = launch("Current_Version=2\nUnder_maintenance=true\n");
        AlertDialog update = shown("تحديث جديد");
        update.onBackPressed();
        assertTrue(update.isShowing());
        assertNull(shown("تحت الصيانة"));
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.galtalio.carmasrclub", store.getDataString());
        assertTrue(update.isShowing());
    }

    @Test
    public void maintenanceDialogClosesTheScreenAndAnEmptyVersionShowsNothing() throws Exception {
        // Version 1 shows no update dialog; the maintenance dialog also ignores back, and its
        // button finishes the home screen.
        Activity home = launch("Current_Version=1\nUnder_maintenance=true\n");
        assertNull(shown("تحديث جديد"));
        AlertDialog maintenance = shown("تحت الصيانة");
        maintenance.onBackPressed();
        assertTrue(maintenance.isShowing());
        maintenance.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(home.isFinishing());

        // An empty Current_Version shows neither dialog, even with maintenance on, and the screen
        // stays open.
        home = launch("Current_Version=\nUnder_maintenance=true\n");
        assertNull(shown("تحت الصيانة"));
        assertNull(shown("تحديث جديد"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void protectedAppAlertShowsOnHuaweiOnly() throws Exception {
        String manufacturer = Build.MANUFACTURER;
        // MANUFACTURER is a static final field, so it is overwritten by reflection and restored in
        // finally for the tests that run after.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "HUAWEI");
        try {
            Activity home = launch("");
            // without the Huawei screen the button starts nothing; with it, it opens that screen
            shadowOf(home.getApplication()).checkActivities(true);
            shown("التطبيقات المحمية").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppStart.idle();
            assertNull(shadowOf(home).getNextStartedActivity());
            ComponentName protect = new ComponentName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity");
            // Registering the ProtectActivity component makes it resolvable, and a fresh launch
            // shows the alert again for the second press.
            shadowOf(home.getPackageManager()).addActivityIfNotPresent(protect);
            home = launch("");
            shown("التطبيقات المحمية").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppStart.idle();
            assertEquals(protect, shadowOf(home).getNextStartedActivity().getComponent());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        }
        // With the real manufacturer restored, the alert is not shown at all.
        launch("");
        assertNull(shown("التطبيقات المحمية"));
    }
}
