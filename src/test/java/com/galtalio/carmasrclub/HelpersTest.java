/*
 * Exercises the app's helper layers under Robolectric: the intro Firestore queries, field
 * validation, cache sizing, social-link intents, the stopwatch, the default choice lists and a
 * spinner adapter. Each test builds its own input, calls the helper and checks the result. Where a
 * helper reports back through Firestore callbacks, the test calls AppStart.idle() first so pending
 * writes, reads and callbacks have run. The Firestore test empties the store at its start and
 * later denies whole collections to drive the failure branches of the same queries.
 */
package com.galtalio.carmasrclub;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.SpinnerAdapter;

import com.galtalio.carmasrclub.firestoreQuerys.IntroQueries;
import com.galtalio.carmasrclub.layers.AppCache;
import com.galtalio.carmasrclub.layers.DefaultData;
import com.galtalio.carmasrclub.layers.SimpleSpinnersAdapters;
import com.galtalio.carmasrclub.layers.SocialCommunication;
import com.galtalio.carmasrclub.layers.Stopwatch;
import com.galtalio.carmasrclub.layers.Validation;
import com.galtalio.carmasrclub.models.SingleChoiseModel;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Returns every document of one collection by reading getResult() right after get(); callers
     * use it only after AppStart.idle(), so the earlier writes and this read have settled.
     */
    static QuerySnapshot all(String collection) {
        return FirebaseFirestore.getInstance().collection(collection).get().getResult();
    }

    @Test
    public void introQueriesSeedAndReadTheStore() {
        // Starts from an empty store so documents left by other tests cannot change the counts
        // asserted below.
        FirebaseFirestore.clearAll();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> area = new HashMap<>();
        area.put("Name", "الجيزة");
        // Id "1" is written before id "0", yet the expected array puts the name of "0" first, so
        // getAreas must not return the areas in insertion order.
        db.collection("Areas").document("1").set(area);
        area.put("Name", "القاهرة");
        db.collection("Areas").document("0").set(area);
        // One-element array so the anonymous callback can hand its result back out of the inner
        // class.
        final String[][] areas = new String[1][];
        IntroQueries.getAreas(new IntroQueries.onAreaRequestComplete() {
            @Override
            public void onComplete(boolean isComplete, String[] result) {
                areas[0] = result;
            }
        });
        // Called twice but one user document is expected: the test reads it under a key built from
        // new Random(5).nextInt(), and a Random with the same seed always yields the same int, so
        // both calls write one document.
        IntroQueries.createUser();
        IntroQueries.createUser();
        IntroQueries.putNews();
        IntroQueries.putCenters();
        IntroQueries.putDiscounts();
        IntroQueries.putReward();
        // Runs the queued writes and the getAreas callback; areas[0] is still null before this.
        AppStart.idle();
        assertArrayEquals(new String[]{"القاهرة", "الجيزة"}, areas[0]);

        assertEquals(1, all("UsersInAreas").size());
        DocumentSnapshot user = db.collection("UsersInAreas").document("DYNAMICU_SERID" + new Random(5).nextInt()).get().getResult();
        assertEquals("Sample User", user.get("name"));
        assertEquals(5, all("NewsFeeds").size());
        // Of the five news documents, exactly one carries priority 1.
        assertEquals(1, db.collection("NewsFeeds").whereEqualTo("priority", 1).get().getResult().size());
        assertEquals(4, all("CenterServices").size());

        List<Long> days = new ArrayList<>();
        for (DocumentSnapshot discount : all("Discounts").getDocuments()) {
            // limitTime minus time is the offer length in milliseconds; dividing by 86,400,000 ms
            // per day and rounding gives whole days, e.g. 259,200,000 ms becomes 3.
            long ahead = (Long) discount.get("limitTime") - (Long) discount.get("time");
            days.add(Math.round(ahead / 86400000.0));
        }
        // Sorted so the check does not depend on the order the Discounts documents come back in.
        Collections.sort(days);
        assertEquals(Arrays.asList(1L, 3L, 6L, 10L), days);

        // Competitions 3 and 21 bracket the seeded range: each of 4 to 20 must hold exactly one
        // reward and both ends none.
        for (int i = 3; i <= 21; i++) {
            int rewards = db.collection("WeeklyReward").document("0").collection(String.valueOf(i)).get().getResult().size();
            assertEquals("competition " + i, i >= 4 && i <= 20 ? 1 : 0, rewards);
        }

        // Marks competition "4" as running and gives the points document at
        // UserPoints/0/2/I1xRGkqYeQx1KE5ihaoS 30 points so the following reads find data; nothing
        // is asserted on them, so they only have to complete without throwing.
        Map<String, Object> week = new HashMap<>();
        week.put("RunningCompetionID", "4");
        db.collection("WeeklyReward").document("0").set(week);
        Map<String, Object> points = new HashMap<>();
        points.put("points", 30);
        db.document("UserPoints/0/2/I1xRGkqYeQx1KE5ihaoS").set(points);
        IntroQueries.getReward();
        IntroQueries.getUserPoints();
        AppStart.idle();

        FirebaseFirestore.clearAll();
        // Clearing first and denying Areas drives getAreas down its failure branch.
        FirebaseFirestore.denyAccess("Areas");
        final Object[] reply = new Object[2];
        IntroQueries.getAreas((isComplete, result) -> {
            reply[0] = isComplete;
            reply[1] = result;
        });
        IntroQueries.getReward();
        IntroQueries.getUserPoints();
        AppStart.idle();
        assertEquals(false, reply[0]);
        // On failure the callback still gets an array, an empty one rather than null, together
        // with false.
        assertArrayEquals(new String[0], (String[]) reply[1]);
        // With their collections denied, the reward and points reads must also fail without
        // throwing.
        FirebaseFirestore.denyAccess("WeeklyReward");
        FirebaseFirestore.denyAccess("UserPoints");
        IntroQueries.getReward();
        IntroQueries.getUserPoints();
        AppStart.idle();
    }

    /**
     * Builds an EditText on the Robolectric application holding the text; Validation reports
     * through its return value and sets the message on this same field.
     */
    static EditText field(String text) {
        EditText et = new EditText(RuntimeEnvironment.getApplication());
        et.setText(text);
        return et;
    }

    @Test
    public void validationChecksEachFieldAndSetsItsError() {
        EditText et = field("");
        // Empty input gets the required-field message before any format check.
        assertFalse(Validation.isEmailValid(et));
        assertEquals("هذا الحقل مطلوب", et.getError().toString());
        et = field("ahmed@mail");
        assertFalse(Validation.isEmailValid(et));
        assertEquals("البريد الإلكتروني غير صحيح", et.getError().toString());
        assertTrue(Validation.isEmailValid(field("ahmed.ali@mail.example")));

        et = field("");
        // isEmpty returns false for an empty field and true for one with text, the reverse of what
        // its name suggests.
        assertFalse(Validation.isEmpty(et));
        assertEquals("هذا الحقل مطلوب", et.getError().toString());
        assertTrue(Validation.isEmpty(field("x")));

        // Six characters fail and seven pass, which fixes the length threshold between them.
        et = field("123456");
        assertFalse(Validation.isPasswordVaild(et));
        assertTrue(et.getError() != null);
        assertTrue(Validation.isPasswordVaild(field("1234567")));

        // The comparison is case-sensitive, and only the second field receives the mismatch
        // message.
        EditText first = field("secret1"), second = field("Secret1");
        assertFalse(Validation.isPasswordMatched(first, second));
        assertNull(first.getError());
        assertEquals("كلمة السر غير متطابق", second.getError().toString());
        assertTrue(Validation.isPasswordMatched(field("secret1"), field("secret1")));

        et = field("");
        assertFalse(Validation.isPhoneValid(et));
        assertEquals("هذا الحقل مطلوب", et.getError().toString());
        // Rejected: ten digits, twelve digits, and eleven digits beginning 013; accepted below:
        // eleven digits beginning 010, 011, 012 or 015.
        for (String bad : new String[]{"0101234567", "010123456789", "01312345678"}) {
            et = field(bad);
            assertFalse(bad, Validation.isPhoneValid(et));
            assertEquals("الرقم غير صحيح", et.getError().toString());
        }
        for (String good : new String[]{"01012345678", "01112345678", "01212345678", "01512345678"}) {
            assertTrue(good, Validation.isPhoneValid(field(good)));
        }
    }

    @Test
    public void appCacheSumsTheCacheFilesInReadableUnits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File sub = new File(app.getCacheDir(), "sub");
        sub.mkdirs();
        write(new File(app.getCacheDir(), "a"), 1000);
        write(new File(app.getCacheDir(), "b"), 2048);
        write(new File(sub, "c"), 5000);
        AppCache cache = new AppCache();
        // The expected sum is the two top-level files, 1000 + 2048 = 3048 bytes, plus the length
        // the file system reports for the sub directory entry itself; the 5000 bytes inside sub
        // are not part of it.
        assertEquals(3048 + sub.length(), cache.getCache(app));
        // readableFileSize is private, so it is called through ReflectionHelpers; zero gets its
        // own "0 Bytes" result.
        assertEquals("0 Bytes", ReflectionHelpers.callInstanceMethod(cache, "readableFileSize",
                ReflectionHelpers.ClassParameter.from(long.class, 0L)));
        // Units step by 1024 and trailing zeros are dropped: 1536 / 1024 = 1.5 kB, 1,048,576 =
        // 1024² gives 1 MB, and 2,684,354,560 / 1024³ = 2.5 GB.
        String[] expected = {"500 Bytes", "1.5 kB", "1 MB", "2.5 GB"};
        long[] sizes = {500, 1536, 1048576, 2684354560L};
        for (int i = 0; i < sizes.length; i++) {
            assertEquals(expected[i], ReflectionHelpers.callInstanceMethod(cache, "readableFileSize",
                    ReflectionHelpers.ClassParameter.from(long.class, sizes[i])));
        }
    }

    /**
     * Writes a zero-filled file of exactly size bytes; try-with-resources closes the stream so the
     * length is final before it is measured.
     */
    static void write(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    @Test
    public void socialCommunicationOpensTheAppOrTheWebPage() {
        Application app = RuntimeEnvironment.getApplication();
        // With none of the apps installed, each helper returns an ACTION_VIEW intent on the plain
        // web address, and the Twitter one does not set FLAG_ACTIVITY_NEW_TASK.
        Intent facebook = SocialCommunication.getOpenFacebookIntent(app, "https://www.facebook.com/club");
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("https://www.facebook.com/club", facebook.getDataString());
        Intent twitter = SocialCommunication.getOpenTwitterIntent(app, "club");
        assertEquals("https://www.twitter.com/club", twitter.getDataString());
        assertEquals(0, twitter.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("https://www.instagram.com/club", SocialCommunication.getOpenInstgramIntent(app, "club").getDataString());
        assertEquals("https://www.google.com/club", SocialCommunication.getOpenGoogleIntent(app, "club").getDataString());

        // Registers each package by name alone through the shadow package manager, which is enough
        // for the helpers to see the app as installed.
        for (String name : new String[]{"com.facebook.katana", "com.twitter.android", "com.instagram.android", "com.google.android.apps.plus"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/club",
                SocialCommunication.getOpenFacebookIntent(app, "https://www.facebook.com/club").getDataString());
        Intent[] apps = {SocialCommunication.getOpenTwitterIntent(app, "club"),
                SocialCommunication.getOpenInstgramIntent(app, "club"), SocialCommunication.getOpenGoogleIntent(app, "club")};
        // The other three keep their web address but gain FLAG_ACTIVITY_NEW_TASK.
        assertEquals("https://www.twitter.com/club", apps[0].getDataString());
        for (Intent intent : apps) {
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertTrue(intent.getDataString(), (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void stopwatchCountsPausesAndResumes() throws Exception {
        Stopwatch watch = new Stopwatch();
        // Starting 3,725,000 ms in the past: 3725 s is 1 h 2 min 5 s, hence "01:02:05".
        watch.start(System.currentTimeMillis() - 3725000);
        assertEquals("01:02:05", watch.toString());
        assertEquals(3725, watch.getTotlaSeconds());
        assertTrue(watch.getElapsedTimeMili() >= 250 && watch.getElapsedTimeMili() < 260);
        watch.pause();
        // While paused the text reads zero, but the minute total stays 62 (3725 / 60 rounded
        // down).
        assertEquals("00:00:00", watch.toString());
        assertEquals(62, watch.getTotlaMinues());
        // The 1.1 s pause must not count: had it been added, the text after resume would read
        // 01:02:06.
        Thread.sleep(1100);
        watch.resume();
        assertEquals("01:02:05", watch.toString());
        watch.stop();
        assertEquals(0, watch.getTotlaSeconds());
    }

    @Test
    public void defaultDataListsTheChoices() {
        // Three transmission choices and twelve kilometre ranges.
        assertEquals(3, DefaultData.getFetisList().size());
        assertEquals(12, DefaultData.getKiloMeterList().size());
        List<SingleChoiseModel> years = DefaultData.getYearList();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Seventy years, newest first, from the current year down to year − 69.
        assertEquals(70, years.size());
        assertEquals(String.valueOf(year), years.get(0).getTitle());
        assertEquals(String.valueOf(year - 69), years.get(69).getTitle());
        List<SingleChoiseModel> brands = DefaultData.getCarTypeList();
        // The model map is keyed by brand index, so 49 brands need keys 0 to 48, none empty, and
        // key 49 absent.
        Map<Integer, ArrayList<SingleChoiseModel>> models = DefaultData.getCarsModel();
        assertEquals(49, brands.size());
        assertEquals(49, models.size());
        for (int i = 0; i < brands.size(); i++) {
            assertFalse(brands.get(i).getTitle(), models.get(i).isEmpty());
        }
        assertNull(models.get(49));
        assertEquals("هيونداي", brands.get(48).getTitle());
        assertEquals(35, models.get(48).size());
        assertEquals("أتوس", models.get(48).get(0).getTitle());
        // Clearing the returned list leaves the next call at three entries, so each call hands out
        // a fresh list.
        DefaultData.getFetisList().clear();
        assertEquals(3, DefaultData.getFetisList().size());
    }

    @Test
    public void spinnerAdapterShowsTheTransmissionsInOrder() {
        SpinnerAdapter adapter = SimpleSpinnersAdapters.getCarFetisAdapter(RuntimeEnvironment.getApplication());
        List<SingleChoiseModel> fetis = DefaultData.getFetisList();
        assertEquals(fetis.size(), adapter.getCount());
        for (int i = 0; i < fetis.size(); i++) {
            // Items are the bare title strings in list order, and each row view's text is the
            // title followed by one newline as AppStart.texts reports it.
            assertEquals(fetis.get(i).getTitle(), adapter.getItem(i));
            assertEquals(fetis.get(i).getTitle() + "\n", AppStart.texts(adapter.getView(i, null, null)));
        }
    }
}
