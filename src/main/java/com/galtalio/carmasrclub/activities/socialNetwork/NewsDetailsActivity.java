/*
 * Shows one social post passed in as JSON, with its author, text, images, mentions, like state and
 * a paged list of comments, and lets the user like, comment on, copy, report or delete it.
 * onCreate decodes the post into model, then bind looks up views, init fills them and starts the
 * Firestore reads, and onClick attaches the handlers. The handlers share model, data,
 * likedThisPost, likedId and lastDocumentSnapShot. Most Firestore calls show progressDialog first
 * and dismiss it in their completion callback. Likes, comments and reports live in subcollections
 * under the post's document or under the Reports collection.
 */
package com.galtalio.carmasrclub.activities.socialNetwork;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.activities.FullscreenActivity;
import com.galtalio.carmasrclub.activities.MainActivity;
import com.galtalio.carmasrclub.adapters.CommentsAdapter;
import com.galtalio.carmasrclub.cutomView.DeleteDialog;
import com.galtalio.carmasrclub.cutomView.ImageViewing;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.layers.AppLogger;
import com.galtalio.carmasrclub.layers.CommonUtils;
import com.galtalio.carmasrclub.layers.DateTimeFormating;
import com.galtalio.carmasrclub.layers.ReportingDialog;
import com.galtalio.carmasrclub.layers.Status;
import com.galtalio.carmasrclub.models.ReportModel;
import com.galtalio.carmasrclub.models.SocailCommentModel;
import com.galtalio.carmasrclub.models.SocialPostModel;
import com.galtalio.carmasrclub.models.SocialUserModel;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsDetailsActivity extends AppCompatActivity {
    /**
     * Created in init, so it must not be used before init runs; shown before each blocking
     * Firestore call and dismissed in that call's completion callback.
     */
    ProgressDialog progressDialog;
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    ClipboardManager clipboard;
    /**
     * Decoded from the "model" intent extra in onCreate; its like and comment counts are changed
     * in place when the user likes, unlikes or comments, and the changed counts are what the text
     * views show.
     */
    private SocialPostModel model;
    /*like state*/
    boolean likedThisPost;
    /**
     * Firestore id of the current user's like document; set only when a like is found or added,
     * and used with likedThisPost to delete that document when the user unlikes.
     */
    String likedId;

    /**
     * Backing list of the comments adapter: the first page, every later page and each comment sent
     * from this screen are appended here, and delete callbacks remove from it by position.
     */
    ArrayList<SocailCommentModel> data = new ArrayList<>();
    CommentsAdapter commentsAdapter;
    PrefManger prefManger;
    /**
     * One dialog instance serves both post and comment reports; each time it opens, its listener
     * is replaced with the handler for the item being reported.
     */
    ReportingDialog reportingDialog;

    /*paganitaion*/
    private DocumentSnapshot lastDocumentSnapShot;

    /*ui*/
    TextView tvUserName,tvTime,tvTextOfPost,tvLikeCount,tvCommentCount,tvMention;
    /**
     * viewSocialControl and viewBottom are shown only to active users by init; viewWhoLikes opens
     * the list of users who liked.
     */
    View viewLike,viewComment,viewSendComment,viewSocialControl,viewBottom,viewWhoLikes;
    NestedScrollView viewScroll;
    ImageView ivReport,ivLike,ivDelete,ivProfile;
    EditText etComment;
    ImageViewing viewImagesLayout;
    Button btnLoadMore;
    ProgressBar progressbar;
    RecyclerView rvComments;
    /**
     * Author record for comments sent from this screen, built in init from the stored user id,
     * name, picture and token.
     */
    SocialUserModel socialUserModel;


    /**
     * Runs the setup in a fixed order: the post must be decoded before the toolbar title is set,
     * bind must look up views before init fills them, and onClick attaches listeners to those same
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        /*get data*/
        model = new Gson().fromJson(getIntent().getStringExtra("model"),new TypeToken<SocialPostModel>(){}.getType());
        // The toolbar title is the post text, and the navigation arrow goes back the same way as
        // the system back button.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(model.getPostText());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // init and onClick both read fields that bind assigns, so bind must come first.
        bind();
        init();
        onClick();
        // Moves the starting focus to the scroll view instead of leaving it on another view, such
        // as the comment field.
        viewScroll.requestFocus();
    }

    /**
     * Only looks up views and builds helpers; it makes no network calls. The delete icon is looked
     * up by the id tvDelete.
     */
    private void bind(){
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        prefManger = new PrefManger(this);
        reportingDialog = new ReportingDialog();
        /*View*/
        viewLike = findViewById(R.id.viewLike);
        viewComment = findViewById(R.id.viewComment);
        viewSendComment = findViewById(R.id.viewSendComment);

        /*EditText*/
        etComment = findViewById(R.id.etComment);
        /*ImageView*/
        ivLike = findViewById(R.id.ivLike);
        viewScroll = findViewById(R.id.viewScroll);
        tvMention = findViewById(R.id.tvMention);
        ivProfile = findViewById(R.id.ivProfile);
        ivDelete = findViewById(R.id.tvDelete);
        ivReport = findViewById(R.id.ivReport);
        /*TextView*/
        tvUserName = findViewById(R.id.tvUserName);
        tvTime = findViewById(R.id.tvTime);
        tvTextOfPost = findViewById(R.id.tvTextOfPost);
        tvLikeCount = findViewById(R.id.tvLikeCount);
        tvCommentCount = findViewById(R.id.tvCommentCount);
        viewImagesLayout = findViewById(R.id.viewImagesLayout);
        btnLoadMore = findViewById(R.id.btnLoadMore);
        progressbar = findViewById(R.id.progressbar);
        rvComments = findViewById(R.id.rvComments);
        viewSocialControl = findViewById(R.id.viewSocialControl);
        viewBottom = findViewById(R.id.viewBottom);
        viewWhoLikes = findViewById(R.id.viewWhoLikes);

    }
    /**
     * Builds the adapter and its menu handlers, then loads the first comment page and the like
     * state, and fills the header from model. progressDialog is created here and stays up until
     * the comment and like queries finish.
     */
    private void init(){
        progressDialog = CommonUtils.showLoadingDialog(this);
        /*social controls only for active users*/
        if (prefManger.getActive() == Status.UserStatues.Active){
            viewSocialControl.setVisibility(View.VISIBLE);
            viewBottom.setVisibility(View.VISIBLE);
        }else {
            viewSocialControl.setVisibility(View.GONE);
            viewBottom.setVisibility(View.GONE);
        }
        /*set visibutiy*/
        btnLoadMore.setVisibility(View.GONE);
        progressbar.setVisibility(View.GONE);
        /*insert comments into adapter*/
        commentsAdapter = new CommentsAdapter(this, data, new CommentsAdapter.onMenuItemClick() {
            @Override
            public void onClicks(int itemType, int position) {
                // The adapter reports which menu entry was picked and for which row: type 1
                // deletes that comment after a confirm dialog, and any other type starts a report
                // for that comment.
                if (itemType == 1){ /*1 for delete*/
                    AppLogger.log("Menu","Delete");
                    final DeleteDialog deleteDialog = new DeleteDialog();
                    deleteDialog.newInstance(NewsDetailsActivity.this,"حذف التعليق","هل تريد فعلا حذف التعليق ؟");
                    deleteDialog.setNigativeButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dissmmis();
                        }
                    });
                    deleteDialog.setPositiveBut().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dissmmis();
                            // The spinner stays until Firestore answers; on failure the row stays
                            // in the list and nothing else changes.
                            progressDialog.show();
                            // position is the index from when the menu item was clicked. The row
                            // is removed locally once the delete task succeeds.
                            db.collection("Posts")
                                    .document(model.getId()).collection("Comments").document(data.get(position).getId())
                                    .delete().addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    progressDialog.dismiss();
                                    if (task.isSuccessful()){
                                        data.remove(position);
                                        commentsAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    });

                }else { /*otherwise report*/
                    AppLogger.log("Menu","Report");
                    /*report dialog*/
                    reportingDialog.dialog(NewsDetailsActivity.this).show();
                    reportingDialog.setOnClickListener(new ReportingDialog.onItemsSelected() {
                        @Override
                        public void onclick(final String reason) {
                            // An empty reason stops the report with a toast and no Firestore call.
                            if (reason.isEmpty()){
                                Toast.makeText(NewsDetailsActivity.this, "لابد من وضع سبب للبلاغ", Toast.LENGTH_SHORT).show();
                            }else {
                                progressDialog.show();
                                // Reports on a comment are stored in a collection named after the
                                // comment's id under Reports/Comments; the query looks for one
                                // earlier report whose sender id is this user.
                                db.collection("Reports")
                                        .document("Comments")
                                        .collection(data.get(position).getId())
                                        .whereEqualTo("fromUser.userID",prefManger.getUserId()).limit(1).get() /*One Report Only is Allowed*/
                                        .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                    @Override
                                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                        // On query failure the spinner is dismissed and nothing
                                        // else happens.
                                        if (!task.isSuccessful()){
                                            progressDialog.dismiss();
                                        }else if (task.getResult().size() == 1){
                                            progressDialog.dismiss();
                                            Toast.makeText(NewsDetailsActivity.this, "لقد قمت بتقديم بلاغ من قبل", Toast.LENGTH_SHORT).show();
                                            ivReport.setVisibility(View.GONE);
                                        }else {
                                            // No earlier report found, so a new report document is
                                            // added; the thank-you toast and dismissal run when
                                            // the add completes.
                                            db.collection("Reports")
                                                    .document("Comments")
                                                    .collection(data.get(position).getId())
                                                    .add(getReportModelForModel(reason,position)).addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                                                @Override
                                                public void onComplete(@NonNull Task<DocumentReference> task) {
                                                    Toast.makeText(NewsDetailsActivity.this, "لقد قمت بتقديم بلاغ  ...  شكراً لك", Toast.LENGTH_SHORT).show();
                                                    progressDialog.dismiss();
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
        // The list is shown inside the NestedScrollView, so the adapter is attached here and
        // nested scrolling is turned off at the end of init.
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        rvComments.setAdapter(commentsAdapter);

        // First page: the 20 oldest comments by ascending timestamp. The like check below starts
        // only if this query succeeds.
        db.collection("Posts").document(model.getId()).
                collection("Comments").orderBy("timestamp", Query.Direction.ASCENDING).limit(20).get().
                addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()){
                            // i counts rows from 1. The cursor is stored when i equals size minus
                            // 1, taking the document at index size minus 1. With 20 results it is
                            // set on the 19th pass to the 20th document; with one result i never
                            // equals 0, so no cursor is stored.
                            int i = 0;
                            int alldocuemnts = task.getResult().size();
                            for (QueryDocumentSnapshot snapshot:task.getResult()){
                                i++;
                                data.add(snapshot.toObject(SocailCommentModel.class));
                                int gethearlast = (alldocuemnts -1);
                                if (i == gethearlast){
                                    lastDocumentSnapShot = task.getResult().getDocuments().get(gethearlast);
                                }
                            }
                            // A full page of 20 shows the load-more button, since more comments
                            // may follow; with fewer than 20 it stays hidden. With exactly 20
                            // comments in all, the next page comes back empty.
                            if (alldocuemnts < 20){
                                btnLoadMore.setVisibility(View.GONE);
                                progressbar.setVisibility(View.GONE);
                            }else {
                                btnLoadMore.setVisibility(View.VISIBLE);
                                progressbar.setVisibility(View.GONE);
                            }
                            // Redraws the list once, after all rows of the page are added.
                            commentsAdapter.notifyDataSetChanged();

                            /*check user if liked*/
                            db.collection("Posts").document(model.getId())
                                    .collection("Likes").whereEqualTo("userID",prefManger.getUserId()).get()
                                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                        @Override
                                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                            // An empty result sets the black icon and
                                            // likedThisPost false; otherwise the first matching
                                            // document's id is kept in likedId so a later unlike
                                            // can delete it. Either way, this callback is where
                                            // the loading dialog closes.
                                            if (task.isSuccessful()){
                                                progressDialog.dismiss();
                                                if (task.getResult().size() == 0){
                                                    likedThisPost = false;
                                                    ivLike.setImageResource(R.drawable.ic_like_black);
                                                }else {
                                                    likedThisPost = true;
                                                    ivLike.setImageResource(R.drawable.ic_like_red);
                                                    likedId = task.getResult().getDocuments().get(0).getId();
                                                }
                                            }else {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    });
                        }else {
                            // A failed comment query closes the dialog and skips the like check,
                            // leaving likedThisPost at its default of false.
                            progressDialog.dismiss();
                        }
                    }
                });
        /*for adding message*/
        socialUserModel = new SocialUserModel(prefManger.getUserId(), prefManger.getClientName(), prefManger.getClientPicture(), prefManger.getToken());

        /*set image*/
        ivProfile.requestFocus();

        // First tries Picasso with NetworkPolicy.OFFLINE so only its caches are used; if that
        // fails, onError loads the same URL again without that policy.
        Picasso.get().load(model.getAuthor().getPictureUrl()).networkPolicy(NetworkPolicy.OFFLINE).placeholder(R.drawable.ic_user_default)
                .fit()
                .into(ivProfile, new Callback() {
                    @Override
                    public void onSuccess() {
                        AppLogger.log("Picasso","Cache");
                    }
                    @Override
                    public void onError(Exception e) {
                        AppLogger.log("Picasso","Internet");
                        Picasso.get().load(model.getAuthor().getPictureUrl()).placeholder(R.drawable.ic_user_default).fit().into(ivProfile);
                    }
                });
        /*set text*/
        tvUserName.setText(model.getAuthor().getProfileName());
        // The post's stored timestamp is turned into readable text by
        // DateTimeFormating.getFriendlyTime.
        tvTime.setText(DateTimeFormating.getFriendlyTime(model.getTimestamp()));
        tvTextOfPost.setText(model.getPostText());
        tvLikeCount.setText(String.valueOf(model.getNumberOfLikes()));
        tvCommentCount.setText(String.valueOf(model.getNumberOfComments()));

        /*imageLayout*/
        viewImagesLayout.setUrlsArrayList(model.getPostImageUrl());

        /*Delete or Report*/
        if (model.author.userID.equals(prefManger.getUserId())){
            // The post's author sees the delete icon and no report icon; every other user sees the
            // report icon instead.
            ivDelete.setVisibility(View.VISIBLE);
            ivReport.setVisibility(View.GONE);
        }else {
            ivDelete.setVisibility(View.GONE);
            ivReport.setVisibility(View.VISIBLE);
        }
        // An empty mention list hides the mention line; otherwise updateUiForMention writes the
        // HTML text into it.
        if (model.getMention().size() == 0){
            tvMention.setVisibility(View.GONE);
        }else {
            updateUiForMention(model.getMention(), tvMention);
        }
        // The scroll view does the scrolling, so the RecyclerView lays out with the page rather
        // than scrolling on its own.
        ViewCompat.setNestedScrollingEnabled(rvComments, false);
    }
    /**
     * Builds a popup on the long-pressed view with one entry, id 1, that copies the post text to
     * the clipboard under the label "post" and shows a toast.
     */
    private void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 1:
                        ClipData clip = ClipData.newPlainText("post",model.getPostText());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(NewsDetailsActivity.this, "تم النسخ", Toast.LENGTH_SHORT).show();
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Arguments are group 0, item id 1 and order 1; the id must match case 1 in the listener
        // above.
        popup.getMenu().add(0, 1, 1, "نسخ النص");
        popup.show();
    }
    /**
     * Attaches every click handler on the screen; the views come from bind and the state they use
     * from init.
     */
    private void onClick(){
        tvMention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mention list: type 1 plus the whole post as JSON and its id. The likes list
                // below sends type 0 and only the id.
                Intent mentionIntent = new Intent(NewsDetailsActivity.this, WhoLikesActivity.class);
                mentionIntent.putExtra("type", 1);  /*1 for mention*/
                mentionIntent.putExtra("model", new Gson().toJson(model));
                mentionIntent.putExtra("id", model.getId());
                startActivity(mentionIntent);
            }
        });

        viewWhoLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent likesIntent = new Intent(NewsDetailsActivity.this, WhoLikesActivity.class);
                likesIntent.putExtra("type", 0);  /*0 for like*/
                likesIntent.putExtra("id", model.getId());
                startActivity(likesIntent);
            }
        });

        tvTextOfPost.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false reports the long click as not consumed.
                showPopup(view);
                return false;
            }
        });
        ivReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Post report: same steps as the comment report in init, but under Reports/Posts
                // in a collection named after the post id, with a report built by getReportModel.
                reportingDialog.dialog(NewsDetailsActivity.this).show();
                reportingDialog.setOnClickListener(new ReportingDialog.onItemsSelected() {
                    @Override
                    public void onclick(final String reason) {
                        if (reason.isEmpty()){
                            Toast.makeText(NewsDetailsActivity.this, "لابد من وضع سبب للبلاغ", Toast.LENGTH_SHORT).show();
                        }else {
                            progressDialog.show();
                            db.collection("Reports")
                                    .document("Posts")
                                    .collection(model.getId())
                                    .whereEqualTo("fromUser.userID",prefManger.getUserId()).limit(1).get() /*One Report Only is Allowed*/
                                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                        @Override
                                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                            if (!task.isSuccessful()){
                                                progressDialog.dismiss();
                                            }else if (task.getResult().size() == 1){
                                                progressDialog.dismiss();
                                                Toast.makeText(NewsDetailsActivity.this, "لقد قمت بتقديم بلاغ من قبل", Toast.LENGTH_SHORT).show();
                                                // After the user is told they already reported this
                                                // post, the report icon is hidden.
                                                ivReport.setVisibility(View.GONE);
                                            }else {
                                                db.collection("Reports")
                                                        .document("Posts")
                                                        .collection(model.getId())
                                                        .add(getReportModel(reason)).addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                                                    @Override
                                                    public void onComplete(@NonNull Task<DocumentReference> task) {
                                                        Toast.makeText(NewsDetailsActivity.this, "لقد قمت بتقديم بلاغ  ...  شكراً لك", Toast.LENGTH_SHORT).show();
                                                        progressDialog.dismiss();
                                                    }
                                                });
                                            }
                                        }
                                    });
                        }
                    }
                });
            }
        });
        /*paganitaion*/
        btnLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pagination();
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.log("ivDelete","clicked");

                // Confirm dialog for the author's post delete; the negative button only closes it.
                final DeleteDialog deleteDialog = new DeleteDialog();
                deleteDialog.newInstance(NewsDetailsActivity.this,"حذف المنشور","هل تريد فعلا حذف المنشور ؟");
                deleteDialog.setPositiveBut().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dissmmis();
                        progressDialog.show();
                        HashMap<String,Object> map = new HashMap<>();
                        // The post document is not removed: its "statue" field is set to
                        // Status.Posts.Delete.
                        map.put("statue",Status.Posts.Delete);
                        db.collection("Posts").document(model.getId()).update(map).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                // Runs on completion whatever the outcome: closes this screen and
                                // opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
                                progressDialog.dismiss();
                                Intent intent = new Intent(NewsDetailsActivity.this,MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                finish();
                                startActivity(intent);
                            }
                        });
                    }
                });
                deleteDialog.setNigativeButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dissmmis();
                    }
                });

            }
        });
        viewImagesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fullscreen viewer gets the image URL list as JSON and the post text as
                // "detailsText".
                Intent intent = new Intent(NewsDetailsActivity.this, FullscreenActivity.class);
                intent.putExtra("model", new Gson().toJson(model.getPostImageUrl()));
                intent.putExtra("detailsText", model.getPostText());
                startActivity(intent);
            }
        });
        viewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*fouces*/
                etComment.requestFocus();
                /*update keyboard*/
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null){
                    inputMethodManager.showSoftInput(etComment,InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
        viewLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*check user if liked*/
                if (likedThisPost){
                    viewLike.setEnabled(false);
                    db.collection("Posts").document(model.getId())
                            .collection("Likes").document(likedId).delete().addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // The unlike callback sets the black icon, clears likedThisPost,
                            // re-enables the view and lowers the shown count by one.
                            ivLike.setImageResource(R.drawable.ic_like_black);
                            likedThisPost = false;
                            viewLike.setEnabled(true);
                            model.setNumberOfLikes(model.getNumberOfLikes() -1);
                            tvLikeCount.setText(String.valueOf(model.getNumberOfLikes()));
                        }
                    });

                }else {
                    viewLike.setEnabled(false);
                    // Like document fields: the current user's id, picture, name and messaging
                    // token; a like is later found by its "userID" field.
                    HashMap<String,Object> map = new HashMap<>();
                    map.put("userID",prefManger.getUserId());
                    map.put("pictureUrl",prefManger.getClientPicture());
                    map.put("profileName",prefManger.getClientName());
                    map.put("messagingToken",prefManger.getToken());
                    db.collection("Posts").document(model.getId()).collection("Likes").add(map).addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                        @Override
                        public void onComplete(@NonNull Task<DocumentReference> task) {
                            // Only a successful add turns the icon red, keeps the new id in
                            // likedId and raises the count by one, e.g. 4 to 5. On failure the
                            // view is just enabled again.
                            if (task.isSuccessful()){
                                ivLike.setImageResource(R.drawable.ic_like_red);
                                likedThisPost = true;
                                viewLike.setEnabled(true);
                                AppLogger.log("Like",task.getResult().getId());
                                likedId = task.getResult().getId();
                                model.setNumberOfLikes(model.getNumberOfLikes() + 1);
                                tvLikeCount.setText(String.valueOf(model.getNumberOfLikes()));
                            }else {
                                viewLike.setEnabled(true);
                            }
                        }
                    });
                }
            }
        });
        viewSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed, so input of only spaces sends nothing.
                String message = etComment.getText().toString().trim();
                if (!message.isEmpty()){
                    etComment.setText("");
                    final SocailCommentModel comment = new SocailCommentModel(message,socialUserModel);
                    // The comment is added to the list and shown before the Firestore write, and
                    // it stays shown whatever the write's result is.
                    data.add(comment);
                    commentsAdapter.notifyDataSetChanged();
                    // Posting the scroll lets the new row be laid out before the scroll to the
                    // bottom.
                    viewScroll.post(new Runnable() {
                        public void run() {
                            viewScroll.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                    // The model's count goes up by one with each comment sent here, and is shown.
                    model.setNumberOfComments(model.getNumberOfComments() + 1);
                    tvCommentCount.setText(String.valueOf(model.getNumberOfComments()));
                    // Stored under Posts/{postId}/Comments using the comment's own id as the
                    // document id, so a later delete by that id finds it.
                    db.collection("Posts").document(model.getId()).collection("Comments").document(comment.getId())
                            .set(comment).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            AppLogger.log("Comment","Compeleted");
                        }
                    });
                }
            }
        });
    }

    /**
     * The toolbar home item finishes through supportFinishAfterTransition so any shared-element
     * transition can reverse; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Post report: the sender is the current user from stored prefs, the target is the post
     * author, the type is 0, and the comment-id argument is an empty string.
     */
    private ReportModel getReportModel(String reason){
        SocialUserModel fromUser = new SocialUserModel(prefManger.getUserId(),prefManger.getClientName(),prefManger.getClientPicture(),prefManger.getToken());
        SocialUserModel toUser = model.getAuthor();
        return new ReportModel(fromUser,toUser,reason,0,model.getId(),"");
        //0 for post
    }
    /**
     * Comment report: the target is the author of the comment at position in data, the type is 1,
     * and both the post id and that comment's id are stored.
     */
    private ReportModel getReportModelForModel(String reason ,int position){
        SocialUserModel fromUser = new SocialUserModel(prefManger.getUserId(),prefManger.getClientName(),prefManger.getClientPicture(),prefManger.getToken());
        SocialUserModel toUser = data.get(position).getAuthor();
        return new ReportModel(fromUser,toUser,reason,1,model.getId(),data.get(position).getId());
        //1 for comment
    }

    /**
     * Loads the next 20 comments after lastDocumentSnapShot in the same ascending timestamp order
     * and appends them to data. The button is hidden and the spinner shown while the query runs.
     */
    private void pagination(){
          /*pagination*/
        btnLoadMore.setVisibility(View.GONE);
        progressbar.setVisibility(View.VISIBLE);
        db.collection("Posts").document(model.getId()).
                collection("Comments").orderBy("timestamp", Query.Direction.ASCENDING).startAfter(lastDocumentSnapShot).limit(20).get().
                addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()){
                            int i = 0;
                            int alldocuemnts = task.getResult().size();
                            for (QueryDocumentSnapshot snapshot:task.getResult()){
                                i++;
                                // Cursor update works the same way as on the first page: with 20
                                // rows, the 20th document becomes the new start point.
                                data.add(snapshot.toObject(SocailCommentModel.class));
                                int gethearlast = (alldocuemnts -1);
                                if (i == gethearlast){
                                    lastDocumentSnapShot = task.getResult().getDocuments().get(gethearlast);
                                }
                            }
                            if (alldocuemnts < 20){
                                btnLoadMore.setVisibility(View.GONE);
                                progressbar.setVisibility(View.GONE);
                            }else {
                                btnLoadMore.setVisibility(View.VISIBLE);
                                progressbar.setVisibility(View.GONE);
                            }
                            commentsAdapter.notifyDataSetChanged();
                        }else {
                            // On failure the button comes back so the user can retry from the same
                            // cursor.
                            btnLoadMore.setVisibility(View.VISIBLE);
                            progressbar.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Builds the mention line as HTML with names in red. For one mention it shows that name; for
     * two, both names joined; for three or more, the first name and a count of the rest, so five
     * mentions give the first name and 4. An empty list leaves the text empty.
     */
    @SuppressLint("DefaultLocale")
    private void updateUiForMention(ArrayList<SocialUserModel> list,TextView view){
        AppLogger.log("Size",""+list.size());
        int size = list.size();
        String text = "";
        switch (size){
            case 0:
                break;
            case 1:
                text = "<html> " + "مع" + " <b> <font color='red'>"+ list.get(0).getProfileName() +" </font></b> </html"; break;
            case 2:
                text = "<html> "+ " " + "مع" + " <b> <font color='red'>"+ list.get(0).getProfileName()+"</font> </b> "+ "و" +" <b>" +"<font color='red'> " + list.get(1).getProfileName() + "</font></b> </html"; break;
            default:
                text = String.format("<html> " + "مع" + " <b>" +"<font color='red'> %s</font> </b> "+ "و" +" <b> " + "<font color='red'> %d" + " اخرين</font> </b> </html", list.get(0).getProfileName(), size-1);break;
        }
        // Html.fromHtml turns the tags into styled text, so the names show bold and red in the
        // TextView.
        view.setText(Html.fromHtml(text));
    }

}
