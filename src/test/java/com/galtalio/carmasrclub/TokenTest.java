/*
 * Checks that a token refresh stores the new token in PrefManger. It also checks that the refresh
 * writes the token to the user's UsersInAreas document only while a user is signed in, and it
 * signs that user in through the auth.uid system property.
 */
package com.galtalio.carmasrclub;

import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.myServices.MyFirebaseInstanceIdService;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TokenTest {

    @After
    public void tearDown() {
        // Clears the signed-in user so the property set in the test does not carry over into other
        // tests run in the same JVM.
        System.clearProperty("auth.uid");
    }

    private String serverToken() {
        return (String) FirebaseFirestore.getInstance().collection("UsersInAreas").document(AppStart.USER_ID)
                .get().getResult().get("token");
    }

    @Test
    public void newTokenIsKeptLocallyAndOnTheSignedInUsersDocumentOnly() {
        AppStart.prepare();
        String token = FirebaseInstanceId.getInstance().getToken();
        Robolectric.buildService(MyFirebaseInstanceIdService.class).create().get().onTokenRefresh();
        AppStart.idle();
        assertEquals(token, new PrefManger(RuntimeEnvironment.getApplication()).getToken());
        // With no user signed in, the refresh leaves the server document holding its earlier
        // token-1.
        assertEquals("token-1", serverToken());

        System.setProperty("auth.uid", AppStart.USER_ID);
        Robolectric.buildService(MyFirebaseInstanceIdService.class).create().get().onTokenRefresh();
        AppStart.idle();
        assertEquals(token, serverToken());
    }
}
