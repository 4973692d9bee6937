// Stand-in for Cloud Firestore written for this project: the failure a Task carries.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {

    public enum Code { NOT_FOUND, UNAVAILABLE, PERMISSION_DENIED }

    public FirebaseFirestoreException(String detailMessage, Code code) {
        super(detailMessage + " (" + code + ")");
    }
}
