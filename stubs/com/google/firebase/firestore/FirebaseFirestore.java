// Stand-in for Cloud Firestore written for this project: one shared in-memory database.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(Store.path(null, collectionPath, false));
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(Store.path(null, documentPath, true));
    }

    // As on a device without a connection: document reads fail (UNAVAILABLE) until clearAll.
    public Task<Void> disableNetwork() {
        Store.offline = true;
        return Store.done(null);
    }

    // For the host's part (test setup): as security rules that refuse every read and write of a
    // top-level collection and what lies under it (PERMISSION_DENIED), until clearAll.
    public static void denyAccess(String collectionPath) {
        Store.DENIED.add(collectionPath);
    }

    // For the host's part (test setup): empties the database and drops every snapshot listener.
    public static void clearAll() {
        Store.clear();
    }
}
