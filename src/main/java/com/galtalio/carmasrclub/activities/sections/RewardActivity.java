/*
 * Shows the running weekly reward competition, lets the user watch rewarded video ads to earn
 * points for it, and stores the new total in Firestore. onCreate sets up the toolbar, then bind
 * finds views and, when online, manage runs a chain of nested reads: the running competition id,
 * that competition's reward entries, the sponsoring center, then the user's points. init loads a
 * rewarded ad alongside; btnOk shows it once loaded, onRewarded adds the amount to totalPoints and
 * writes it back, and onRewardedVideoAdClosed loads the next ad. runningId, rewardModel,
 * centerModel and totalPoints are shared by these callbacks and the click handlers.
 */
package com.galtalio.carmasrclub.activities.sections;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.adapters.SlidingImageAdapter;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.layers.AppLogger;
import com.galtalio.carmasrclub.layers.CommonUtils;
import com.galtalio.carmasrclub.layers.DateTimeFormating;
import com.galtalio.carmasrclub.layers.Network;
import com.galtalio.carmasrclub.layers.SocialCommunication;
import com.galtalio.carmasrclub.models.CenterModel;
import com.galtalio.carmasrclub.models.RewardModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RewardActivity extends AppCompatActivity implements  RewardedVideoAdListener
{
    private static ViewPager mPager;
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Image URLs for the slider; updateUi appends the reward's three images.
     */
    private ArrayList<String>ImagesArray=new ArrayList<String>();
    PrefManger prefManger;
    ProgressDialog progressDialog;
    Button btnOk;
    View viewNoInternet,viewNoReward,viewContainer,viewResult;
    Button btnResult;
    /**
     * Id of the running competition read from WeeklyReward/0; it names the sub-collections read in
     * manage and written in onRewarded, and is passed to WinnerListActivity.
     */
    String runningId;
    TextView tvAdState,tvRewardName,tvCenterName,tvRateCount,tvStartTime,tvCloseTime,tvAddress,
            tvDetails,tvPointCount;
    ImageView ivFaceBook,ivCall,ivMap;
    RatingBar myRatingBar;
    RewardModel rewardModel;
    CenterModel centerModel;
    /**
     * Points the user has in the running competition, set from Firestore in manage and raised by
     * each reward in onRewarded.
     */
    long totalPoints= 0;
    Button btnCompet;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        //initilize toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle("");
        // The toolbar's up arrow behaves like the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        bind();
        init();
        onClicks();
    }

    private void bind()
    {
        prefManger = new PrefManger(this);
        mPager = findViewById(R.id.pager);
        btnOk=findViewById(R.id.btnOk);
        viewContainer = findViewById(R.id.viewContainer);
        viewNoInternet=findViewById(R.id.viewNoInternet);
        viewNoReward=findViewById(R.id.viewNoReward);
        viewResult=findViewById(R.id.viewResult);
        btnResult=viewResult.findViewById(R.id.btnResult);
        tvAdState=findViewById(R.id.tvAdState);
        tvRewardName=findViewById(R.id.tvRewardName);
        tvCenterName=findViewById(R.id.tvCenterName);
        tvRateCount=findViewById(R.id.tvRateCount);
        tvStartTime=findViewById(R.id.tvStartTime);
        tvCloseTime=findViewById(R.id.tvCloseTime);
        tvAddress=findViewById(R.id.tvAddress);
        tvDetails=findViewById(R.id.tvDetails);
        tvPointCount=findViewById(R.id.tvPointCount);
        ivFaceBook=findViewById(R.id.ivFaceBook);
        ivCall=findViewById(R.id.ivCall);
        ivMap=findViewById(R.id.ivMap);
        myRatingBar=findViewById(R.id.myRatingBar);
        btnCompet=findViewById(R.id.btnCompet);
        // manage only starts when the device reports a connection; otherwise, or if starting it
        // throws, the no-internet view replaces the content.
        if (Network.isOnline(RewardActivity.this)) {
            try {
                // Only exceptions thrown while starting the first query reach this catch; failures
                // reported later are handled inside manage's listeners.
                manage();
            } catch (Exception ex) {
                viewNoInternet.setVisibility(View.VISIBLE);
                viewContainer.setVisibility(View.GONE);
            }
        } else {
            viewNoInternet.setVisibility(View.VISIBLE);
            viewContainer.setVisibility(View.GONE);

        }

    }
    /**
     * Runs four dependent Firestore reads, each started from the previous one's listener: the
     * WeeklyReward/0 document for the running competition id, the documents of that competition's
     * sub-collection, the CenterServices document of the running reward's center, and the user's
     * UserPoints entry. The loading dialog is dismissed directly on the failure branches and
     * through updateUi on success.
     */
    private void manage()
    {
        progressDialog =CommonUtils.showLoadingDialog(this);
        // Read from the database
        db.collection("WeeklyReward").document(String.valueOf(0)).get()
            .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                @Override
                public void onComplete(@NonNull Task<DocumentSnapshot> rewardTask) {
                    if(rewardTask.isSuccessful()){
                         runningId =rewardTask.getResult().getData().get("RunningCompetionID").toString();
                         AppLogger.log("data",runningId);
                        // The id "-1" marks that no competition is running, so the no-reward view
                        // is shown and no further reads are made.
                        if (runningId .equalsIgnoreCase(String.valueOf(-1))){
                            viewContainer.setVisibility(View.GONE);
                            viewNoReward.setVisibility(View.VISIBLE);
                            progressDialog.dismiss();
                        }else {
                            db.collection("WeeklyReward").document(String.valueOf(0)).collection(runningId).get()
                                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                        @Override
                                        public void onComplete(@NonNull Task<QuerySnapshot> snapshotTask) {
                                            // A failed read closes the dialog, leaves the screen
                                            // and shows a network-error toast; the other failed
                                            // reads follow the same pattern.
                                            if (!snapshotTask.isSuccessful()) {
                                                progressDialog.dismiss();
                                                RewardActivity.this.onBackPressed();
                                                Toast.makeText(RewardActivity.this, "حدث خطا ما يرجي التأكد من وجود انترنيت", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            // Only the first entry whose isRunning is true is
                                            // used: its center read is started and the loop
                                            // breaks. Each non-running entry met before it hides
                                            // the content and shows the results view, whose button
                                            // opens the winner list.
                                            for (QueryDocumentSnapshot document : snapshotTask.getResult()) {
                                                AppLogger.log("document",document.getId() + " => " + document.getData());
                                                rewardModel = document.toObject(RewardModel.class);
                                                if (rewardModel.isRunning()){
                                                    // reward is here

                                                    db.collection("CenterServices").document(rewardModel.getCenterId()).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                                                        @Override
                                                        public void onComplete(@NonNull Task<DocumentSnapshot> centerTask) {
                                                            // A failed read and a missing center document both
                                                            // give a null centerModel, and both take the same
                                                            // exit.
                                                            centerModel = centerTask.isSuccessful() ? centerTask.getResult().toObject(CenterModel.class) : null;
                                                            if (centerModel == null) {
                                                                progressDialog.dismiss();
                                                                RewardActivity.this.onBackPressed();
                                                                Toast.makeText(RewardActivity.this, "حدث خطا ما يرجي التأكد من وجود انترنيت", Toast.LENGTH_LONG).show();
                                                                return;
                                                            }
                                                            try {
                                                                // The points document path is UserPoints/{client
                                                                // area}/{runningId}/{user id}, the same one
                                                                // onRewarded writes to.
                                                                db.collection("UserPoints").document(String.valueOf(prefManger.getClientArea()))
                                                                        .collection(runningId).document(prefManger.getUserId())
                                                                        .get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                                                                    @Override
                                                                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                                                                        // The reward and center are shown before the success
                                                                        // check, so they appear even when the points read
                                                                        // fails; the point count is then left as it was.
                                                                        updateUi(rewardModel,centerModel);
                                                                        AppLogger.log("centerModel",centerModel.getName());
                                                                        if (!task.isSuccessful()) {
                                                                            return;
                                                                        }
                                                                        // get the user available points
                                                                        Map<String, Object> pointsData = task.getResult().getData();
                                                                        // No data means the user has no points document in
                                                                        // this competition yet, shown as 0 while totalPoints
                                                                        // keeps its initial 0.
                                                                        if (pointsData == null) {
                                                                            //no points yet
                                                                            AppLogger.log("Points", "No point Yet");
                                                                            updatePoints(0);
                                                                        } else {
                                                                            // Firestore returns whole numbers as Long, which the
                                                                            // cast unboxes; this value is also what later
                                                                            // additions in onRewarded build on.
                                                                            totalPoints = (long) pointsData.get("points");
                                                                            AppLogger.log("Points", " " + totalPoints);
                                                                            updatePoints(totalPoints);
                                                                        }

                                                                    }
                                                                }).addOnFailureListener(new OnFailureListener() {
                                                                    // On failure the complete listener above also runs
                                                                    // and returns after updateUi; this listener adds the
                                                                    // toast and leaves the screen.
                                                                    @Override
                                                                    public void onFailure(@NonNull Exception e) {
                                                                        Toast.makeText(RewardActivity.this, "يوجد خطا بالانترنت", Toast.LENGTH_SHORT).show();
                                                                        onBackPressed();
                                                                    }
                                                                });
                                                            } catch (Exception ex) {

                                                            }
                                                        }
                                                    });
                                                    // Stops the loop so later entries cannot replace
                                                    // rewardModel while the asynchronous center read
                                                    // that uses it is pending.
                                                    break;
                                                }else {
                                                    progressDialog.dismiss();
                                                    viewContainer.setVisibility(View.GONE);
                                                    viewResult.setVisibility(View.VISIBLE);
                                                }

                                            }
                                        }
                                    });
                        }
                    }else {
                        progressDialog.dismiss();
                        RewardActivity.this.onBackPressed();
                        Toast.makeText(RewardActivity.this, "حدث خطا ما يرجي التأكد من وجود انترنيت", Toast.LENGTH_LONG).show();
                    }
                }
            });
    }

    /**
     * Called from the points listener once both reward and center are loaded; it dismisses the
     * loading dialog, so the dialog stays up until the last read completes.
     */
    private void updateUi(RewardModel reward,CenterModel center)
    {
        progressDialog.dismiss();
        //reward Data
        tvRewardName.setText(reward.getRewardName());
        //create an array for slider
        ImagesArray.add(reward.getImage1Url());
        ImagesArray.add(reward.getImage2Url());
        ImagesArray.add(reward.getImage3Url());
        mPager.setAdapter(new SlidingImageAdapter(RewardActivity.this, ImagesArray));
        //center Data
        tvCenterName.setText(center.getName());
        tvRateCount.setText(String.valueOf(center.getRateCount()));
        tvStartTime.setText(DateTimeFormating.timeFormating(center.getStartTime()));
        tvCloseTime.setText(DateTimeFormating.timeFormating(center.getFinishTime()));
        tvAddress.setText(center.getAddress());
        tvDetails.setText(center.getNotes());
        // Average rating is rate sum divided by rate count; the float cast makes it a float
        // division, e.g. 45 / 10 gives 4.5 rather than 4. A zero count yields infinity or NaN
        // instead of an exception.
        myRatingBar.setRating((float) center.getRateSum()/center.getRateCount());

    }

    private void updatePoints(long points)
    {
        tvPointCount.setText(String.valueOf(points));
    }
    /**
     * Initializes the Mobile Ads SDK with the app id, registers this activity for rewarded-ad
     * callbacks and starts loading the first ad; btnOk shows it only once isLoaded is true.
     */
    private void init()
    {
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build());
    }
    private void onClicks() {
        ivFaceBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The center's links come from centerModel, which is only set after manage's
                // center read succeeds.
                Intent intent = SocialCommunication.getOpenFacebookIntent(RewardActivity.this,centerModel.getFbUrl());
                RewardActivity.this.startActivity(intent);

            }
        });

        ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                phoneIntent.setData(Uri.parse("tel:" + centerModel.getPhone()));
                RewardActivity.this.startActivity(phoneIntent);

            }
        });
        ivMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Double Lat= centerModel.getLocation().getLatitude();
                Double Long= centerModel.getLocation().getLongitude();

                // Create a Uri from an intent string. Use the result to create an Intent.
                String uri = String.format(Locale.ENGLISH, "geo:%f,%f", Lat,Long);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                // Attempt to start an activity that can handle the Intent
                RewardActivity.this.startActivity(mapIntent);

            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // A tap before an ad has loaded, or while the next one is loading after a close,
                // does nothing.
                if(mRewardedVideoAd.isLoaded())
                {
                    mRewardedVideoAd.show();
                }

            }
        });
        // btnResult, in the results view, and btnCompet both open WinnerListActivity for the
        // user's area and the running competition id.
        btnResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent intent =new Intent(RewardActivity.this,WinnerListActivity.class);
                intent.putExtra("areaId",prefManger.getClientArea());
                intent.putExtra("compId",runningId);
                RewardActivity.this.startActivity(intent);
            }
        });
        btnCompet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(RewardActivity.this,WinnerListActivity.class);
                intent.putExtra("areaId",prefManger.getClientArea());
                intent.putExtra("compId",runningId);
                RewardActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        AppLogger.log("Reward","onRewardedVideoAdLoaded");
        // Tells the user an ad is ready to watch, in green.
        tvAdState.setText("يمكنك الضغط للحصول على النقاط الان");
        tvAdState.setTextColor(Color.GREEN);
    }

    @Override
    public void onRewardedVideoAdOpened() {
        AppLogger.log("Reward","onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        AppLogger.log("Reward","onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        AppLogger.log("Reward","onRewardedVideoAdClosed");

        // A rewarded ad is shown once, so a new one is requested when it closes; until it loads,
        // btnOk does nothing.
        mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Toast.makeText(this, "لقد حصلت على النقاط", Toast.LENGTH_SHORT).show();
        tvAdState.setText("لقد حصلت على النقاط .. سيظهر أخر قريبا");
        tvAdState.setTextColor(Color.BLACK);
        // Adds the reward amount to totalPoints, e.g. 20 stored plus 10 from the ad gives 30, and
        // then writes the whole points document with set, replacing its previous fields with
        // points, userName and pictureUrl.
        totalPoints+=rewardItem.getAmount();
        Map<String, Object> point = new HashMap<>();
        point.put("points",totalPoints );
        point.put("userName",prefManger.getClientName());
        point.put("pictureUrl",prefManger.getClientPicture());
        AppLogger.log("Reward","rewardItem "+rewardItem.getAmount());

                db.collection("UserPoints").document(String.valueOf(prefManger.getClientArea()))
                .collection(runningId)
                .document(prefManger.getUserId()).set(point).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                updatePoints(totalPoints);

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // On a failed write the user is told no points were added and the screen is
                // closed.
                Toast.makeText(RewardActivity.this, "يوجد خطا لم تضف نقاط", Toast.LENGTH_SHORT).show();
                RewardActivity.this.onBackPressed();
            }
        });


    }

    @Override
    public void onRewardedVideoAdLeftApplication()
    {
        AppLogger.log("Reward","onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode)
    {
        AppLogger.log("Reward","onRewardedVideoAdFailedToLoad"+"   "+errorCode);
        // Base message saying no ads are available; codes 2 (network) and 3 (no fill) append a
        // reason, every other code keeps the base text, and the label turns red.
        String text = "لا يوجد أعلانات ";

        switch (errorCode)
        {
            case 0:
                // ERROR_CODE_INTERNAL_ERROR: There was an internal error
                AppLogger.log("Reward","It could be that you have only recently created a new Ad Unit ID and requesting for live ads. It could take a few hours for ads to start getting served");
                break;
            // ERROR_CODE_INVALID_REQUEST: The ad request was invalid
            case 1:
                break;
            // ERROR_CODE_NETWORK_ERROR: The ad request was unsuccessful due to network connectivity.
            case 2:

                AppLogger.log("Reward","check your Internet connection and try changing from Wi-Fi to Mobile Network");
                text +=" بسبب الانترنت";
                break;

            // ERROR_CODE_NO_FILL: The ad request was successful, but no ad was returned due to lack of ad inventory.
            case 3:
                AppLogger.log("Reward","The ad request was successful, but no ad was returned due to lack of ad inventory");
                text +=" من جوجل";
                break;
        }
        tvAdState.setText(text);
        tvAdState.setTextColor(Color.RED);
    }


    @Override
    public void onRewardedVideoCompleted() {
        AppLogger.log("Reward","onRewardedVideoCompleted");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

}
