/*
 * Shows one discount passed as JSON in the "model" intent extra. The discount's own fields are
 * filled at once. Category, opening hours, address, map position and the Facebook and call actions
 * all need the "CenterServices" document for the discount's centerId, which init fetches. The map
 * and that document arrive asynchronously in either order, so updateCenterInfo and onMapReady each
 * check for the other before placing the center's marker. The screen also loads a banner ad.
 */
package com.galtalio.carmasrclub.activities.sections;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.layers.AppLogger;
import com.galtalio.carmasrclub.layers.CommonUtils;
import com.galtalio.carmasrclub.layers.DateTimeFormating;
import com.galtalio.carmasrclub.layers.SocialCommunication;
import com.galtalio.carmasrclub.models.CenterModel;
import com.galtalio.carmasrclub.models.DiscountModel;

import java.lang.reflect.Type;

public class DiscountDetailsActivity extends AppCompatActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    /**
     * Decoded from the intent in onCreate, before bind and init, which both rely on it being set.
     */
    private DiscountModel model;
    TextView tvDiscountName, tvCenterName, tvCatName, tvStartTime, tvCloseTime, tvOldPrice, tvNewPrice, tvDeadLine, tvDetails;
    TextView tvAddress;
    ImageView ivIcon, ivFaceBook, ivCall;
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    ProgressDialog progressDialog;

    /**
     * Set only when the center document loads successfully. The map callback and the two contact
     * handlers check it for null.
     */
    private CenterModel centerModel;
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_discount_details);
        Toolbar toolbar = findViewById (R.id.toolbar);
        Gson gson = new Gson ();
        String jsonDiscountModel = getIntent ().getStringExtra ("model");
        Type type = new TypeToken< DiscountModel > () {
        }.getType ();
        // Parsed before bind and init run, since init reads every field from model.
        model = gson.fromJson (jsonDiscountModel, type);
        setSupportActionBar (toolbar);
        if (getSupportActionBar () != null) {
            getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
        }
        getSupportActionBar ().setTitle ("");
        toolbar.setNavigationOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View view) {
                onBackPressed ();
            }
        });
        bind ();
        init ();
        onClicks ();
    }

    private void bind () {
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager ()
                .findFragmentById (R.id.map);
        // The map arrives later, through onMapReady, possibly after the center data.
        mapFragment.getMapAsync (this);
        tvDiscountName = findViewById (R.id.tvDiscountName);
        ivIcon = findViewById (R.id.ivIcon);
        ivFaceBook = findViewById (R.id.ivFaceBook);
        ivCall = findViewById (R.id.ivCall);
        tvCenterName = findViewById (R.id.tvCenterName);
        tvCatName = findViewById (R.id.tvCatName);
        tvStartTime = findViewById (R.id.tvStartTime);
        tvCloseTime = findViewById (R.id.tvCloseTime);
        tvOldPrice = findViewById (R.id.tvOldPrice);
        // Adds strike-through to the old price while keeping the view's other paint flags.
        tvOldPrice.setPaintFlags (tvOldPrice.getPaintFlags () | Paint.STRIKE_THRU_TEXT_FLAG);
        tvNewPrice = findViewById (R.id.tvNewPrice);
        tvDeadLine = findViewById (R.id.tvDeadLine);
        tvDetails = findViewById (R.id.tvDetails);
        tvAddress = findViewById (R.id.tvAddress);
        AdView mAdView = findViewById (R.id.adView);
        AdRequest adRequest = new AdRequest.Builder ().build ();
        mAdView.loadAd (adRequest);
    }

    @SuppressLint ("DefaultLocale")
    private void init () {
        // The first attempt reads only from Picasso's cache. If that misses, onError loads the
        // same URL again with network access allowed.
        Picasso.get ().load (model.getCenterLogoUrl ())
                .networkPolicy (NetworkPolicy.OFFLINE).placeholder (R.drawable.placeholder_rectangle).fit ().into (ivIcon, new Callback () {
            @Override
            public void onSuccess () {
                AppLogger.log ("Picasso", "Cache");
            }

            @Override
            public void onError (Exception e) {

                AppLogger.log ("Picasso", "Net");
                Picasso.get ().load (model.getCenterLogoUrl ()).placeholder (R.drawable.placeholder_rectangle).fit ().into (ivIcon);
            }
        });
        tvCenterName.setText (model.getCenterName ());
        // Center-dependent fields start blank and are filled by updateCenterInfo once the document
        // arrives.
        tvCatName.setText ("");
        tvStartTime.setText ("");
        tvCloseTime.setText ("");
        // %d accepts only integral values, so the prices are shown as whole numbers followed by a
        // fixed suffix, for example 150 followed by the suffix.
        tvOldPrice.setText (String.format ("%d جنية", model.getBeforePrice ()));
        tvNewPrice.setText (String.format ("%d جنية", model.getAfterPrice ()));
        tvDeadLine.setText (DateTimeFormating.dateFormating (model.getLimitTime ()));
        tvDetails.setText (model.getDetails ());
        tvDiscountName.setText (model.getDiscountName ());
        tvAddress.setText ("");
        progressDialog = CommonUtils.showLoadingDialog (this);
        // The center is looked up by the centerId stored in the discount, not by anything in the
        // intent beyond model.
        db.collection ("CenterServices").document (model.getCenterId ()).get ().addOnCompleteListener (new OnCompleteListener< DocumentSnapshot > () {
            @Override
            public void onComplete (@NonNull Task< DocumentSnapshot > task) {
                if (task.isComplete ()) {
                    progressDialog.dismiss ();
                    CenterModel center = task.isSuccessful () ? task.getResult ().toObject (CenterModel.class) : null;
                    // center is null when the read fails or the center document does not exist. The
                    // fields then keep the blanks set above.
                    if (center != null) {
                        updateCenterInfo (center);
                    }
                }
            }
        });
    }

    /**
     * Stores the center for the Facebook and call handlers. The marker waits for onMapReady if
     * the center data arrives first.
     */
    private void updateCenterInfo (final CenterModel center) {
        centerModel = center;
        tvCatName.setText (center.getCategoryName ());
        // Opening and closing times are formatted by DateTimeFormating before display.
        tvStartTime.setText (DateTimeFormating.timeFormating (center.getStartTime ()));
        tvCloseTime.setText (DateTimeFormating.timeFormating (center.getFinishTime ()));
        tvAddress.setText (center.getAddress ());
        if (mMap == null) return;
        LatLng src = new LatLng (center.getLocation ().getLatitude (), center.getLocation ().getLongitude ());
        mMap.addMarker (new MarkerOptions ().position (src));
        // Zoom 15 centres the camera closely on the center's location.
        mMap.moveCamera (CameraUpdateFactory.newLatLngZoom (src, 15f));
    }

    private void onClicks () {
        ivFaceBook.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v) {
                // centerModel is only set by updateCenterInfo, so this handler does nothing until
                // the center document has loaded.
                if (centerModel == null) return;
                Intent intent = SocialCommunication.getOpenFacebookIntent (DiscountDetailsActivity.this, centerModel.getFbUrl ());
                startActivity (intent);
            }
        });
        ivCall.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v) {
                if (centerModel == null) return;
                Intent intent = new Intent (Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in. It does not place the
                // call.
                intent.setData (Uri.parse ("tel:" + centerModel.getPhone ()));
                startActivity (intent);
            }
        });
    }


    @Override
    public void onMapReady (GoogleMap googleMap) {
        // mMap is assigned here. updateCenterInfo places the center's marker once both are there.
        mMap = googleMap;
        // Default marker until the center's location is loaded
        LatLng defaultPosition = new LatLng (31, 30);
        mMap.addMarker (new MarkerOptions ().position (defaultPosition).title ("Marker in Sydney"));
        mMap.moveCamera (CameraUpdateFactory.newLatLng (defaultPosition));
        // If the center document loaded before the map, its marker is placed now. This also sets
        // its text fields a second time, with the same values.
        if (centerModel != null) updateCenterInfo (centerModel);
    }

    @Override
    public void onBackPressed () {
        super.onBackPressed ();
    }
}
