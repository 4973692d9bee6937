/*
 * Collects optional car search filters through picker dialogs and returns them to the calling
 * screen as int extras. onCreate runs bind, init and onClicks in that order. bind looks up the
 * views and the Firestore instance, init loads the area choices, and onClicks attaches a picker to
 * each field that writes one selected value. A filter nobody picks stays -1. The search button
 * puts all eight values into the result intent with RESULT_OK and closes the screen.
 */
package com.galtalio.carmasrclub.activities.sellAndBuy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.layers.AppLogger;
import com.galtalio.carmasrclub.layers.CommonUtils;
import com.galtalio.carmasrclub.layers.CustomLevelDialog;
import com.galtalio.carmasrclub.layers.DefaultData;
import com.galtalio.carmasrclub.layers.SingleChoiseDialog;
import com.galtalio.carmasrclub.models.SingleChoiseModel;

import java.util.ArrayList;

public class AdvancedSearchActivity extends AppCompatActivity {


    Button btnSearch;
    TextInputLayout tilCarFetes, tilCarModel, tilCarYear, tilArea;
    TextInputLayout tilPrice, tilCarKiloMeter, tilCarType;
    EditText etPrice;
    EditText etCarType, etCarModel, etCarYear, etCarKiloMeter, etCarFetes, etArea;
    /**
     * One dialog helper serves every single-choice field, and each field registers its selection
     * handler on it again each time that field is tapped.
     */
    SingleChoiseDialog choiseDialog;

    private FirebaseFirestore db;

    /**
     * Filters that hold list positions are selectedFetes, selectedKiloMeter, selectedType and
     * selectedModel, and selectedModel is a position within the chosen type's model list.
     * selectedyear holds the parsed year text, selectedArea holds an area id, and minPrice and
     * maxPrice hold the price dialog's bounds.
     */
    private int selectedFetes = -1;
    private int selectedKiloMeter = -1;
    private int selectedyear = -1;
    private int selectedType = -1;
    private int selectedModel = -1;
    private int selectedArea = -1;
    private int minPrice = -1;
    private int maxPrice = -1;

    ProgressDialog progressDialog;

    /**
     * Filled asynchronously by the Areas query in init. If that query fails it stays empty,
     * because the failure path only dismisses the loading dialog.
     */
    ArrayList<SingleChoiseModel> areaArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle("بحث متقدم");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // bind must come first because init and onClicks use db and the views it assigns.
        bind();
        init();
        onClicks();
    }

    private void bind() {
        db = FirebaseFirestore.getInstance();
        tilPrice = findViewById(R.id.tilPrice);
        etPrice = findViewById(R.id.etPrice);
        tilCarType = findViewById(R.id.tilCarType);
        tilCarModel = findViewById(R.id.tilCarModel);
        tilCarYear = findViewById(R.id.tilCarYear);
        tilCarKiloMeter = findViewById(R.id.tilCarKiloMeter);
        tilCarFetes = findViewById(R.id.tilCarFetes);
        tilArea = findViewById(R.id.tilArea);

        etCarType = findViewById(R.id.etCarType);
        etCarModel = findViewById(R.id.etCarModel);
        etCarYear = findViewById(R.id.etCarYear);
        etCarKiloMeter = findViewById(R.id.etCarKiloMeter);
        etCarFetes = findViewById(R.id.etCarFetes);
        etArea = findViewById(R.id.etArea);

        btnSearch = findViewById(R.id.btnSearch);
    }

    /**
     * Creates the shared picker helper and starts the area query, so the area field's choices are
     * ready once the callback runs.
     */
    private void init() {
        choiseDialog = new SingleChoiseDialog();
        // The loading dialog is dismissed only in the Areas completion callback, so it stays up
        // until the area query has finished.
        progressDialog = CommonUtils.showLoadingDialog(this);
        // Areas are stored with their numeric id as the document id
        db.collection("Areas").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    for (QueryDocumentSnapshot document : task.getResult()) {
                        // The Name field becomes the title. Document ids must parse as integers,
                        // because Integer.valueOf throws on anything else and the dismiss call
                        // below would then be skipped.
                        areaArrayList.add(new SingleChoiseModel(document.getData().get("Name").toString(), Integer.valueOf(document.getId())));
                    }
                }
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Wires the search button and the seven filter fields.
     */
    private void onClicks() {

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent has no target component. setResult hands it to whichever activity
                // started this one for a result, and the keys must match the ones read back in
                // BuyAndSellActivity.onActivityResult.
                Intent intent = new Intent();
                intent.putExtra("selectedFetes", selectedFetes);
                intent.putExtra("selectedKiloMeter", selectedKiloMeter);
                intent.putExtra("selectedyear", selectedyear);
                intent.putExtra("selectedType", selectedType);
                intent.putExtra("selectedModel", selectedModel);
                intent.putExtra("minPrice", minPrice);
                intent.putExtra("maxPrice", maxPrice);
                intent.putExtra("selectedArea", selectedArea);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        etArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows whatever areaArrayList holds at the moment of the tap, so an area chosen
                // later is read back by the same position.
                final AlertDialog dialog = choiseDialog.dialog(AdvancedSearchActivity.this, areaArrayList,
                        "المنطقة");
                dialog.show();
                choiseDialog.setOnClickListener(new SingleChoiseDialog.onItemsSelected() {
                    @Override
                    public void onclick(int position) {
                        // the area id is kept in the model's icon field
                        selectedArea = areaArrayList.get
                                (position).getIcon();
                        etArea.setText(areaArrayList.get(position).getTitle());
                        dialog.dismiss();
                    }
                });
            }
        });

        etPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CustomLevelDialog dialog = new CustomLevelDialog();
                // Both bounds and the text are cleared before the dialog opens. A bound the dialog
                // reports as -1 therefore stays unset instead of keeping an earlier value.
                minPrice = -1;
                maxPrice = -1;
                etPrice.setText("");

                dialog.dialog(AdvancedSearchActivity.this).show();
                dialog.setOnClickListener(new CustomLevelDialog.onItemsSelected() {

                    @Override
                    public void onclick(int min, int max) {
                        // The label is built only from the bounds that were set. For example, min
                        // 50000 with max -1 gives minPrice 50000, leaves maxPrice at -1, and the
                        // text shows only the "from" part.
                        String priveText = "";
                        if (min != -1) {
                            minPrice = min;
                            priveText = " من " + minPrice;
                        }
                        if (max != -1) {
                            maxPrice = max;
                            priveText += " الي " + maxPrice;
                        }
                        AppLogger.log("MaxMin", maxPrice + " //" + minPrice + "//" + priveText);
                        etPrice.setText(priveText);
                    }
                });
            }
        });
        etCarType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog dialog = choiseDialog.dialog(AdvancedSearchActivity.this, DefaultData.getCarTypeList(),
                        getString(R.string.car_type));
                dialog.show();
                choiseDialog.setOnClickListener(new SingleChoiseDialog.onItemsSelected() {
                    @Override
                    public void onclick(int position) {
                        // The position in the type list also indexes DefaultData.getCarsModel(),
                        // which holds one model list per type.
                        selectedType = position;
                        etCarType.setText(DefaultData.getCarTypeList().get(position).getTitle());
                        // The model is cleared because its position belonged to the previous
                        // type's model list.
                        selectedModel = -1;
                        etCarModel.setText("");
                        dialog.dismiss();

                    }
                });
            }
        });
        etCarModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A model can only be picked after a type, since the type selects which model list
                // to show; otherwise a toast asks for the type first.
                if (selectedType != -1) {
                    final AlertDialog dialog = choiseDialog.dialog(AdvancedSearchActivity.this, DefaultData.getCarsModel().get(selectedType),
                            getString(R.string.car_model));
                    dialog.show();
                    choiseDialog.setOnClickListener(new SingleChoiseDialog.onItemsSelected() {
                        @Override
                        public void onclick(int position) {
                            selectedModel = position;
                            etCarModel.setText(DefaultData.getCarsModel().get(selectedType).get(position).getTitle());
                            dialog.dismiss();

                        }
                    });
                } else {
                    Toast.makeText(AdvancedSearchActivity.this, "أختر نوع العربية أولا", Toast.LENGTH_SHORT).show();
                }
            }
        });
        etCarYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog dialog = choiseDialog.dialog(AdvancedSearchActivity.this, DefaultData.getYearList(),
                        getString(R.string.car_year));
                dialog.show();
                choiseDialog.setOnClickListener(new SingleChoiseDialog.onItemsSelected() {
                    @Override
                    public void onclick(int position) {
                        // Unlike the other pickers, the year stores the numeric value of the
                        // chosen title, not its position, so the titles must be integer strings.
                        selectedyear = Integer.parseInt(DefaultData.getYearList().get(position).getTitle());
                        etCarYear.setText(DefaultData.getYearList().get(position).getTitle());
                        AppLogger.log("Year", selectedyear + "");
                        dialog.dismiss();
                    }
                });
            }
        });
        etCarKiloMeter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog dialog = choiseDialog.dialog(AdvancedSearchActivity.this, DefaultData.getKiloMeterList(),
                        getString(R.string.car_kilos));
                dialog.show();

                choiseDialog.setOnClickListener(new SingleChoiseDialog.onItemsSelected() {
                    @Override
                    public void onclick(int position) {
                        // The kilometer filter stores the position in getKiloMeterList(), so the
                        // search compares against that index.
                        selectedKiloMeter = position;
                        etCarKiloMeter.setText(DefaultData.getKiloMeterList().get(position).getTitle());
                        dialog.dismiss();
                    }
                });
            }
        });
        etCarFetes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An exception while building or showing this picker is only logged, and no dialog
                // appears.
                try {
                    final AlertDialog dialog = choiseDialog.dialog(AdvancedSearchActivity.this, DefaultData.getFetisList(),
                            getString(R.string.car_fetes));
                    dialog.show();

                    choiseDialog.setOnClickListener(new SingleChoiseDialog.onItemsSelected() {
                        @Override
                        public void onclick(int position) {
                            selectedFetes = position;
                            etCarFetes.setText(DefaultData.getFetisList().get(position).getTitle());
                            dialog.dismiss();
                        }
                    });
                } catch (Exception e) {
                    AppLogger.log("Error", e.getMessage());
                }
            }
        });
    }
}
