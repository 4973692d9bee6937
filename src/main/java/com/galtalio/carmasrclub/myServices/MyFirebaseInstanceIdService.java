/*
 * Keeps the Firebase Instance ID push token in step with local preferences and Firestore. onCreate
 * creates the PrefManger that onTokenRefresh relies on; when the token changes, onTokenRefresh
 * stores it locally and refreshTokenOnServer writes it as the token field of the signed-in user's
 * UsersInAreas document.
 */
package com.galtalio.carmasrclub.myServices;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.layers.AppLogger;

import java.util.HashMap;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    String TAG = "MyFMS";
    PrefManger prefManger;


    //Server Request
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    FirebaseAuth mAuth;

    @Override
    public void onTokenRefresh() {


        String myToken = FirebaseInstanceId.getInstance().getToken();
        AppLogger.log("token", myToken);
        prefManger.setToken(myToken);

        refreshTokenOnServer(myToken);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefManger = new PrefManger(getApplicationContext());

        FirebaseInstanceId.getInstance().getToken();
    }

    /**
     * Without a signed-in FirebaseUser the token stays only in preferences; with one, update
     * changes just the token field and fails when the document does not exist.
     */
    private void refreshTokenOnServer(String newCode) {
        mAuth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = mAuth.getCurrentUser();

        if (firebaseUser != null) {

            HashMap<String, Object> updateTokenCode = new HashMap<>();
            updateTokenCode.put("token", newCode);

            String userId = firebaseUser.getUid();
            db.collection("UsersInAreas").document(userId).update(updateTokenCode);

        }
    }
}
