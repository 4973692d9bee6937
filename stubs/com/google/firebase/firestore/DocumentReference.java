// Stand-in for Cloud Firestore written for this project: a document address in the in-memory database.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {

    final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(Store.path(path, collectionPath, false));
    }

    public Task<Void> set(Object data) {
        Task<Void> refused = Store.refused(path);
        if (refused != null) {
            return refused;
        }
        Store.write(path, Store.toDocument(data));
        return Store.done(null);
    }

    public Task<Void> update(Map<String, Object> data) {
        Task<Void> refused = Store.refused(path);
        return refused != null ? refused : Store.update(path, data);
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(field, value);
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
            data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(data);
    }

    public Task<Void> delete() {
        Task<Void> refused = Store.refused(path);
        if (refused != null) {
            return refused;
        }
        Store.write(path, null);
        return Store.done(null);
    }

    public Task<DocumentSnapshot> get() {
        Task<DocumentSnapshot> refused = Store.refused(path);
        if (refused != null) {
            return refused;
        }
        // Offline, every read fails here; real Firestore first serves a cached document and fails
        // only when none is cached.
        if (Store.offline) {
            return Store.failed("Failed to get document because the client is offline.",
                    FirebaseFirestoreException.Code.UNAVAILABLE);
        }
        return Store.done(new DocumentSnapshot(this, Store.read(path)));
    }
}
