/*
 * Shows a single social post opened from a notification, together with its comments, likes,
 * reports and owner actions, all read from and written to Firestore. The intent supplies the post
 * id, an optional comment id to narrow the comment list, and an optional notification document id.
 * bind() starts the post read, and only an active post leads to init(), which builds the comment
 * list, loads the first page of comments and then the user's like state, and fills the header
 * views. The click handlers set up by onClick() all work on the shared model, the comment list in
 * data, and the like fields. pagination() continues the comment list from the last stored
 * snapshot.
 */
package com.galtalio.carmasrclub.activities.socialNetwork;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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

/**
 * Most fields are set in bind(), but model is filled only when the post read completes. The click
 * handlers then read model, data, likedThisPost and likedId, which the asynchronous callbacks keep
 * updated.
 */
public class PostsFromNotificationActivity extends AppCompatActivity {
    /**
     * The one Firestore instance used for every read and write here, on the Posts, Notification
     * and Reports collections and their subcollections.
     */
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    SocialUserModel socialUserModel;
    /**
     * postId picks the post to load; commentId, when present, narrows the first comment query to
     * that one comment; baseId names the Notification document that is deleted when the post turns
     * out to be marked deleted.
     */
    String postId, commentId, baseId;
    /**
     * One loading dialog is shared by the initial load, comment deletion, reporting and post
     * deletion, so each flow must dismiss it on every path it takes.
     */
    ProgressDialog progressDialog;
    EditText etComment;
    TextView tvLikeCount, tvCommentCount;
    ImageViewing viewImagesLayout;
    ImageView ivLike;
    NestedScrollView viewScroll;
    TextView tvTextOfPost, tvUserName, tvTime, tvMention;
    RecyclerView rvComments;
    CommentsAdapter commentsAdapter;
    /**
     * Id of the current user's like document under the post's Likes subcollection, kept so that an
     * unlike can delete exactly that document.
     */
    String likedId;
    View viewBottom;
    /**
     * The comment list backing the adapter. Pages are appended here, sent comments are added here,
     * and deleted comments are removed by position.
     */
    ArrayList<SocailCommentModel> data;
    /**
     * Whether the current user has liked the post. It is set by the likes query in init() and
     * flipped by the like button, and it decides whether a tap adds or deletes a like.
     */
    boolean likedThisPost;
    View viewLike, viewComment, viewSendComment, viewNoPost, viewSocialControl;
    /**
     * The loaded post. It stays null until bind()'s read succeeds, and init() plus every click
     * handler dereference it.
     */
    private SocialPostModel model;
    PrefManger prefManger;
    ImageView ivProfile, ivReport, ivDelete;
    /**
     * Cursor for pagination(): the final document of the most recently loaded comment page, passed
     * to startAfter.
     */
    private DocumentSnapshot lastDocumentSnapShot;
    Button btnLoadMore;
    ProgressBar progressbar;
    /**
     * One reporting dialog is reused for post reports and comment reports. Each opening sets a
     * fresh listener on it, so the listener from the last opening is the one in force.
     */
    ReportingDialog reportingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posts_from_notification);
        data = new ArrayList<>();
        // All three extras come from the launching notification. A missing postId would be passed
        // to document() in bind() as null, and a missing commentId or baseId simply skips the
        // features that use it.
        postId = getIntent().getStringExtra("postId");
        commentId = getIntent().getStringExtra("commentId");
        baseId = getIntent().getStringExtra("baseId");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // bind() only starts the asynchronous post read, so the listeners from onClick() are
        // attached before model exists.
        bind();
        onClick();
        // Focus is moved to the scroll view at start-up.
        viewScroll.requestFocus();


    }


    /**
     * Finds the views and creates the helpers, then reads the post document and chooses between
     * showing the post through init() and showing the "no post" view. This is the only place model
     * is assigned.
     */
    private void bind() {
        prefManger = new PrefManger(this);
        reportingDialog = new ReportingDialog();
        viewLike = findViewById(R.id.viewLike);
        viewComment = findViewById(R.id.viewComment);
        viewSendComment = findViewById(R.id.viewSendComment);
        etComment = findViewById(R.id.etComment);
        ivLike = findViewById(R.id.ivLike);
        viewScroll = findViewById(R.id.viewScroll);
        tvMention = findViewById(R.id.tvMention);
        ivProfile = findViewById(R.id.ivProfile);
        ivDelete = findViewById(R.id.tvDelete);
        ivReport = findViewById(R.id.ivReport);
        tvUserName = findViewById(R.id.tvUserName);
        tvTime = findViewById(R.id.tvTime);
        tvTextOfPost = findViewById(R.id.tvTextOfPost);
        tvLikeCount = findViewById(R.id.tvLikeCount);
        tvCommentCount = findViewById(R.id.tvCommentCount);
        viewImagesLayout = findViewById(R.id.viewImagesLayout);
        btnLoadMore = findViewById(R.id.btnLoadMore);
        progressbar = findViewById(R.id.progressbar);
        rvComments = findViewById(R.id.rvComments);
        viewNoPost = findViewById(R.id.viewNoPost);
        viewSocialControl = findViewById(R.id.viewSocialControl);
        viewBottom = findViewById(R.id.viewBottom);
        // The content stays hidden until the post has loaded. The loading dialog is dismissed by
        // the likes query, by the notification delete for a removed post, or here when no post is
        // shown.
        viewScroll.setVisibility(View.GONE);
        // The dialog is shown before the read starts. The branches below decide who dismisses it.
        progressDialog = CommonUtils.showLoadingDialog(this);
        db.collection("Posts")
                .document(postId)
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        model = task.isSuccessful() ? task.getResult().toObject(SocialPostModel.class) : null;
                        // A post is shown only when its statue is 1. Statue 3 is the value the
                        // delete button below writes, so a deleted post stays in the collection
                        // and is only marked. For such a post the notification document that led
                        // here is removed and the "no post" view is shown in place of the content.
                        // A failed read, a missing post or any other statue shows the "no post"
                        // view as well.
                        if (model != null && model.getStatue() == Status.Posts.Active) {
                            viewScroll.setVisibility(View.VISIBLE);
                            init();
                        } else if (model != null && model.getStatue() == Status.Posts.Delete) {
                            // Without a baseId there is no notification document to remove, so the
                            // dialog is dismissed at once. With one, it is dismissed when the
                            // delete completes, whether the delete succeeded or failed.
                            if (baseId != null) {
                                db.collection("Notification")
                                        .document(baseId)
                                        .delete()
                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task) {
                                                progressDialog.dismiss();
                                            }
                                        });
                            } else {
                                progressDialog.dismiss();
                            }
                            viewNoPost.setVisibility(View.VISIBLE);
                            viewBottom.setVisibility(View.GONE);
                        } else {
                            progressDialog.dismiss();
                            viewNoPost.setVisibility(View.VISIBLE);
                            viewBottom.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Runs only after a post with the active statue has loaded. It builds the comment adapter and
     * its menu actions, queries the first comment page, then the like state, and fills the header
     * views from model.
     */
    private void init() {
        // Users whose stored status is not active see the post but get neither the like/comment
        // controls nor the bottom comment bar.
        if (prefManger.getActive() == Status.UserStatues.Active) {
            viewSocialControl.setVisibility(View.VISIBLE);
            viewBottom.setVisibility(View.VISIBLE);
        } else {
            viewSocialControl.setVisibility(View.GONE);
            viewBottom.setVisibility(View.GONE);
        }
        // Both the load-more button and the progress bar stay hidden until the first comment query
        // reports how many comments came back.
        btnLoadMore.setVisibility(View.GONE);
        progressbar.setVisibility(View.GONE);
        // The adapter reports menu choices as (which, position). A which of 1 opens the delete
        // confirmation for that comment, and any other value opens the report flow for it.
        commentsAdapter = new CommentsAdapter(this, data, new CommentsAdapter.onMenuItemClick() {
            @Override
            public void onClicks(int which, int position) {
                if (which == 1) {
                    AppLogger.log("Menu", "Delete");
                    DeleteDialog deleteDialog = new DeleteDialog();
                    deleteDialog.newInstance(PostsFromNotificationActivity.this, "حذف التعليق", "هل تريد فعلا حذف التعليق ؟");
                    deleteDialog.setNigativeButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteDialog.dissmmis();
                        }
                    });
                    deleteDialog.setPositiveBut().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteDialog.dissmmis();
                            progressDialog.show();
                            // The position is the one captured when the menu was opened. The row
                            // is removed from data once the delete call succeeds, and the adapter
                            // is refreshed.
                            db.collection("Posts")
                                    .document(model.getId())
                                    .collection("Comments")
                                    .document(data.get(position).getId())
                                    .delete()
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            progressDialog.dismiss();
                                            if (task.isSuccessful()) {
                                                // A successful delete removes the row from the local
                                                // list as well, so the list matches the Comments
                                                // subcollection without a reload.
                                                data.remove(position);
                                                commentsAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    });

                        }
                    });

                } else {
                    AppLogger.log("Menu", "Report");
                    reportingDialog.dialog(PostsFromNotificationActivity.this).show();
                    reportingDialog.setOnClickListener(new ReportingDialog.onItemsSelected() {
                        @Override
                        public void onclick(String reportingReason) {
                            // An empty reason shows a toast and sends nothing to Firestore.
                            if (reportingReason.isEmpty()) {
                                Toast.makeText(PostsFromNotificationActivity.this, "لابد من وضع سبب للبلاغ", Toast.LENGTH_SHORT).show();
                            } else {
                                progressDialog.show();
                                // Each comment has its own collection under Reports/Comments,
                                // named by the comment id. The query looks for an earlier report
                                // by this user, and one match is enough.
                                db.collection("Reports")
                                        .document("Comments")
                                        .collection(data.get(position).getId())
                                        .whereEqualTo("fromUser.userID", prefManger.getUserId())
                                        .limit(1)
                                        .get()
                                        .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                            @Override
                                            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                                if (!task.isSuccessful()) {
                                                    progressDialog.dismiss();
                                                } else if (task.getResult().size() == 1) {
                                                    progressDialog.dismiss();
                                                    Toast.makeText(PostsFromNotificationActivity.this, "لقد قمت بتقديم بلاغ من قبل", Toast.LENGTH_SHORT).show();
                                                    ivReport.setVisibility(View.GONE);

                                                } else {
                                                    // No earlier report was found, so a new one is added
                                                    // with getReportModelForModel. The thank-you toast
                                                    // and the dismiss run in its completion listener,
                                                    // which does not check whether the add succeeded.
                                                    db.collection("Reports")
                                                            .document("Comments")
                                                            .collection(data.get(position).getId())
                                                            .add(getReportModelForModel(reportingReason, position))
                                                            .addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                                                                @Override
                                                                public void onComplete(@NonNull Task<DocumentReference> task) {
                                                                    Toast.makeText(PostsFromNotificationActivity.this, "لقد قمت بتقديم بلاغ  ...  شكراً لك", Toast.LENGTH_SHORT).show();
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
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        rvComments.setAdapter(commentsAdapter);
        // The default first page is the 20 oldest comments, by ascending timestamp. The same order
        // is what pagination() continues from.
        Query query = db.collection("Posts")
                .document(model.getId())
                .collection("Comments")
                .orderBy("timestamp", Query.Direction.ASCENDING)
                .limit(20);
        // When the notification points at a comment, the query keeps the same order and limit but
        // filters on the comment's id field, so normally only that comment is listed.
        if (commentId != null) {
            query = db.collection("Posts")
                    .document(model.getId())
                    .collection("Comments")
                    .orderBy("timestamp", Query.Direction.ASCENDING)
                    .whereEqualTo("id", commentId)
                    .limit(20);
        }
        query.get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            // Each snapshot is converted to a comment model and appended to data
                            // in query order.
                            int queryCount = task.getResult().size();
                            int counter = 0;
                            for (QueryDocumentSnapshot documentSnapshot : task.getResult()) {
                                counter++;
                                data.add(documentSnapshot.toObject(SocailCommentModel.class));
                                // counter is raised before the check, so the cursor is stored
                                // while the loop is on the next-to-last document, and it stores
                                // the last one. With 20 results, counter equals 19 on the 19th
                                // document and index 19, the 20th document, is saved.
                                if (counter == queryCount - 1) {
                                    lastDocumentSnapShot = task.getResult().getDocuments().get(queryCount - 1);
                                }
                            }
                            // A full page of 20 suggests more may follow, so the load-more button
                            // is shown. A page of 7, for example, hides it. A full last page still
                            // shows it once, and the next call then returns fewer than 20 and
                            // hides it.
                            if (queryCount < 20) {
                                btnLoadMore.setVisibility(View.GONE);
                                progressbar.setVisibility(View.GONE);
                            } else {
                                btnLoadMore.setVisibility(View.VISIBLE);
                                progressbar.setVisibility(View.GONE);
                            }
                            commentsAdapter.notifyDataSetChanged();
                            // The like state is fetched only after the comments have loaded, and
                            // it is this step that dismisses the loading dialog (a failed comments
                            // read dismisses it below). If the user has several like documents,
                            // the first one's id is kept as likedId, and that is the one an unlike
                            // deletes.
                            db.collection("Posts")
                                    .document(model.getId())
                                    .collection("Likes")
                                    .whereEqualTo("userID", prefManger.getUserId())
                                    .get()
                                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                        @Override
                                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                            if (task.isSuccessful()) {
                                                progressDialog.dismiss();
                                                if (task.getResult().size() == 0) {
                                                    likedThisPost = false;
                                                    ivLike.setImageResource(R.drawable.ic_like_black);
                                                } else {
                                                    likedThisPost = true;
                                                    ivLike.setImageResource(R.drawable.ic_like_red);
                                                    likedId = task.getResult().getDocuments().get(0).getId();
                                                }
                                            } else {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    });
                        } else {
                            progressDialog.dismiss();
                        }
                    }
                });
        // Profile of the signed-in user, built from stored preferences. It becomes the author of
        // every comment sent from this screen.
        socialUserModel = new SocialUserModel(prefManger.getUserId(), prefManger.getClientName(), prefManger.getClientPicture(), prefManger.getToken());

        ivProfile.requestFocus();
        // The author's picture is first loaded with the offline network policy, so only the cache
        // is used. onError then repeats the load with the default policy, which may use the
        // network.
        Picasso.get().load(model.getAuthor().getPictureUrl())
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.ic_user_default)
                .fit()
                .into(ivProfile, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        AppLogger.log("Picasso", "Cache");
                    }

                    @Override
                    public void onError(Exception e) {
                        AppLogger.log("Picasso", "Internet");
                        Picasso.get().load(model.getAuthor().getPictureUrl())
                                .placeholder(R.drawable.ic_user_default)
                                .fit()
                                .into(ivProfile);
                    }
                });
        tvUserName.setText(model.getAuthor().getProfileName());
        tvTime.setText(DateTimeFormating.getFriendlyTime(model.getTimestamp()));
        tvTextOfPost.setText(model.getPostText());
        tvLikeCount.setText(String.valueOf(model.getNumberOfLikes()));
        tvCommentCount.setText(String.valueOf(model.getNumberOfComments()));
        viewImagesLayout.setUrlsArrayList(model.getPostImageUrl());
        // The author of the post sees the delete icon, and every other user sees the report icon
        // instead.
        if (model.getAuthor().getUserID().equals(prefManger.getUserId())) {
            ivDelete.setVisibility(View.VISIBLE);
            ivReport.setVisibility(View.GONE);
        } else {
            ivDelete.setVisibility(View.GONE);
            ivReport.setVisibility(View.VISIBLE);
        }
        // With no mentions the mention line is hidden. Otherwise updateUiForMention writes the
        // formatted names into it.
        if (model.getMention().size() == 0) {
            tvMention.setVisibility(View.GONE);
        } else {
            updateUiForMention(model.getMention(), tvMention);
        }
        // The comment list sits inside the NestedScrollView, so its own nested scrolling is turned
        // off and the outer view does the scrolling.
        ViewCompat.setNestedScrollingEnabled(rvComments, false);


    }


    /**
     * Attaches the handlers for reporting the post, loading more comments, deleting the post,
     * opening images full screen, focusing the comment box, liking, and sending a comment.
     */
    private void onClick() {
        ivReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportingDialog.dialog(PostsFromNotificationActivity.this).show();
                reportingDialog.setOnClickListener(new ReportingDialog.onItemsSelected() {
                    @Override
                    public void onclick(String reportingReason) {
                        if (reportingReason.isEmpty()) {
                            Toast.makeText(PostsFromNotificationActivity.this, "لابد من وضع سبب للبلاغ", Toast.LENGTH_SHORT).show();
                        } else {
                            progressDialog.show();
                            // Post reports are grouped per post under Reports/Posts, in a
                            // collection named by the post id. This duplicate check matches the
                            // one used for comment reports.
                            db.collection("Reports")
                                    .document("Posts")
                                    .collection(model.getId())
                                    .whereEqualTo("fromUser.userID", prefManger.getUserId())
                                    .limit(1)
                                    .get()
                                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                        @Override
                                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                            if (!task.isSuccessful()) {
                                                progressDialog.dismiss();
                                            } else if (task.getResult().size() == 1) {
                                                progressDialog.dismiss();
                                                Toast.makeText(PostsFromNotificationActivity.this, "لقد قمت بتقديم بلاغ من قبل", Toast.LENGTH_SHORT).show();
                                                ivReport.setVisibility(View.GONE);

                                            } else {
                                                // The report is built by getReportModel. The toast
                                                // and the dismiss in the listener run whether or not
                                                // the add succeeded.
                                                db.collection("Reports")
                                                        .document("Posts")
                                                        .collection(model.getId())
                                                        .add(getReportModel(reportingReason))
                                                        .addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                                                            @Override
                                                            public void onComplete(@NonNull Task<DocumentReference> task) {
                                                                Toast.makeText(PostsFromNotificationActivity.this, "لقد قمت بتقديم بلاغ  ...  شكراً لك", Toast.LENGTH_SHORT).show();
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
        // Each tap hands off to pagination(), which hides the button while its page is loading.
        btnLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pagination();
            }
        });
        // Deletion does not remove the post. It writes the delete value into the post's statue
        // field, which bind() then treats as a removed post.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLogger.log("ivDelete", "clicked");
                DeleteDialog deleteDialog = new DeleteDialog();
                deleteDialog.newInstance(PostsFromNotificationActivity.this, "حذف المنشور", "هل تريد فعلا حذف المنشور ؟");
                deleteDialog.setPositiveBut().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDialog.dissmmis();
                        progressDialog.show();
                        HashMap<String, Object> map = new HashMap<>();
                        // Only the statue field is changed. update() leaves the other fields of
                        // the document as they are.
                        map.put("statue", Status.Posts.Delete);
                        db.collection("Posts")
                                .document(model.getId())
                                .update(map)
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        // The listener does not check the task, so the user
                                        // returns to MainActivity whether the update succeeded or
                                        // failed.
                                        progressDialog.dismiss();
                                        Intent intent = new Intent(PostsFromNotificationActivity.this, MainActivity.class);
                                        // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an
                                        // existing MainActivity in the task. This activity is
                                        // finished before the start call.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        finish();
                                        startActivity(intent);
                                    }
                                });

                    }
                });
                deleteDialog.setNigativeButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDialog.dissmmis();
                    }
                });
            }
        });
        viewImagesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PostsFromNotificationActivity.this, FullscreenActivity.class);
                // The full-screen view receives the image URL list as a Gson JSON string, along
                // with the post text.
                intent.putExtra("model", new Gson().toJson(model.getPostImageUrl()));
                intent.putExtra("detailsText", model.getPostText());
                startActivity(intent);
            }
        });
        // Tapping the comment control moves focus to the comment box and asks the input method
        // service to show the keyboard. There is no call if the service is unavailable.
        viewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etComment.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(etComment, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
        // The button toggles according to likedThisPost. It is disabled while a request is in
        // flight, so a second tap cannot send a duplicate add or delete.
        viewLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (likedThisPost) {
                    viewLike.setEnabled(false);
                    db.collection("Posts")
                            .document(model.getId())
                            .collection("Likes")
                            .document(likedId)
                            .delete()
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    // Unlike: this listener does not check the task, so the icon,
                                    // the flag and the local count all change even if the delete
                                    // failed. The count shown, for example 5, becomes 4.
                                    ivLike.setImageResource(R.drawable.ic_like_black);
                                    likedThisPost = false;
                                    viewLike.setEnabled(true);
                                    model.setNumberOfLikes(model.getNumberOfLikes() - 1);
                                    tvLikeCount.setText(String.valueOf(model.getNumberOfLikes()));
                                }
                            });
                } else {
                    // Like: a new document with the user's id, name, picture and messaging token
                    // is added to Likes. Its generated id becomes likedId for a later unlike.
                    viewLike.setEnabled(false);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("userID", prefManger.getUserId());
                    map.put("pictureUrl", prefManger.getClientPicture());
                    map.put("profileName", prefManger.getClientName());
                    map.put("messagingToken", prefManger.getToken());
                    db.collection("Posts")
                            .document(model.getId())
                            .collection("Likes")
                            .add(map)
                            .addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                                @Override
                                public void onComplete(@NonNull Task<DocumentReference> task) {
                                    // Only a successful add changes the state and raises the local
                                    // count by one. A failure just enables the button again.
                                    if (task.isSuccessful()) {
                                        ivLike.setImageResource(R.drawable.ic_like_red);
                                        likedThisPost = true;
                                        viewLike.setEnabled(true);
                                        AppLogger.log("Like", task.getResult().getId());
                                        likedId = task.getResult().getId();
                                        model.setNumberOfLikes(model.getNumberOfLikes() + 1);
                                        tvLikeCount.setText(String.valueOf(model.getNumberOfLikes()));
                                    } else {
                                        viewLike.setEnabled(true);
                                    }
                                }
                            });
                }
            }
        });
        viewSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed, so a comment made only of spaces is ignored and nothing is
                // sent.
                String textOfComment = etComment.getText().toString().trim();
                if (!textOfComment.isEmpty()) {
                    etComment.setText("");
                    SocailCommentModel commentModel = new SocailCommentModel(textOfComment, socialUserModel);
                    // The comment appears in the list right away, before the write completes, and
                    // it is not removed if the write fails.
                    data.add(commentModel);
                    commentsAdapter.notifyDataSetChanged();
                    // The scroll to the bottom is posted so it runs after the list has laid out
                    // the new row.
                    viewScroll.post(new Runnable() {
                        @Override
                        public void run() {
                            viewScroll.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                    // The model's count goes up by one with each comment sent here, and is shown.
                    model.setNumberOfComments(model.getNumberOfComments() + 1);
                    tvCommentCount.setText(String.valueOf(model.getNumberOfComments()));
                    // The comment is stored under the id the model itself reports, the same id a
                    // later delete from the menu uses to find the document.
                    db.collection("Posts")
                            .document(model.getId())
                            .collection("Comments")
                            .document(commentModel.getId())
                            .set(commentModel)
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    AppLogger.log("Comment", "Compeleted");

                                }
                            });
                }
            }
        });
    }

    /**
     * Builds a report against the post. The sender is the current user and the target is the
     * post's author. The fourth argument is 0, and the comment id is left empty.
     */
    private ReportModel getReportModel(String reportingReason) {
        SocialUserModel socialUserModelFrom = new SocialUserModel(prefManger.getUserId(), prefManger.getClientName(), prefManger.getClientPicture(), prefManger.getToken());
        SocialUserModel socialUserModelTO = model.getAuthor();
        return new ReportModel(socialUserModelFrom, socialUserModelTO, reportingReason, 0, model.getId(), "");
    }

    /**
     * Builds a report against the comment at the given position in data. Its author is the target,
     * the fourth argument is 1, and both the post id and the comment id are recorded.
     */
    private ReportModel getReportModelForModel(String reportingReason, int position) {
        SocialUserModel socialUserModelFrom = new SocialUserModel(prefManger.getUserId(), prefManger.getClientName(), prefManger.getClientPicture(), prefManger.getToken());
        SocialUserModel socialUserModelTO = data.get(position).getAuthor();
        return new ReportModel(socialUserModelFrom, socialUserModelTO, reportingReason, 1, model.getId(), data.get(position).getId());
    }

    /**
     * Loads the next 20 comments after lastDocumentSnapShot in the same ascending timestamp order,
     * and appends them to data. Unlike the first query in init(), this one has no comment id
     * filter.
     */
    private void pagination() {
        // The button is swapped for the progress bar while the page loads. Both branches below
        // hide the bar again.
        btnLoadMore.setVisibility(View.GONE);
        progressbar.setVisibility(View.VISIBLE);
        db.collection("Posts")
                .document(model.getId())
                .collection("Comments")
                .orderBy("timestamp", Query.Direction.ASCENDING)
                .startAfter(lastDocumentSnapShot)
                .limit(20)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            int queryCount = task.getResult().size();
                            int counter = 0;
                            for (QueryDocumentSnapshot documentSnapshot : task.getResult()) {
                                counter++;
                                data.add(documentSnapshot.toObject(SocailCommentModel.class));
                                // This uses the same next-to-last check as init(), so the cursor
                                // moves to the final document of the new page.
                                if (counter == queryCount - 1) {
                                    lastDocumentSnapShot = task.getResult().getDocuments().get(queryCount - 1);
                                }
                            }
                            // Same rule as the first page: 20 results keep the button visible, and
                            // fewer hide it.
                            if (queryCount < 20) {
                                btnLoadMore.setVisibility(View.GONE);
                                progressbar.setVisibility(View.GONE);
                            } else {
                                btnLoadMore.setVisibility(View.VISIBLE);
                                progressbar.setVisibility(View.GONE);
                            }
                            commentsAdapter.notifyDataSetChanged();
                        } else {
                            // After a failed read the button comes back, so the user can retry
                            // from the same cursor.
                            btnLoadMore.setVisibility(View.VISIBLE);
                            progressbar.setVisibility(View.GONE);
                        }
                    }
                });

    }


    /**
     * Writes a short HTML line with the mentioned users' names in bold red, and the rest as a
     * count. The Html.fromHtml result is set on the given TextView.
     */
    @SuppressLint("DefaultLocale")
    private void updateUiForMention(final ArrayList<SocialUserModel> userModels, TextView textView) {
        String textToBeDisplayed = "";

        // The size picks the template: 0 leaves the text empty, 1 or 2 list the names, and any
        // larger size names only the first user.
        int sizeOfMention = userModels.size();
        AppLogger.log("Size", String.valueOf(sizeOfMention));
        switch (sizeOfMention) {
            case 0:
                break;
            case 1:
                textToBeDisplayed = "<html> مع <b> <font color='red'>" + userModels.get(0).getProfileName() + " </font></b> </html";
                break;
            case 2:
                textToBeDisplayed = "<html>  مع <b> <font color='red'>" + userModels.get(0).getProfileName() + "</font> </b> و <b><font color='red'> " + userModels.get(1).getProfileName() + "</font></b> </html";
                break;
            default:
                // For three or more mentions the count is the size minus one. With 5 mentions, the
                // first name is shown, followed by 4 for the others.
                textToBeDisplayed = String.format("<html> مع <b><font color='red'> %s</font> </b> و <b> <font color='red'> %d اخرين</font> </b> </html", userModels.get(0).getProfileName(), sizeOfMention - 1);
                break;
        }
        // Html.fromHtml parses the bold and font tags into styled text, so the names show in bold
        // red in the TextView.
        textView.setText(Html.fromHtml(textToBeDisplayed));
    }
}
