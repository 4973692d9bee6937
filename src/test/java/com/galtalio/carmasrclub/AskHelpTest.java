/*
 * Tests the ask-for-help flow from the home screen's help button. The search in AskHelpingActivity
 * counts members of the user's area whose help flag is on. Sending pushes to those members' tokens
 * and stores an AskingHelp document. A local PushServer records the request bodies, and the
 * push.url system property points the app at it. tearDown stops the server and clears the property
 * so later tests don't post to it. The second test walks the failure branches: help disabled,
 * nobody available, a failed push, and refused reads.
 */
package com.galtalio.carmasrclub;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.galtalio.carmasrclub.activities.sections.AskHelpingActivity;
import com.galtalio.carmasrclub.models.AskingHelpModel;
import com.galtalio.carmasrclub.models.UserModel;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import pushserver.PushServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AskHelpTest {
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * JUnit makes a new instance for each test method, so received starts empty in each test.
     */
    private final PushServer server = new PushServer();

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("push.url");
    }

    /**
     * Seeds another member. Area and help decide whether the search counts them, and the token is
     * "token-" plus the id, so the push's registration_ids can be matched.
     */
    private void user(String id, int area, boolean help) {
        db.collection("UsersInAreas").document(id).set(new UserModel(id + "@mail.example", "عضو " + id, "password",
                "0100000000", AppStart.PICTURE, 1, area, 0, false, false, "", new GeoPoint(30.0, 31.0), help, false, "token-" + id, true));
    }

    /** The help button on the home screen, as the user taps it; returns the home screen. */
    private Activity tapHelp() throws Exception {
        Activity home = AppStart.launch();
        home.findViewById(R.id.fabHelp).performClick();
        AppStart.idle();
        return home;
    }

    private Activity openAskHelp() throws Exception {
        // Builds the help screen from the intent the help button started, then taps search to run
        // the count.
        Activity ask = Robolectric.buildActivity(AskHelpingActivity.class, shadowOf(tapHelp()).getNextStartedActivity()).setup().get();
        ask.findViewById(R.id.btnSearch).performClick();
        AppStart.idle();
        return ask;
    }

    private void send(Activity ask) throws Exception {
        ((EditText) ask.findViewById(R.id.etNotes)).setText("flat tire");
        ask.findViewById(R.id.btnSend).performClick();
        // Polls up to 300 times at 100 ms, about 30 seconds, because the push answers
        // asynchronously. It stops as soon as the activity finishes.
        for (int i = 0; i < 300 && !ask.isFinishing(); i++) {
            Thread.sleep(100);
            AppStart.idle();
        }
    }

    @Test
    public void askForHelpSendsThePushToTheAreasHelpersAndStoresTheRequest() throws Exception {
        AppStart.prepare();
        // Of these four members, only user-2 and user-5 are in AREA with help on, so the result
        // says 2. user-3 has help off, and user-4 is in another area.
        user("user-2", AppStart.AREA, true);
        user("user-3", AppStart.AREA, false);
        user("user-4", AppStart.AREA + 1, true);
        user("user-5", AppStart.AREA, true);
        server.start();
        System.setProperty("push.url", server.getUrl());
        Activity ask = openAskHelp();
        assertEquals("يوجد الان عدد 2 متاح الان", ((TextView) ask.findViewById(R.id.tvResult)).getText().toString());

        send(ask);
        assertTrue(ask.isFinishing());
        assertEquals("تم أرسال طلب المساعدة بنجاح", ShadowToast.getTextOfLatestToast());
        JSONObject body = new JSONObject(server.received.get(0));
        // The push goes to exactly the two helpers' tokens, in the order user-2 then user-5.
        assertEquals("[\"token-user-2\",\"token-user-5\"]", body.getJSONArray("registration_ids").toString());
        // The data payload carries type 1 and the sender's phone, id, notes text and picture, all
        // taken from the session that prepare wrote.
        JSONObject data = body.getJSONObject("data");
        assertEquals("1", data.getString("type"));
        assertEquals("01012345678", data.getString("phone"));
        assertEquals(AppStart.USER_ID, data.getString("senderId"));
        assertEquals("flat tire", data.getString("msg"));
        assertEquals(AppStart.PICTURE, data.getString("image"));
        // Exactly one request is stored, holding the sender and the ids that were pushed to.
        List<DocumentSnapshot> asked = db.collection("AskingHelp").get().getResult().getDocuments();
        assertEquals(1, asked.size());
        AskingHelpModel request = asked.get(0).toObject(AskingHelpModel.class);
        assertEquals(AppStart.USER_ID, request.getUserId());
        assertEquals(Arrays.asList("user-2", "user-5"), request.getReceiversIds());
    }

    @Test
    public void helpOffNoneNearServerErrorAndARefusedSearchAreSaid() throws Exception {
        AppStart.prepare();
        // With help off in the user's own document, the help button shows a dialog instead of
        // starting the help screen.
        db.collection("UsersInAreas").document(AppStart.USER_ID).update("help", false);
        tapHelp();
        assertTrue(AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("خاصية طلب المساعدة غير مفعلة لحسابك"));

        // prepare empties the store again, so only user-3 exists. With help off, the search finds
        // no one and shows the nobody-near toast.
        AppStart.prepare();
        user("user-3", AppStart.AREA, false);
        Activity ask = openAskHelp();
        assertEquals("للاسف لا يوجد أحد قريب منك متاح الان", ShadowToast.getTextOfLatestToast());

        // user-2 is added only now, so the next search finds one helper.
        user("user-2", AppStart.AREA, true);
        ask = openAskHelp();
        server.start();
        // An unserved path makes the push fail. The screen still finishes and shows the error
        // toast, and no AskingHelp document is written.
        System.setProperty("push.url", server.getUrl().replace("/fcm/send", "/missing"));
        send(ask);
        assertTrue(ask.isFinishing());
        assertEquals("هناك خطأ ما يرجي المحاولة لاحقاً", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.collection("AskingHelp").get().getResult().size());

        Activity refused = Robolectric.buildActivity(AskHelpingActivity.class, shadowOf(tapHelp()).getNextStartedActivity()).setup().get();
        // Reads are refused only after the screen is set up, so only the search fails. The loading
        // dialog must be closed and the error toast shown.
        FirebaseFirestore.denyAccess("UsersInAreas");
        // Clears earlier toasts so the assertion below sees one raised by this search.
        ShadowToast.reset();
        refused.findViewById(R.id.btnSearch).performClick();
        AppStart.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("هناك خطأ ما يرجي المحاولة لاحقاً", ShadowToast.getTextOfLatestToast());
    }
}
