/*
 * Lets the related center publish a discount offer. On start it loads the center's document from
 * CenterServices, keyed by the center id stored in PrefManger, and puts the center name in its
 * field; if the load fails, the screen closes. The menu item triggers save(), which runs
 * validate() and then writes a DiscountModel to Discounts. It builds that model from the form and
 * from the loaded centerModel, so saving relies on the load having completed. The progress dialog
 * created during loading is the same one that save() shows again.
 */
package com.galtalio.carmasrclub.activities.sections;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.layers.CommonUtils;
import com.galtalio.carmasrclub.models.CenterModel;
import com.galtalio.carmasrclub.models.DiscountModel;

import java.util.Calendar;

public class AddNewDiscountActivity extends AppCompatActivity {
    /**
     * A single Firestore handle serves both the center read in init() and the discount write in
     * save().
     */
    private FirebaseFirestore db = FirebaseFirestore.getInstance();


    TextInputLayout tilCenterName;
    TextInputLayout tilDiscountName;
    TextInputLayout tilBeforePrice;
    TextInputLayout tilAfterPrice;
    TextInputLayout tilLimit;
    TextInputLayout tilAdDescription;

    EditText etCenterName;
    EditText etDiscountName;
    EditText etBeforePrice;
    EditText etAfterPrice;
    EditText etLimit;
    EditText etAdDescription;

    PrefManger prefManger;
    ProgressDialog progressDialog;
    /**
     * Stays null until the CenterServices read completes; a failed or empty read closes the screen
     * instead of leaving it set.
     */
    CenterModel centerModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_discount);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.add_discount));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // bind() must run first because init() reads prefManger and writes into etCenterName, both
        // assigned there.
        bind();
        init();
        onClicks();
        // Focus starts on the discount name because the center name is filled in from the loaded
        // document.
        etDiscountName.requestFocus();
    }

    private void bind() {
        prefManger = new PrefManger(this);

        tilCenterName    = findViewById(R.id.tilCenterName   );
        tilDiscountName  = findViewById(R.id.tilDiscountName );
        tilBeforePrice    = findViewById(R.id.tilBeforePrice   );
        tilAfterPrice = findViewById(R.id.tilAfterPrice   );
        tilLimit         = findViewById(R.id.tilLimit        );
        tilAdDescription = findViewById(R.id.tilAdDescription);

        etCenterName   = findViewById(R.id.etCenterName   );
        etDiscountName = findViewById(R.id.etDiscountName );
        etBeforePrice   = findViewById(R.id.etBeforePrice );
        etAfterPrice= findViewById(R.id.etAfterPrice  );
        etLimit        = findViewById(R.id.etLimit        );
        etAdDescription= findViewById(R.id.etAdDescription);
    }

    private void init() {
            // The dialog shown here is dismissed by the load callback and shown again by save()
            // for the write.
            progressDialog = CommonUtils.showLoadingDialog(this);
            db.collection("CenterServices").document(prefManger.getRelatedCenterId()).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                @Override
                public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                    if (task.isComplete()) {
                        progressDialog.dismiss();
                        // A failed task and a document that does not exist both end up as null
                        // here, so one check covers both cases.
                        centerModel = task.isSuccessful() ? task.getResult().toObject(CenterModel.class) : null;
                        if (centerModel == null) {
                            Toast.makeText(AddNewDiscountActivity.this, "حدث خطا ما  يرجي اعادة المحاولة", Toast.LENGTH_SHORT).show();
                            onBackPressed();
                            return;
                        }
                        etCenterName.setText(centerModel.getName());
                    }
                }
            });
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.discount_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // This menu id acts as the save button for the form.
        if (id == R.id.action_settings) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    private void onClicks() {
    }

    private void save() {
        // The calendar starts at the current time and is later moved forward by the limit in days
        // to give the expiry time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        if(validate()) {
            progressDialog.show();
            // validate() has already limited this to an integer from 1 to 7, so a limit of 3
            // entered at time T gives an expiry of T plus 3 days.
            calendar.add(Calendar.DATE, Integer.parseInt(etLimit.getText().toString()));
            // Constructor order: center id, center name, description, discount name, logo URL,
            // after price, before price, expiry millis, creation millis, client area; the after
            // price comes before the before price.
            final DiscountModel discountModel = new DiscountModel(prefManger.getRelatedCenterId(),
                    centerModel.getName(), etAdDescription.getText().toString(),
                    etDiscountName.getText().toString(), centerModel.getLogoUrl(),
                    Integer.valueOf(etAfterPrice.getText().toString()),
                    Integer.valueOf(etBeforePrice.getText().toString()),calendar.getTimeInMillis(), System.currentTimeMillis(),
                    prefManger.getClientArea());

            // add() lets Firestore generate the new document's id.
            db.collection("Discounts").add(discountModel).addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                @Override
                public void onComplete(@NonNull Task<DocumentReference> task) {
                    progressDialog.dismiss();
                    // The dialog is dismissed on both outcomes; only success leaves the screen, so
                    // after a failure the form stays filled for a retry.
                    if (task.isSuccessful())
                    {
                        onBackPressed();
                        Toast.makeText(AddNewDiscountActivity.this, "تم أضافة الخصم و بأنتظار الموافقة", Toast.LENGTH_SHORT).show();
                    }
                    else
                        Toast.makeText(AddNewDiscountActivity.this, "حدث خطا ما  يرجي اعادة المحاولة", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Fields are checked top to bottom and checking stops at the first failure, so only one error
     * shows at a time; each field that passes has its earlier error cleared. The center name is
     * not checked.
     */
    private boolean validate() {
        if (etDiscountName.getText().toString().isEmpty()){
            tilDiscountName.setError("فارغ");
            return false;
        } else  tilDiscountName.setError("");

        if (etBeforePrice.getText().toString().isEmpty()){
            tilBeforePrice.setError("فارغ");
            return false;
        } else  tilBeforePrice.setError("");

        if (etAfterPrice.getText().toString().isEmpty()){
            tilAfterPrice.setError("فارغ");
            return false;
        } else  tilAfterPrice.setError("");

        String limitCheck = etLimit.getText().toString();

        if (limitCheck.isEmpty()){
            tilLimit.setError("فارغ");
            return false;
        } else  {
            int number;
            try {
                // Text that does not parse becomes 0, which then fails the range check, so "abc"
                // gets the same error as "0" or "8".
                number = Integer.parseInt(limitCheck);
            } catch (NumberFormatException e) {
                number = 0;
            }
            // The accepted range is 1 to 7 inclusive.
            if (!(number > 0 && number < 8)) {
                tilLimit.setError("حد أدني يوم و حد أقصي 7 ايام");
                return false;
            } else
                tilLimit.setError("");
        }

        if (etAdDescription.getText().toString().isEmpty()){
            tilAdDescription.setError("فارغ");
            return false;
        } else  tilAdDescription.setError("");



        return true;
    }
}
