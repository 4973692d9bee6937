/*
 * Lets the user ask nearby helpers for assistance in two steps. The search button queries
 * UsersInAreas for documents with help set to true in the user's stored area, leaves out the
 * user's own document, and collects each match's UserModel and id; if there are matches, the ask
 * view is swapped for a result view showing the count. The send button collects the matches'
 * tokens and posts one Volley request carrying the sender's profile, fixed coordinates and notes.
 * On a successful response it records an AskingHelpModel in AskingHelp with the receiver ids, then
 * closes. The search click creates progressDialog, and the send path reuses it.
 */
package com.galtalio.carmasrclub.activities.sections;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.layers.AppLogger;
import com.galtalio.carmasrclub.layers.CommonUtils;
import com.galtalio.carmasrclub.models.AskingHelpModel;
import com.galtalio.carmasrclub.models.UserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

public class AskHelpingActivity extends AppCompatActivity {
    View viewAsk;
    View viewResult;

    TextView tvResult;
    EditText etNotes;
    Button btnSearch;
    Button btnSend;
    PrefManger prefManger;
    ProgressDialog progressDialog;

    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * These two lists run in parallel: index i in each refers to the same matched user. Only
     * geopointQuery adds to them and nothing in this class clears them, so a second search appends
     * to the earlier results.
     */
    ArrayList<UserModel> helpArrayList = new ArrayList<>();
    ArrayList<String> reciversIds = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_helping);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("ساعدني");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        bind    ();
        init    ();
        onClicks();
    }

    private void bind() {
        prefManger = new PrefManger(this);

        viewAsk = findViewById(R.id.viewAsk);
        viewResult = findViewById(R.id.viewResult);

        tvResult  = findViewById(R.id.tvResult);

        etNotes = findViewById(R.id.etNotes);

        btnSearch = findViewById(R.id.btnSearch);
        btnSend = findViewById(R.id.btnSend);
    }

    private void init() {
        // The screen starts on the ask step; the result view appears only after a search finds
        // someone.
        viewAsk.setVisibility(View.VISIBLE);
        viewResult.setVisibility(View.GONE);
    }

    private void onClicks() {
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new loading dialog is created on each search click; the send click and the
                // response callbacks later use the same field.
                progressDialog = CommonUtils.showLoadingDialog(AskHelpingActivity.this);
                // The distance argument only scales the bounding box, which the query does not
                // use.
                geopointQuery(31.03111833333333, 31.36208333333333
                        , 5.0);
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                // Tokens keep the order of helpArrayList, one per matched helper.
                String[] idTokens = new String[helpArrayList.size()];

                for ( int i = 0; i < helpArrayList.size(); i++){
                    idTokens[i] = helpArrayList.get(i).getToken();
                }


                // Every value is put in as a string, including the coordinates, so the data
                // payload holds only text.
                HashMap pushData = new HashMap();

                pushData.put("type", "1");
                pushData.put("username", prefManger.getClientName());
                pushData.put("phone", prefManger.getCLIENT_phone() );
                pushData.put("image", prefManger.getClientPicture());
                pushData.put("latitude", String.valueOf(31.03111833333333));
                pushData.put("longitude", String.valueOf(31.36208333333333));
                pushData.put("msg", etNotes.      getText().toString());
                pushData.put("senderId",  prefManger.getUserId());


                // All tokens go out in a single request, not one request per helper.
                sendPushToSingleInstance(pushData, idTokens);
            }
        });
    }




    /**
     * The offsets scale linearly with distance; for example, distance 5 gives a latOffset of about
     * 0.0725 and a lonOffset of about 0.0909.
     */
    private void geopointQuery(double lat, double lon, double distance) {
        // Bounding box around the point; it is not applied to the query below.
        final double latOffset = 0.0144927536231884 * distance;
        final double lonOffset = 0.0181818181818182 * distance;

        GeoPoint lesserGeopoint  = new GeoPoint(lat - latOffset, lon - lonOffset);
        GeoPoint greaterGeopoint = new GeoPoint(lat + latOffset, lon + lonOffset);

        // The query filters only by equality on help and area, so the result depends on the stored
        // area, not on position.
        db.collection("UsersInAreas").whereEqualTo("help", true)
                .whereEqualTo("area", prefManger.getClientArea())
                .get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) {
                    progressDialog.dismiss();
                    Toast.makeText(AskHelpingActivity.this, "هناك خطأ ما يرجي المحاولة لاحقاً", Toast.LENGTH_LONG).show();
                    return;
                }
                for (QueryDocumentSnapshot document : task.getResult() ) {
                    AppLogger.log("location", document.getId() + " => " + document.getData());

                    UserModel userModel = document.toObject(UserModel.class);
                    // The requester's own document is skipped so they are not asked to help
                    // themselves; ids are compared without regard to case.
                    if (!prefManger.getUserId().equalsIgnoreCase(document.getId())) {

                        helpArrayList.add(userModel);
                        reciversIds.add(document.getId());
                    }
                }
                // An empty result keeps the ask view and shows a toast instead of the result view.
                if (helpArrayList.size() != 0) {

                    viewAsk.setVisibility(View.GONE);
                    viewResult.setVisibility(View.VISIBLE);

                    tvResult.setText(String.format("يوجد الان عدد %d متاح الان", helpArrayList.size()));
                }
                else
                    Toast.makeText(AskHelpingActivity.this, "للاسف لا يوجد أحد قريب منك متاح الان", Toast.LENGTH_LONG).show();

                AppLogger.log("helpArrayList", helpArrayList.size() + "");
                // The dialog is dismissed after both branches, once the lists have been filled.
                progressDialog.dismiss();
            }
        });
    }

    private void sendPushToSingleInstance(final HashMap dataValue, final String instanceIdToken[]) {
        // The endpoint can be overridden with the push.url system property; otherwise the FCM send
        // URL given here is used.
        String url = System.getProperty("push.url", "https://fcm.googleapis.com/fcm/send");
        StringRequest myReq = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Toast.makeText(AskHelpingActivity.this, "تم أرسال طلب المساعدة بنجاح", Toast.LENGTH_LONG).show();

                        //send this to firebase
                        db.collection("AskingHelp").add(new AskingHelpModel(prefManger.getUserId(), reciversIds, System.currentTimeMillis(), 31.524, 31.654));




                        onBackPressed();
                        AppLogger.log("volley", "Bingo Success");


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure also closes the screen, so trying again needs a new visit and
                        // a new search.
                        Toast.makeText(AskHelpingActivity.this, "هناك خطأ ما يرجي المحاولة لاحقاً", Toast.LENGTH_LONG).show();
                        onBackPressed();
                        AppLogger.log("volley", "error error");

                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body has three keys: data, built from the pushData map; registration_ids,
                // the token array; and time_to_live, set to 120.
                Map<Object, Object> params = new Hashtable<Object, Object>();

                JSONObject extraData = new JSONObject(dataValue);

                params.put("data", extraData);
                params.put("registration_ids", instanceIdToken);
                params.put("time_to_live", 120);
                JSONObject parameters = new JSONObject(params);
                return parameters.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The send endpoint authenticates the request through this header in the key=
                // form.
                headers.put("Authorization", "key=YOUR_FCM_SERVER_KEY");
                return headers;
            }
        };


        // A new request queue is created for each send instead of sharing one.
        Volley.newRequestQueue(this).add(myReq);

    }
}
