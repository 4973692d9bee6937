/*
 * Shows the home screen: a navigation drawer, a floating action menu and a feed of active posts
 * for the user's area, read from the Firestore Posts collection newest first. onCreate runs bind,
 * init and onClicks in that order, and the first page query starts inside onClicks; the posts list
 * it fills is the same list the NewsAdapter draws. Two cursors link the feed queries: the last
 * loaded document anchors the load-more query, and the first one anchors pull-to-refresh, which
 * inserts newer posts at the top. New notifications are stored through DbHelper, and their count
 * drives a badge that is redrawn by rebuilding the options menu.
 */
package com.galtalio.carmasrclub.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.activities.sections.AskHelpingActivity;
import com.galtalio.carmasrclub.activities.sections.CentersCategoriesActivity;
import com.galtalio.carmasrclub.activities.sections.ChatActivity;
import com.galtalio.carmasrclub.activities.sections.DiscountActivity;
import com.galtalio.carmasrclub.activities.sections.RewardActivity;
import com.galtalio.carmasrclub.activities.sections.RiddingActivity;
import com.galtalio.carmasrclub.activities.sections.SettingActivity;
import com.galtalio.carmasrclub.activities.sellAndBuy.BuyAndSellActivity;
import com.galtalio.carmasrclub.activities.socialNetwork.CreatePostActivity;
import com.galtalio.carmasrclub.activities.socialNetwork.NotificationActivity;
import com.galtalio.carmasrclub.adapters.NewsAdapter;
import com.galtalio.carmasrclub.cutomView.InfoDialog;
import com.galtalio.carmasrclub.dataBase.DbHelper;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.layers.AppLogger;
import com.galtalio.carmasrclub.layers.CaptainLayer;
import com.galtalio.carmasrclub.layers.CommonUtils;
import com.galtalio.carmasrclub.layers.Constant;
import com.galtalio.carmasrclub.layers.Features;
import com.galtalio.carmasrclub.layers.ForceUpdate;
import com.galtalio.carmasrclub.layers.ProtectedApp;
import com.galtalio.carmasrclub.layers.Status;
import com.galtalio.carmasrclub.layers.Utils;
import com.galtalio.carmasrclub.models.NotificationModel;
import com.galtalio.carmasrclub.models.SocialPostModel;
import com.galtalio.carmasrclub.myServices.CaptainService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;


public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private static final int REQUEST_CODE_POST = 645;
    /**
     * One Firestore instance serves every query in this screen.
     */
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    NavigationView navigationView;
    /**
     * Badge value read by onCreateOptionsMenu; it is changed only in updateNotificationsBadge,
     * which also triggers the menu rebuild that draws it.
     */
    private int mNotificationsCount = 0;
    FloatingActionButton fabHelp, fabNewPost;
    FloatingActionMenu fabMenu;
    PrefManger prefManger;
    ForceUpdate forceUpdate;
    ArrayList<SocialPostModel> postsNewsModelArrayList;
    NewsAdapter newsAdapter;
    RecyclerView rvNews;
    ProgressDialog progressDialog;
    Button btnLoadMore;
    ProgressBar progressbar;
    DbHelper dbHelper;
    /**
     * Paging cursors. lastDocumentSnapShot is the oldest loaded post and anchors startAfter in
     * pagination; firstDocumentSnapShot is the newest and anchors endBefore in getNewPosts. Both
     * stay null until a first page returns at least one post.
     */
    private DocumentSnapshot lastDocumentSnapShot, firstDocumentSnapShot;
    SwipeRefreshLayout pullToRefresh;
    private RewardedVideoAd mRewardedVideoAd;


    /**
     * Set by the first back press and cleared by a Handler 2000 ms later; a second press while it
     * is true leaves the screen.
     */
    boolean doubleBackToExitPressedOnce = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The order matters: init and onClicks use the views, list and preferences that bind
        // creates, and onClicks starts the first page query, so it must run after the adapter is
        // attached in init.
        bind();
        init();
        onClicks();

        ProtectedApp.ifHuaweiAlert(MainActivity.this);


        initAds();


        // Needs dbHelper and prefManger, so it has to run after bind.
        getNotification();


        // Forces the options menu to be built, so onCreateOptionsMenu draws the badge from
        // mNotificationsCount.
        supportInvalidateOptionsMenu();

    }


    private void getNotification() {


        // When dbHelper reports 0, the time filter is skipped and the 20 newest notifications for
        // this user are fetched. Otherwise only those with a time after that value are fetched,
        // still newest first and at most 20.
        long lastNotificationTime = dbHelper.getLastNotificationTime();
        Query notificationQ = db
                .collection("Notification")
                .whereEqualTo("toUser.userID", prefManger.getUserId())
                .orderBy("time", Query.Direction.DESCENDING)
                .limit(20);
        if (lastNotificationTime != 0) {
            notificationQ = notificationQ
                    .whereGreaterThan("time", new Date(lastNotificationTime));
        }
        notificationQ.get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // A failed query leaves the badge as it is.
                        if (task.isSuccessful()) {
                            for (QueryDocumentSnapshot document : task.getResult()) {

                                // Each result is stored locally under its Firestore document id.
                                dbHelper.AddNotification(document.getId(), document.toObject(NotificationModel.class));

                            }
                            AppLogger.log("Notification", "" + task.getResult().size());
                            // The badge shows how many documents this query returned, so it never
                            // exceeds 20; for example, 3 new notifications give a badge of 3.
                            updateNotificationsBadge(task.getResult().size());


                        }
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header is refilled on every resume rather than once in onCreate, so it follows the
        // current preference values.
        View headerView = navigationView.getHeaderView(0);
        TextView tvUserName = headerView.findViewById(R.id.tvUserName);
        TextView tvPhone = headerView.findViewById(R.id.tvPhone);
        final ImageView icon = headerView.findViewById(R.id.ivIcon);

        tvUserName.setText(prefManger.getClientName());
        tvPhone.setText(prefManger.getCLIENT_phone());
        // OFFLINE makes Picasso read only its cache; if the picture is not cached, onError loads
        // it again with the default policy, which can use the network.
        Picasso.get()
                .load(prefManger.getClientPicture())
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.ic_user_default)
                .fit().into(icon, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                AppLogger.log("Picasso", "Cache");
            }

            @Override
            public void onError(Exception e) {
                AppLogger.log("Picasso", "NET");
                Picasso.get()
                        .load(prefManger.getClientPicture())
                        .placeholder(R.drawable.ic_user_default)
                        .fit().into(icon);
            }
        });
    }

    private void bind() {
        dbHelper = new DbHelper(this);
        forceUpdate = new ForceUpdate();
        prefManger = new PrefManger(this);
        // This list is handed to NewsAdapter in init, so every later add to it must be followed by
        // a notify call on newsAdapter.
        postsNewsModelArrayList = new ArrayList<>();
        pullToRefresh = findViewById(R.id.pullToRefresh);
        fabNewPost = findViewById(R.id.fabNewPost);
        fabHelp = findViewById(R.id.fabHelp);
        fabMenu = findViewById(R.id.fabMenu);
        rvNews = findViewById(R.id.rvNews);
        btnLoadMore = findViewById(R.id.btnLoadMore);
        progressbar = findViewById(R.id.progressbar);


        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        AppLogger.log("Yesterday", "" + calendar.getTimeInMillis());
        forceUpdate.getSettings(MainActivity.this);
    }

    private void init() {
        // Both stay hidden until the first page shows whether older posts may exist.
        btnLoadMore.setVisibility(View.GONE);
        progressbar.setVisibility(View.GONE);
        newsAdapter = new NewsAdapter(this, postsNewsModelArrayList);
        rvNews.setLayoutManager(new LinearLayoutManager(this));
        rvNews.setAdapter(newsAdapter);
    }

    private void onClicks() {

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing needs firstDocumentSnapShot as its anchor, and that exists only after
                // a non-empty first page; with an empty list the spinner is stopped at once.
                if (postsNewsModelArrayList.size() != 0) {
                    getNewPosts();
                } else {
                    pullToRefresh.setRefreshing(false);
                }
            }
        });
        btnLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pagination();
            }
        });


        fabHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only users whose status is Active reach the help flow; any other status gets the
                // block dialog. The new post button below uses the same gate.
                if (prefManger.getActive() == Status.UserStatues.Active) {
                    manageHelpingButton();
                } else {
                    InfoDialog.blockDialog(MainActivity.this);
                }


            }
        });
        fabNewPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (prefManger.getActive() == Status.UserStatues.Active) {
                    Intent intent = new Intent(MainActivity.this, CreatePostActivity.class);
                    startActivity(intent);
                } else {
                    InfoDialog.blockDialog(MainActivity.this);
                }
            }
        });

        // Dismissed when the first page arrives or its query fails.
        progressDialog = CommonUtils.showLoadingDialog(this);

        // First page: active posts of the user's area, newest timestamp first, at most
        // Constant.LIMIT_POST. pagination and getNewPosts repeat the same filters and order, so
        // their cursors line up with this query.
        Query mPostsQuery = db.collection("Posts")
                .whereEqualTo("area", prefManger.getClientArea())
                .whereEqualTo("statue", Status.Posts.Active)
                .orderBy("timestamp", Query.Direction.DESCENDING).limit(Constant.LIMIT_POST);
        mPostsQuery.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    int len = task.getResult().size();
                    int myCount = 0;
                    for (QueryDocumentSnapshot document : task.getResult()) {

                        postsNewsModelArrayList.add(document.toObject(SocialPostModel.class));

                        // Both ends of the page are recorded. With len 3, myCount 0 sets
                        // firstDocumentSnapShot and myCount 2 sets lastDocumentSnapShot. With one
                        // post, both come from the same document, and with none, both stay null.
                        if (myCount == len - 1) {
                            AppLogger.log("Last_item", "sd" + document.toObject(SocialPostModel.class).getPostText());
                            lastDocumentSnapShot = task.getResult().getDocuments().get(len - 1);
                        }
                        if (myCount == 0) {
                            AppLogger.log("Last_item", "sd" + document.toObject(SocialPostModel.class).getPostText());
                            firstDocumentSnapShot = task.getResult().getDocuments().get(0);
                        }

                        myCount++;

                    }

                    newsAdapter.notifyDataSetChanged();
                    progressDialog.dismiss();
                    //check captain
                    CaptainLayer.isCaptain(db, prefManger.getUserId(), prefManger);
                    // A page shorter than the limit means no older posts remain, so load more
                    // stays hidden. A full page shows the button even if the next page later turns
                    // out to be empty.
                    if (len < Constant.LIMIT_POST) {
                        btnLoadMore.setVisibility(View.GONE);
                        progressbar.setVisibility(View.GONE);
                    } else {
                        btnLoadMore.setVisibility(View.VISIBLE);
                        progressbar.setVisibility(View.GONE);
                    }
                    // A successful but empty result shows the same long toast as a failed query.
                    if (postsNewsModelArrayList.size() == 0) {
                        Toast.makeText(MainActivity.this, "تأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                    }

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(MainActivity.this, "تأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Turns off nested scrolling for the RecyclerView, so it does not share scroll events with
        // its parent layout.
        ViewCompat.setNestedScrollingEnabled(rvNews, false);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer is closed first, and only a back press with the drawer closed counts
        // toward exiting.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "أضغط رجوع مره أخري للاغلاق", Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // The cast requires the action_notifications icon to be a LayerDrawable;
        // Utils.setBadgeCount draws the count into it.
        final LayerDrawable icon = (LayerDrawable) menu.findItem(R.id.action_notifications).getIcon();

        // Update LayerDrawable's BadgeDrawable
        Utils.setBadgeCount(this, icon, mNotificationsCount);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();

            if (id == R.id.action_notifications) {
                startActivity(new Intent(MainActivity.this, NotificationActivity.class));
                // The badge is cleared as soon as the notifications screen is opened.
                updateNotificationsBadge(0);

            }


        return super.onOptionsItemSelected(item);
    }

    private void updateNotificationsBadge(int count) {
        // The field is set before the menu is invalidated, because the rebuild reads it in
        // onCreateOptionsMenu.
        mNotificationsCount = count;

        // force the ActionBar to relayout its MenuItems.
        // onCreateOptionsMenu(Menu) will be called again.
        ActivityCompat.invalidateOptionsMenu(this);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // nav_near opens its screen only when GPS is on, and nav_chat only for Active users; the
        // other cases open their screen directly. An id that matches no case only closes the
        // drawer.
        switch (id) {

            case R.id.nav_service_center:
                Intent intent = new Intent(MainActivity.this, CentersCategoriesActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_discount:

                intent = new Intent(MainActivity.this, DiscountActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_near:

                if (Features.isGpsOn(MainActivity.this)) {
                    Intent intentR = new Intent(MainActivity.this, RiddingActivity.class);
                    startActivity(intentR);
                } else {
                    InfoDialog.gpsDlialog(MainActivity.this);
                }
                break;
            case R.id.nav_chat:
                if (prefManger.getActive() == Status.UserStatues.Active) {
                    Intent intentC = new Intent(MainActivity.this, ChatActivity.class);
                    startActivity(intentC);

                } else {
                    InfoDialog.blockDialog(MainActivity.this);
                }
                break;
            case R.id.nav_galleryCar:
                Intent intentBuy = new Intent(MainActivity.this, BuyAndSellActivity.class);
                startActivity(intentBuy);
                break;
            case R.id.nav_reward:

                Intent intentR = new Intent(MainActivity.this, RewardActivity.class);
                startActivity(intentR);
                break;
            case R.id.nav_setting:
                intentR = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intentR);
                break;

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning false leaves the tapped item unselected in the drawer.
        return false;
    }

    private void manageHelpingButton() {

        // When the help setting is off, a dialog with the cant_help text is shown instead of
        // opening AskHelpingActivity.
        if (prefManger.getSettingHelp()) {
            Intent intent = new Intent(MainActivity.this, AskHelpingActivity.class);
            startActivity(intent);
        } else {

            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(MainActivity.this);
            }
            builder.setMessage(getString(R.string.cant_help))
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setCancelable(true)
                    .show();

        }
    }

    private void initAds() {
        // CaptainService is started only when the online setting is on. From Android O,
        // startForegroundService is used because apps in the background can no longer start plain
        // services there.
        if (prefManger.getSettingOnline()) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, CaptainService.class));
            } else {
                startService(new Intent(this, CaptainService.class));
            }
        }
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
    }


    private void pagination() {
        // Hiding the button while the query runs prevents a second tap from requesting the same
        // page twice.
        btnLoadMore.setVisibility(View.GONE);
        progressbar.setVisibility(View.VISIBLE);
        // startAfter continues right after the oldest loaded post. lastDocumentSnapShot is
        // non-null here because the button only becomes visible after a full page has set it.
        Query mPostsQuery = db.collection("Posts")
                .whereEqualTo("area", prefManger.getClientArea())
                .whereEqualTo("statue", Status.Posts.Active)
                .orderBy("timestamp", Query.Direction.DESCENDING)
                .startAfter(lastDocumentSnapShot)
                .limit(Constant.LIMIT_POST);
        mPostsQuery.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    int len = task.getResult().size();
                    int myCount = 0;
                    for (QueryDocumentSnapshot document : task.getResult()) {
                        postsNewsModelArrayList.add(document.toObject(SocialPostModel.class));
                        // Only the last document moves the cursor. firstDocumentSnapShot is left
                        // alone, because older pages never change which post is newest.
                        if (myCount == len - 1) {
                            AppLogger.log("Last_item", document.toObject(SocialPostModel.class).getPostText());
                            lastDocumentSnapShot = task.getResult().getDocuments().get(len - 1);
                        }
                        myCount++;

                    }
                    // Same rule as the first page: a short page hides load more for good, and a
                    // full page offers another one.
                    if (len < Constant.LIMIT_POST) {
                        btnLoadMore.setVisibility(View.GONE);
                        progressbar.setVisibility(View.GONE);
                    } else {
                        btnLoadMore.setVisibility(View.VISIBLE);
                        progressbar.setVisibility(View.GONE);
                    }
                    newsAdapter.notifyDataSetChanged();
                } else {
                    // The same page can be asked for again.
                    btnLoadMore.setVisibility(View.VISIBLE);
                    progressbar.setVisibility(View.GONE);
                    Toast.makeText(MainActivity.this, "تأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Pull-to-refresh: with descending order, endBefore(firstDocumentSnapShot) returns only posts
     * newer than the current top one; limitToLast keeps the 20 next to it, so none is skipped.
     */
    private void getNewPosts() {
        Query mPostsQuery = db.collection("Posts")
                .whereEqualTo("area", prefManger.getClientArea())
                .whereEqualTo("statue", Status.Posts.Active)
                .orderBy("timestamp", Query.Direction.DESCENDING)
                .endBefore(firstDocumentSnapShot)
                .limitToLast(Constant.LIMIT_POST);
        mPostsQuery.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    // The spinner is stopped on both paths, success and failure, so the gesture
                    // never stays stuck.
                    pullToRefresh.setRefreshing(false);
                    int len = task.getResult().size();
                    int myCount = 0;
                    // Inserting at index myCount keeps the results in newest-first order above the
                    // old posts. For example, if the list holds P5, P4 and the results are P8, P7,
                    // P6, the inserts at 0, 1 and 2 give P8, P7, P6, P5, P4.
                    for (QueryDocumentSnapshot document : task.getResult()) {
                        // keep the newest-first order of the results at the top of the list
                        postsNewsModelArrayList.add(myCount, document.toObject(SocialPostModel.class));
                        // Only index 0 moves the refresh anchor, to the newest post just added.
                        // With no results, the anchor keeps pointing at the old top post.
                        if (myCount == 0) {
                            AppLogger.log("Last_item", document.toObject(SocialPostModel.class).getPostText());
                            firstDocumentSnapShot = task.getResult().getDocuments().get(0);
                        }
                        myCount++;

                    }
                    // An empty result leaves the list unchanged, so the adapter is not notified
                    // and a short toast is shown instead.
                    if (len == 0) {
                        Toast.makeText(MainActivity.this, "لا يوجد منشورات جديدة", Toast.LENGTH_SHORT).show();
                    } else {
                        newsAdapter.notifyDataSetChanged();
                    }

                } else {
                    pullToRefresh.setRefreshing(false);
                    Toast.makeText(MainActivity.this, "تأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
