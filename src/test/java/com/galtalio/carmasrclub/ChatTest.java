/*
 * Tests for the area chat screen. Its state lives in the document Chat/<AREA>, which holds whether
 * chat is open, and its messages live in that document's msg subcollection. write() seeds messages
 * from a second user, and openChat() stores the chat document, then opens the screen through the
 * drawer of a freshly launched home screen. The tests cover showing the latest 60 messages live,
 * refusing empty sends, quoting a long-pressed message in a reply, and clearing the quote. They
 * also check a closed or missing chat document and a failed read that closes the screen.
 */
package com.galtalio.carmasrclub;

import android.app.Activity;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.galtalio.carmasrclub.activities.MainActivity;
import com.galtalio.carmasrclub.activities.sections.ChatActivity;
import com.galtalio.carmasrclub.models.ChatModel;
import com.galtalio.carmasrclub.models.MainChatModel;
import com.galtalio.carmasrclub.models.SocialUserModel;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * The second member whose messages write() stores. The forward assertions check their id,
     * user-2.
     */
    private final SocialUserModel other = new SocialUserModel("user-2", "محمد حسن", AppStart.PICTURE, "token-2");

    private CollectionReference msgs() {
        return db.collection("Chat").document(String.valueOf(AppStart.AREA)).collection("msg");
    }

    private void write(String text, long time) {
        ChatModel m = new ChatModel();
        m.setMessage(text);
        m.setSocialUserModel(other);
        // Type 1 is also what the screen stores for a plain message it sends, as the send
        // assertions check. A reply that quotes a message is stored with type 4.
        m.setType(1);
        m.setTime(time);
        msgs().add(m);
    }

    /** Opens the chat as the user does: the drawer's chat entry on the home screen. */
    private Activity openChat(Boolean available) throws Exception {
        // The second argument is the open flag the tests switch: true shows the chat, false shows
        // the not-available notice.
        db.collection("Chat").document(String.valueOf(AppStart.AREA)).set(new MainChatModel("admin", available, 0));
        MainActivity home = (MainActivity) AppStart.launch();
        // The drawer's handler is called directly with the chat menu item. The intent it starts is
        // then used to build the chat screen.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_chat));
        Activity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        AppStart.idle();
        return chat;
    }

    private ChatModel stored(String text) {
        // Takes the first stored message with exactly this text. If none was stored, get(0)
        // throws, which fails the calling test.
        return msgs().whereEqualTo("message", text).get().getResult().getDocuments().get(0).toObject(ChatModel.class);
    }

    @Test
    public void chatShowsTheLastMessagesLiveAndSendsAndForwards() throws Exception {
        long now = System.currentTimeMillis();
        AppStart.prepare();
        // Seeds 62 messages one second apart: message 0 at now − 62 s up to message 61 at now − 1
        // s. The screen keeps 60, so messages 0 and 1 are left out.
        for (int i = 0; i < 62; i++) {
            write("رسالة " + i, now - (62 - i) * 1000L);
        }
        Activity chat = openChat(true);
        RecyclerView rvChat = chat.findViewById(R.id.rvChat);
        assertEquals(60, rvChat.getAdapter().getItemCount());
        assertEquals(View.GONE, chat.findViewById(R.id.tvNotAvaible).getVisibility());
        // the newest message is drawn lowest
        assertEquals("رسالة 61", bottomText(rvChat));

        // Written after the screen opened, so the message can only show up through the live
        // listener.
        write("رسالة جديدة", now);
        AppStart.idle();
        assertEquals("رسالة جديدة", bottomText(rvChat));

        // send is refused while the field is empty and taken once some text remains after a deletion
        EditText edMessage = chat.findViewById(R.id.edMessage);
        // A real touch, not performClick, so a disabled send button would ignore it. No message
        // with empty text may be stored.
        tap(chat.findViewById(R.id.ivSend));
        assertEquals(0, msgs().whereEqualTo("message", "").get().getResult().size());
        edMessage.setText("مرحبا!");
        // Deleting range 5–6 removes the trailing "!" from the six-character text, leaving five
        // letters. This checks that the button reacts to edits and not only to setText.
        edMessage.getText().delete(5, 6);
        tap(chat.findViewById(R.id.ivSend));
        ChatModel sent = stored("مرحبا");
        assertEquals("مرحبا", sent.getMessage());
        assertEquals(1, sent.getType());
        assertEquals(AppStart.USER_ID, sent.getSocialUserModel().getUserID());
        // The stored time must come from the device clock at sending, so it must be within 10 s of
        // now.
        assertTrue(System.currentTimeMillis() - sent.getTime() < 10000);
        assertEquals("", edMessage.getText().toString());

        // long press on the other user's latest message, then another message arrives before sending
        rvChat.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.viewForward).getVisibility());
        assertEquals("محمد حسن\nرسالة جديدة\n", AppStart.texts(chat.findViewById(R.id.viewForward)));
        write("رسالة أخرى", System.currentTimeMillis());
        AppStart.idle();
        edMessage.setText("رد");
        chat.findViewById(R.id.ivSend).performClick();
        AppStart.idle();
        ChatModel forwarded = stored("رد");
        // The quoted reply is stored as type 4 and carries the quoted message and its author.
        // Sending it also hides the forward bar.
        assertEquals(4, forwarded.getType());
        assertEquals("رسالة جديدة", forwarded.getForwordMessageModel().getMessage());
        assertEquals("user-2", forwarded.getForwordMessageModel().getSocialUserModel().getUserID());
        assertEquals(View.GONE, chat.findViewById(R.id.viewForward).getVisibility());

        rvChat.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        // Closing the bar drops the quote, so the next send is stored as a plain type 1 message.
        chat.findViewById(R.id.ivForwardClose).performClick();
        assertEquals(View.GONE, chat.findViewById(R.id.viewForward).getVisibility());
        edMessage.setText("بدون اقتباس");
        chat.findViewById(R.id.ivSend).performClick();
        AppStart.idle();
        assertEquals(1, stored("بدون اقتباس").getType());
    }

    /** A finger's touch, which (unlike performClick) a disabled view ignores. */
    private static void tap(View view) {
        // A down event and an up event 50 ms later, at the same point inside the view, form a
        // click. idle() then runs whatever the click posted.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        AppStart.idle();
    }

    private static String bottomText(RecyclerView rv) {
        // Picks the child whose bottom edge is lowest on screen rather than relying on child index
        // order, so it works whichever way the list is laid out. It needs at least one child, and
        // each row needs a tvMessage view.
        View lowest = rv.getChildAt(0);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i).getBottom() > lowest.getBottom()) lowest = rv.getChildAt(i);
        }
        return ((android.widget.TextView) lowest.findViewById(R.id.tvMessage)).getText().toString();
    }

    @Test
    public void closedOrMissingChatShowsNotAvailableAndAFailedReadClosesTheScreen() throws Exception {
        AppStart.prepare();
        Activity chat = openChat(false);
        // When chat is closed, the notice is shown and the message area is hidden.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tvNotAvaible).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.viewContainer).getVisibility());

        MainActivity home = (MainActivity) AppStart.launch();
        // With the chat document deleted, the screen must show the same notice as when chat is
        // closed.
        db.collection("Chat").document(String.valueOf(AppStart.AREA)).delete();
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_chat));
        chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        AppStart.idle();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tvNotAvaible).getVisibility());

        // With the network off, reading the chat document fails. The screen must finish and show
        // the no-connection toast.
        db.disableNetwork();
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_chat));
        chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        AppStart.idle();
        assertTrue(chat.isFinishing());
        assertEquals("لا يوجد اتصال بالانترنت", ShadowToast.getTextOfLatestToast());
    }
}
