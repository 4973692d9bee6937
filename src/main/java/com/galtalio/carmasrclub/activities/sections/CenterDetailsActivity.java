/*
 * Shows one service center, passed in as Gson JSON together with its Firestore document ID, and
 * lets an active user rate it once. onCreate decodes the extras, then bind finds the views, init
 * fills them and the image pager from the model, and onClicks attaches the call, Facebook, map and
 * rate actions, so the model and views must be ready before any listener runs. A rate tap first
 * queries UserRates/{centerId}/{userId} for an earlier vote. Only when none is found does rate()
 * open the star dialog, increment the center's rateCount and rateSum, and then add the per-user
 * record that later blocks a second vote.
 */
package com.galtalio.carmasrclub.activities.sections;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.adapters.SlidingImageAdapter;
import com.galtalio.carmasrclub.cutomView.InfoDialog;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.layers.AppLogger;
import com.galtalio.carmasrclub.layers.CommonUtils;
import com.galtalio.carmasrclub.layers.DateTimeFormating;
import com.galtalio.carmasrclub.layers.SocialCommunication;
import com.galtalio.carmasrclub.layers.Status;
import com.galtalio.carmasrclub.models.CenterModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CenterDetailsActivity extends AppCompatActivity {

    /**
     * Loading dialog for the earlier-vote check; it is reassigned on each rate tap and dismissed
     * in that query's callback.
     */
    ProgressDialog progressDialog;
    /**
     * Center decoded from the "model" extra; every view and click handler below reads from it.
     */
    CenterModel model;
    private static ViewPager mPager;
    private ArrayList<Integer> ImagesArray = new ArrayList<>();

    ImageView ivCall, ivFaceBook, ivMap;
    TextView tvCenterName, tvCatName, tvCloseDay, tvStartTime, tvCloseTime, tvAddress, tvDetails;
    RatingBar myRatingBar;
    Button btnRate;
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Photo entries copied from the model and handed to the pager adapter.
     */
    ArrayList<String> centerGallery=new ArrayList<>();
    /**
     * Firestore document ID of the center in CenterServices, also used as the document key under
     * UserRates.
     */
    private String centerId;
    PrefManger prefManger;
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The "model" extra is the Gson JSON that CentersActivity writes for the tapped list item,
        // and the TypeToken supplies CenterModel as the target type.
        model=new Gson().fromJson(getIntent().getStringExtra("model")
        ,new TypeToken<CenterModel>() {}.getType());
    centerId=getIntent().getStringExtra("centerId");
        AppLogger.log("name",centerId);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        onBackPressed();
        }
        });
        // bind must run before init and onClicks, because both use the views it looks up.
        bind();
        init();
        onClicks();
        }


private void bind() {
        prefManger=new PrefManger(this);
        mPager = findViewById(R.id.pager);
        btnRate = findViewById(R.id.btnRate);
        tvCenterName = findViewById(R.id.tvCenterName);
        tvCatName = findViewById(R.id.tvCatName);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvCloseTime = findViewById(R.id.tvCloseTime);
        tvAddress = findViewById(R.id.tvAddress);
        tvCloseDay = findViewById(R.id.tvCloseDay);
        tvDetails = findViewById(R.id.tvDetails);
        ivFaceBook = findViewById(R.id.ivFaceBook);
        ivCall = findViewById(R.id.ivCall);
        myRatingBar = findViewById(R.id.myRatingBar);
        ivMap = findViewById(R.id.ivMap);
        }

private void init() {
        tvCenterName.setText(model.getName());
        tvCatName.setText(model.getCategoryName());
        // Start and finish times are converted to Long values and formatted by DateTimeFormating
        // before display.
        tvStartTime.setText(DateTimeFormating.timeFormating(Long.valueOf(model.getStartTime())));
        tvCloseTime.setText(DateTimeFormating.timeFormating(Long.valueOf(model.getFinishTime())));
        tvAddress.setText(model.getAddress());
        tvCloseDay.setText(model.getVacationDays());
        tvDetails.setText(model.getNotes());
        // The average rating is the stored sum divided by the stored count; for example, rateSum
        // 17 and rateCount 4 give 4.25 stars.
        myRatingBar.setRating((float)model.getRateSum()/model.getRateCount());
        // The gallery list starts empty for each activity instance, so it holds exactly the
        // model's photos.
        centerGallery.addAll(model.getPhotos());
        mPager.setAdapter(new SlidingImageAdapter(CenterDetailsActivity.this,centerGallery));
        }

private void onClicks() {

    ivFaceBook.setOnClickListener( new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = SocialCommunication.getOpenFacebookIntent(CenterDetailsActivity.this,model.getFbUrl());
            startActivity(intent);
        }
    });

    ivCall.setOnClickListener( new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // ACTION_DIAL opens the dialer with the number filled in, and the user still has to
            // place the call.
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + model.getPhone()));
            startActivity(phoneIntent);
        }
    });

    ivMap.setOnClickListener( new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Double  LATITUDE = model.getLocation().getLatitude();
            Double LONGITUDE = model.getLocation().getLongitude();
            String NAME_OF_LOCATION = model.getName();

            // The coordinates go in the q parameter with the encoded name as a label; for example,
            // 30.05, 31.24 and "Car Center" give geo:0,0?q=30.05,31.24(Car%20Center).
            Intent geoIntent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("geo:0,0?q=" + LATITUDE + "," + LONGITUDE + "(" + Uri.encode(NAME_OF_LOCATION) + ")"));
            startActivity(geoIntent);
        }
    });

    btnRate.setOnClickListener( new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only users whose stored status is Active may rate; everyone else gets the block
            // dialog.
            if (prefManger.getActive()==Status.UserStatues.Active) {
                progressDialog = CommonUtils.showLoadingDialog(CenterDetailsActivity.this);
                try {
                    // Any stored rate by this user for this center means it was already rated
                    db.collection("UserRates")
                            .document(centerId)
                            .collection(prefManger.getUserId())

                            .whereGreaterThanOrEqualTo("RateCount", 0)
                            .get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            // The loading dialog is dismissed before the result is read, so it
                            // closes on every branch below.
                            progressDialog.dismiss();
                            // When the query fails, a toast is shown and the rating dialog does
                            // not open.
                            if (!task.isSuccessful()) {
                                Toast.makeText(CenterDetailsActivity.this,"حدث خطا ما  يرجي اعادة المحاولة",Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Any record in this user's subcollection counts as a vote: rate()
                            // stores RateCount as a whole star value of zero or more, so the >= 0
                            // filter matches every stored vote.
                            int size =task.getResult().size();
                            AppLogger.log("size",""+size);
                            if(size!=0){
                                Toast.makeText(CenterDetailsActivity.this,"لقد قمت بتقييم المركز من قبل",Toast.LENGTH_LONG).show();
                            }
                            else
                                 rate();
                        }
                    });
                }catch (Exception e){
                    // Exceptions thrown while building or sending the query are only logged.
                    AppLogger.log("error",e.getMessage());

                }
            }else{
                InfoDialog.blockDialog(CenterDetailsActivity.this);
            }

        }
    });
}
/**
 * Shows the star dialog and, on submit, records one vote in two writes: first the center's totals,
 * then the per-user marker.
 */
private void rate() {
    final Dialog rank = new Dialog(CenterDetailsActivity.this);
    rank.requestWindowFeature(Window.FEATURE_NO_TITLE);
    rank.setContentView(R.layout.rating_dialog);
    // Layout params are copied from the dialog window and widened to full width with content
    // height, then applied once the dialog is showing.
    WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
    lWindowParams.copyFrom(rank.getWindow().getAttributes());
    lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    // A one-element array lets the rating listener change a value that the submit handler reads;
    // it starts at 5, so that value is used if the user never moves the bar.
    final int[] myrate={5};
    Button rateBtn = (Button) rank.findViewById(R.id.rateBtn);
    RatingBar ratingBar = (RatingBar) rank.findViewById(R.id.ratingBar);
    TextView centername = (TextView) rank.findViewById(R.id.tvCenterName);
    centername.setText(model.getName());
    ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // The int cast truncates half stars, so a rating of 3.5 is stored as 3.
            myrate[0] =(int) rating;
        }
    });
    // Body of the per-user record; its only key, RateCount, is overwritten with the latest value
    // on every submit tap.
    final Map<String, Object> hashMap = new HashMap<>();

    rateBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hashMap.put("RateCount",myrate[0]);

            // A local loading dialog, separate from the field, that both callbacks below close.
            final ProgressDialog progressDialog = CommonUtils.showLoadingDialog(CenterDetailsActivity.this);
            Map<String, Object> data = new HashMap<>();
            // The stored totals are incremented by this vote, so votes by others since the model
            // was loaded are kept. With rateCount 4, rateSum 17 and a vote of 3, this writes 5 and 20.
            data.put("rateCount",FieldValue.increment(1));
            data.put("rateSum",FieldValue.increment(myrate[0]));
            // The update fails when no CenterServices document has this id; the failure branch
            // then closes the loader and leaves the rating dialog open.
            db.collection("CenterServices").document(centerId).update(data)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (!task.isSuccessful()) {
                        progressDialog.cancel();
                        Toast.makeText(CenterDetailsActivity.this, "حدث خطا ما  يرجي اعادة المحاولة", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The per-user record is added only after the center update succeeds. The
                    // rate button looks for this record to refuse a second vote.
                    db.collection("UserRates")
                            .document(centerId)
                            .collection(prefManger.getUserId())
                            .add(hashMap)
                            .addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                                @Override
                                public void onComplete(@NonNull Task<DocumentReference> task) {
                                    // Runs whether or not the add succeeded: the rating dialog and
                                    // loader close and a toast is shown, while the center totals
                                    // have already been incremented.
                                    rank.dismiss();
                                    progressDialog.cancel();
                                    Toast.makeText(CenterDetailsActivity.this, "شكراً على تصويك", Toast.LENGTH_SHORT).show();

                                }
                            });

                }
            });
        }
    });
    rank.show();
    // The full-width sizing is applied after show, so the window used is the one the dialog
    // displays.
    rank.getWindow().setAttributes(lWindowParams);
}

public void onBackPressed() {
super.onBackPressed();
        }

        }
