/*
 * Shows a chat room for the user's stored area, backed by Firestore under "Chat/<area>/msg". bind
 * first reads the area document and starts the live listener only if that document exists and is
 * marked available; otherwise it shows the not-available text. The listener applies each change in
 * place to `list`, which the adapter draws newest-first in a reversed RecyclerView. A long press
 * stores the message's index in forwardId and shows the quote bar. Send writes a type 1 message,
 * or a type 4 message carrying the quoted sender and text. forwardId is read and adjusted by the
 * listener, the long press, the close button and send, and holds -1 when nothing is quoted.
 */
package com.galtalio.carmasrclub.activities.sections;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.adapters.ChatAdapter;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.layers.AppLogger;
import com.galtalio.carmasrclub.layers.CommonUtils;
import com.galtalio.carmasrclub.models.ChatModel;
import com.galtalio.carmasrclub.models.ForwordMessageModel;
import com.galtalio.carmasrclub.models.MainChatModel;
import com.galtalio.carmasrclub.models.SocialUserModel;

import java.util.ArrayList;

public class ChatActivity extends AppCompatActivity {

    RecyclerView rvChat;
    ChatAdapter chatAdapter;
    /**
     * Messages in query order, newest at index 0. The snapshot listener changes this list in
     * place, and forwardId indexes into it.
     */
    ArrayList<ChatModel> list = new ArrayList<>();
    ImageView ivSend;
    PrefManger prefManger;
    View viewContainer;
    TextView tvNotAvaible;
    ProgressDialog progressDialog;
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    SocialUserModel userModel;
    EditText edMessage;
    View viewForward;
    TextView tvForwardName, tvForwardMessage;
    ImageView ivForwardClose;
    /**
     * Index in `list` of the message being quoted, or -1 for none. The snapshot listener shifts it
     * as messages are inserted or removed above it, so it keeps pointing at the same message.
     */
    int forwardId = -1;
    /**
     * Kept so onDestroy can detach the live listener. It stays null when the chat is unavailable
     * or the first read fails.
     */
    ListenerRegistration registration;
    /**
     * Maximum number of messages the live query keeps in view.
     */
    int limit = 60;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_chat);
        Toolbar toolbar = findViewById (R.id.toolbar);
        setSupportActionBar (toolbar);
        if (getSupportActionBar () != null) {
            getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
        }
        getSupportActionBar ().setTitle (getString (R.string.nav_chat));
        toolbar.setNavigationOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View view) {
                onBackPressed ();
            }
        });
        // Order matters: bind finds the views and starts the Firestore read, init finds edMessage,
        // and onClick sets the handlers. The listener's REMOVED case uses performClick on
        // ivForwardClose, so it relies on the handler set in onClick.
        bind ();
        init ();
        onClick ();
    }

    private void bind () {
        viewForward = findViewById (R.id.viewForward);
        tvForwardName = findViewById (R.id.tvForwardName);
        tvForwardMessage = findViewById (R.id.tvForwardMessage);
        ivForwardClose = findViewById (R.id.ivForwardClose);
        viewForward.setVisibility (View.GONE);
        prefManger = new PrefManger (this);
        viewContainer = findViewById (R.id.viewContainer);
        rvChat = findViewById (R.id.rvChat);
        ivSend = findViewById (R.id.ivSend);
        tvNotAvaible = findViewById (R.id.tvNotAvaible);
        // The long-press position is used directly as an index into `list`.
        chatAdapter = new ChatAdapter (this, list, new ChatAdapter.onMessageLongClicked () {
            @Override
            public void OnLongClicked (int position) {
                forwordMessage (position);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager (this);
        // Reverse layout with stack-from-end puts item 0 (the newest message) at the bottom.
        // Scrolling to position 0 therefore reveals the latest message.
        linearLayoutManager.setStackFromEnd (true);
        linearLayoutManager.setReverseLayout (true);
        rvChat.setLayoutManager (linearLayoutManager);
        rvChat.setAdapter (chatAdapter);
        rvChat.addOnLayoutChangeListener (new View.OnLayoutChangeListener () {
            @Override
            public void onLayoutChange (View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A smaller bottom value means the list lost height. The scroll back to the newest
                // message is posted 100 ms later so that it runs against the resized layout.
                if (bottom < oldBottom) {
                    rvChat.postDelayed (new Runnable () {
                        @Override
                        public void run () {
                            rvChat.smoothScrollToPosition (0);
                        }
                    }, 100);
                }
            }
        });
        progressDialog = CommonUtils.showLoadingDialog (this);
        // The document id is the client area as a string. The listener and send use the same path,
        // so all three act on one room.
        db.collection ("Chat").document (String.valueOf (prefManger.getClientArea ())).get ().addOnSuccessListener (new OnSuccessListener< DocumentSnapshot > () {
            @Override
            public void onSuccess (DocumentSnapshot documentSnapshot) {
                // Both conditions are needed. A missing document or a false availability flag
                // hides the chat container and shows the not-available text instead.
                if (documentSnapshot.exists () && documentSnapshot.toObject (MainChatModel.class).getAvaible ()) {
                    getChat ();
                } else {
                    progressDialog.dismiss ();
                    viewContainer.setVisibility (View.GONE);
                    tvNotAvaible.setVisibility (View.VISIBLE);
                }
            }
        }).addOnFailureListener (new OnFailureListener () {
            @Override
            public void onFailure (@NonNull Exception e) {
                // A failed read dismisses the dialog, leaves the screen and shows a short toast.
                progressDialog.dismiss ();
                onBackPressed ();
                Toast.makeText (ChatActivity.this, "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show ();
            }
        });
    }

    private void forwordMessage (int position) {
        ChatModel chatModel = list.get (position);
        AppLogger.log ("Forwoad", list.get (position).getMessage ());
        // Only the index is stored. The message is read again from `list` at send time, so the
        // listener must keep this index in step.
        forwardId = position;
        tvForwardName.setText (chatModel.getSocialUserModel ().getProfileName ());
        tvForwardMessage.setText (chatModel.getMessage ());
        viewForward.setVisibility (View.VISIBLE);
    }

    private void getChat () {
        trackingChat ();
    }

    @Override
    protected void onDestroy () {
        super.onDestroy ();
        if (registration != null) {
            registration.remove ();
        }
    }

    private void trackingChat () {
        // The loading dialog closes as soon as the listener is attached, before its first snapshot
        // arrives.
        progressDialog.dismiss ();
        registration = db.collection ("Chat").document (String.valueOf (prefManger.getClientArea ()))
                .collection ("msg").limit (limit).orderBy ("time", Query.Direction.DESCENDING).addSnapshotListener (new EventListener< QuerySnapshot > () {
                    @Override
                    public void onEvent (@Nullable QuerySnapshot snapshots, @Nullable FirebaseFirestoreException e) {
                        // On an error, snapshots can be null, so the method returns before
                        // touching `list`.
                        if (e != null) {
                            AppLogger.log ("TAG", "listen:error" + e.getLocalizedMessage ());
                            return;
                        }

                        // Each ADDED document is inserted at its new index and each REMOVED one taken
                        // out at its old index, so `list` follows the query order. MODIFIED changes
                        // are only logged and do not change `list`.
                        for (DocumentChange dc : snapshots.getDocumentChanges ()) {
                            switch (dc.getType ()) {
                                case ADDED:
                                    AppLogger.log ("Try", dc.getNewIndex () + "//" + dc.getOldIndex ());
                                    // Because the query is ordered by time descending, a new
                                    // message usually lands at index 0. Example: list [B, A] with
                                    // forwardId 1 (A). C is added at 0, giving [C, B, A], and
                                    // forwardId 1 >= 0 becomes 2, which is still A.
                                    list.add (dc.getNewIndex (), dc.getDocument ().toObject (ChatModel.class));
                                    // The quoted message moves down with every message inserted above it.
                                    if (forwardId >= dc.getNewIndex ()) forwardId++;
                                    chatAdapter.notifyDataSetChanged ();
                                    if (list.size () != 0) {
                                        // Jumps to position 0, the newest message at the bottom.
                                        rvChat.scrollToPosition (0);
                                    }
                                    break;
                                case MODIFIED:
                                    AppLogger.log ("TAG", "Modified city: " + dc.getDocument ().getData ());
                                    break;
                                case REMOVED:
                                    AppLogger.log ("TAG", "Removed city: " + dc.getDocument ().getData ());
                                    // With the query capped at `limit`, older messages that drop
                                    // out of the window also arrive here. Example: list [C, B, A]
                                    // with forwardId 2. B is removed at old index 1, giving [C,
                                    // A], and forwardId becomes 1. If A itself is removed, the
                                    // close click hides the bar and resets forwardId to -1.
                                    list.remove (dc.getOldIndex ());
                                    // The quoted message moves up with every message removed above it.
                                    if (forwardId > dc.getOldIndex ()) forwardId--;
                                    else if (forwardId == dc.getOldIndex ()) ivForwardClose.performClick ();
                                    chatAdapter.notifyDataSetChanged ();
                                    break;
                            }
                        }

                    }
                });
    }

    private void init () {
        // Built once from stored preferences and attached as the sender of every message sent from
        // this screen.
        userModel = new SocialUserModel (prefManger.getUserId (), prefManger.getClientName (), prefManger.getClientPicture (), prefManger.getToken ());
        edMessage = findViewById (R.id.edMessage);
        // Send starts disabled because the field starts empty.
        ivSend.setEnabled (false);
        edMessage.addTextChangedListener (new TextWatcher () {
            @Override
            public void beforeTextChanged (CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
                // Send is enabled only while the field holds some text.
                if (s.length () != 0) {
                    ivSend.setEnabled (true);
                } else {
                    ivSend.setEnabled (false);
                }
            }

            @Override
            public void afterTextChanged (Editable editable) {

            }
        });

    }

    private void onClick () {
        ivForwardClose.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v) {
                viewForward.setVisibility (View.GONE);
                // Resetting to -1 makes the next send a plain type 1 message.
                forwardId = -1;
            }
        });
        ivSend.setOnClickListener (new View.OnClickListener () {

            @Override
            public void onClick (View view) {
                // Sends whatever text the field holds. The text watcher keeps this button disabled
                // while the field is empty.
                ChatModel chatModel = new ChatModel ();
                chatModel.setMessage (edMessage.getText ().toString ());
                chatModel.setSocialUserModel (userModel);
                if (forwardId == -1) {
                    chatModel.setType (1);
                } else {
                    chatModel.setType (4);
                    // The quoted sender and text are copied from `list` at forwardId. They are
                    // stored inside the new message, so the quote does not depend on the original
                    // staying in the window.
                    chatModel.setForwordMessageModel (new ForwordMessageModel (list.get (forwardId).getSocialUserModel (), list.get (forwardId).getMessage ()));
                }
                // The listener orders messages by this device-clock time.
                chatModel.setTime (System.currentTimeMillis ());
                // The write is asynchronous and nothing is added to `list` here. The sent message
                // appears only when the listener reports it as ADDED. A failure shows a toast.
                db.collection ("Chat").document (String.valueOf (prefManger.getClientArea ())).collection ("msg").add (chatModel).addOnFailureListener (new OnFailureListener () {
                    @Override
                    public void onFailure (@NonNull Exception e) {
                        Toast.makeText (ChatActivity.this, "لم يتم الارسال بسبب الانترنت", Toast.LENGTH_SHORT).show ();
                    }
                });
                // The field and quote are cleared at once, without waiting for the write. Clearing
                // the text also fires onTextChanged, which disables send.
                edMessage.setText ("");
                viewForward.setVisibility (View.GONE);
                forwardId = -1;
            }
        });
    }

}
