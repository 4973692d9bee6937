/*
 * Shows one car-for-sale ad and lets the viewer call the seller or report the ad. The ad arrives
 * as JSON in the intent extra "model", and its id arrives in "id". onCreate parses these first,
 * because bind already reads the model's area to fetch the area name from Firestore. init then
 * fills the views by using the model's integer fields as indexes into DefaultData lists. onClicks
 * must run after init, because the report flow uses the prefManger and reportingDialog that init
 * creates.
 */
package com.galtalio.carmasrclub.activities.sellAndBuy;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.adapters.SlidingImageAdapter;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.layers.CommonUtils;
import com.galtalio.carmasrclub.layers.DateTimeFormating;
import com.galtalio.carmasrclub.layers.DefaultData;
import com.galtalio.carmasrclub.layers.ReportingDialog;
import com.galtalio.carmasrclub.models.ReportModel;
import com.galtalio.carmasrclub.models.SellCarModel;
import com.galtalio.carmasrclub.models.SocialUserModel;

public class CarDetailsActivity extends AppCompatActivity {

    private ViewPager mPager;
    TextView tvAdName,tvCarType,tvPrice,tvCarModel,tvCarYear,tvKiloMeter,tvCarFetes,tvNotes,tvDate,tvArea,tvUserName;
    Button btnCall;
    ImageView ivReport;

    /**
     * Every view and both click handlers read this model without a null check, so the "model"
     * extra has to be present and parseable.
     */
    private SellCarModel model;

    private PrefManger prefManger;
    private ReportingDialog reportingDialog;
    private ProgressDialog progressDialog;
    private FirebaseFirestore db = FirebaseFirestore.getInstance();

    /**
     * Each report is stored in its own subcollection under Reports/CarsGallery, and this id names
     * that subcollection.
     */
    private String idOfModel;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_details);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() !=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }
        getSupportActionBar().setTitle("");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The TypeToken gives Gson the target type, and the id is read separately because the
        // model JSON is not used for it.
        model = new Gson().fromJson(getIntent().getStringExtra("model"),new TypeToken<SellCarModel>(){}.getType());
        idOfModel =getIntent().getStringExtra("id");

        // The order matters: bind finds the views and reads model, init writes into those views,
        // and onClicks needs fields that init sets.
        bind();
        init();
        onClicks();

    }

    private void  bind( ){
        mPager =  findViewById(R.id.pager);
        tvAdName = findViewById(R.id.tvAdName);
        tvCarType = findViewById(R.id.tvCarType);
        tvPrice = findViewById(R.id.tvPrice);
        tvCarModel = findViewById(R.id.tvCarModel);
        tvCarYear = findViewById(R.id.tvCarYear);
        tvKiloMeter= findViewById(R.id.tvKiloMeter);
        tvCarFetes = findViewById(R.id.tvCarFetes);
        tvDate = findViewById(R.id.tvDate);
        tvArea = findViewById(R.id.tvArea);
        tvNotes = findViewById(R.id.tvNotes);
        tvUserName = findViewById(R.id.tvUserName);
        btnCall = findViewById(R.id.btnCall);
        ivReport= findViewById(R.id.ivReport);

        // The area's document id is its number as a string, for example area 7 reads Areas/7. The
        // "Name" field arrives later, after init has run. On failure tvArea keeps whatever text
        // the layout gave it.
        db.collection("Areas").document(String.valueOf(model.getArea())).get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            String areaName = (String) task.getResult().get("Name");
                            tvArea.setText(areaName);
                        }
                    }
                });

        // Loads a default banner request into the layout's AdView.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
    }

    @SuppressLint("SetTextI18n")
    private void init(){
        // The pager shows the ad's pictures and swipes through them through the adapter.
        mPager.setAdapter(new SlidingImageAdapter(CarDetailsActivity.this,model.getPictures()));

        tvAdName.setText(model.getAdName());

        // carType is a position in the type list and also selects the nested model list. For
        // carType 2 and carModel 5, the model title comes from getCarsModel().get(2).get(5). An
        // index past a list's size throws IndexOutOfBoundsException and ends onCreate.
        tvCarType.setText(DefaultData.getCarTypeList().get(model.getCarType()).getTitle());
        // Price and year are shown as raw numbers with fixed Arabic words around them.
        tvPrice.setText(model.getPrice()+ " جنية ");
        tvCarModel.setText(DefaultData.getCarsModel().get(model.getCarType()).get(model.getCarModel()).getTitle());
        tvCarYear.setText(" سنة "+model.getCarYear());
        tvKiloMeter.setText(DefaultData.getKiloMeterList().get(model.getKiloMeter()).getTitle());
        tvCarFetes.setText(DefaultData.getFetisList().get(model.getCarFetes()).getTitle());
        // The stored time value is turned into display text by DateTimeFormating.
        tvDate.setText(DateTimeFormating.dateFormating(model.getTime()));

        tvArea = findViewById(R.id.tvArea);

        tvNotes.setText(model.getNotes());
        tvUserName.setText(model.getUserName());

        // These two helpers are needed only by the report flow in onClicks.
        prefManger = new PrefManger(this);
        reportingDialog = new ReportingDialog();

    }

    private void onClicks(){
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in. It places no call,
                // so the app needs no call permission.
                intent.setData(Uri.parse("tel:"+model.getUserPhone()));
                startActivity(intent);
            }
        });

        ivReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportingDialog.dialog(CarDetailsActivity.this).show();
                // This callback receives the reason typed in the dialog. It is registered each
                // time the report icon is tapped.
                reportingDialog.setOnClickListener(new ReportingDialog.onItemsSelected() {
                    @Override
                    public void onclick(final String reason) {
                        // An empty reason only shows a toast, and nothing is sent to Firestore.
                        if (reason.isEmpty()){
                            Toast.makeText(CarDetailsActivity.this, "لابد من وضع سبب للبلاغ", Toast.LENGTH_SHORT).show();
                        }else {
                            // The loading dialog is kept in a field so that every branch of the
                            // nested callbacks can dismiss it.
                            progressDialog = CommonUtils.showLoadingDialog(CarDetailsActivity.this);

                            // a user may report an ad only once
                            db.collection("Reports").document("CarsGallery").collection(idOfModel)
                                    .whereEqualTo("fromUser.userID",prefManger.getUserId())
                                    .limit(1).get()
                                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                        @Override
                                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                            // If the lookup fails, the dialog closes with no
                                            // message and no report is written.
                                            if (!task.isSuccessful()) {
                                                progressDialog.dismiss();
                                            } else if (task.getResult().size()==1){
                                                progressDialog.dismiss();
                                                Toast.makeText(CarDetailsActivity.this, "لقد قمت بتقديم بلاغ من قبل", Toast.LENGTH_SHORT).show();
                                                ivReport.setVisibility(View.GONE);
                                            }else {
                                                db.collection("Reports").document("CarsGallery").collection(idOfModel)
                                                        .add(getReportModel(reason))
                                                        .addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                                                            @Override
                                                            public void onComplete(@NonNull Task<DocumentReference> task) {
                                                                // The thank-you message shows only when the write
                                                                // succeeded.
                                                                if (task.isSuccessful()) {
                                                                    Toast.makeText(CarDetailsActivity.this,
                                                                            "لقد قمت بتقديم بلاغ  ...  شكراً لك", Toast.LENGTH_SHORT).show();
                                                                }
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
    }

    /**
     * Builds the reporter from the user data saved in prefManger, then pairs it with the reason
     * and this ad's id. The other constructor arguments are fixed exactly as written.
     */
    private ReportModel getReportModel(String reason){
        SocialUserModel userModel = new SocialUserModel(prefManger.getUserId(),prefManger.getClientName(),
                prefManger.getClientPicture(),prefManger.getToken());
        return new ReportModel(userModel,null,reason,2,
                idOfModel,"");
    }

}
