// Stand-in for Firebase Auth written for this project: the signed-in user is the one the setting "auth.uid" names.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    // null when no user is signed in (no "auth.uid" set)
    public FirebaseUser getCurrentUser() {
        String uid = System.getProperty("auth.uid");
        return uid == null || uid.isEmpty() ? null : new FirebaseUser(uid);
    }
}
