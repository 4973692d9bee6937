/*
 * Shared test harness. prepare empties the Firestore store, saves a signed-in session in
 * PrefManger, and seeds the user's UsersInAreas document and four posts. launch then starts
 * whatever activity the package's launch intent resolves to. Call prepare before launch, because
 * the home screen reads the session and documents when it starts. idle drains the main looper so
 * queued callbacks run before assertions, and texts flattens a view tree's text for string checks.
 * The start test renders the launched screen to target/start.png.
 */
package com.galtalio.carmasrclub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.firestoreQuerys.SocialStore;
import com.galtalio.carmasrclub.models.SocialPostModel;
import com.galtalio.carmasrclub.models.SocialUserModel;
import com.galtalio.carmasrclub.models.UserModel;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start (what a device and a sign-in leave behind), then the launcher
 * activity as the manifest names it. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    public static final String USER_ID = "user-1";
    public static final int AREA = 1;
    /** A picture that Picasso can load on this machine, as a signed-in user's picture URL. */
    public static final String PICTURE = "android.resource://com.galtalio.carmasrclub/" + R.drawable.ic_user_default;

    /** Signs the user in as a sign-in would and writes that user's document and a few posts. */
    public static void prepare() {
        Context context = RuntimeEnvironment.getApplication();
        // Registers Picasso's initialising provider under the authority the app would give it, so
        // Picasso has a context before any image loads.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.galtalio.carmasrclub.com.squareup.picasso");
        // Runs first, so each prepare starts from an empty store even when a test calls it twice.
        FirebaseFirestore.clearAll();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        PrefManger prefManger = new PrefManger(context);
        prefManger.setUserId(USER_ID);
        prefManger.setClientName("أحمد علي");
        prefManger.setCLIENT_phone("01012345678");
        prefManger.setClientPicture(PICTURE);
        prefManger.setClientArea(AREA);
        prefManger.setUserLogin(true);
        // The user's own document: active 1, area AREA, help and mention on. AskHelpTest turns
        // help off through this document.
        db.collection("UsersInAreas").document(USER_ID).set(new UserModel("ahmed@mail.example", "أحمد علي",
                "password", "01012345678", PICTURE, 1, AREA, 0, false, false, "", new GeoPoint(30.04, 31.23),
                true, false, "token-1", true));
        SocialUserModel author = new SocialUserModel("user-2", "محمد حسن", PICTURE, "token-2");
        long now = System.currentTimeMillis();
        // Three posts in AREA, a minute apart (now, now-60000, now-120000). One more post follows
        // in area AREA+1, so the seeded data mixes areas.
        for (int i = 0; i < 3; i++) {
            post(db, author, "منشور رقم " + (i + 1), AREA, now - i * 60000L);
        }
        post(db, author, "منشور من منطقة أخرى", AREA + 1, now);
        // Lets every write above complete before a caller launches.
        idle();
    }

    public static SocialPostModel post(FirebaseFirestore db, SocialUserModel author, String text, int area, long time) {
        SocialPostModel post = new SocialPostModel(author, new ArrayList<String>(), text, area, 1, new ArrayList<SocialUserModel>());
        // The time is set explicitly so the caller controls the order the posts sort in.
        post.setTimestamp(new Date(time));
        SocialStore.postToGroup(db, "", post);
        return post;
    }

    /** Starts the activity that the manifest names for MAIN/LAUNCHER, as a device would. */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the manifest's MAIN/LAUNCHER entry, so the test follows the manifest instead of
        // naming a class.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Robolectric's setup() drives create, start, resume and visible, so the activity is on
        // screen when returned.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        // Runs the tasks queued on the main looper, including callbacks posted by earlier writes
        // and clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All the text that a view and its children show, a line each. */
    public static String texts(View view) {
        // A TextView ends the recursion with its text and a newline. Buttons and edit texts count
        // too, since they are TextViews. Views that are neither a TextView nor a group add
        // nothing.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
    @Test
    public void start() throws Exception {
        prepare();
        View screen = launch().getWindow().getDecorView();
        // Draws the decor view at its laid-out size. NATIVE graphics mode is what lets Robolectric
        // render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + png);
    }
}
