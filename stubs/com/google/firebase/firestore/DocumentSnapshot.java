// Stand-in for Cloud Firestore written for this project: a copy of one document as it was when read.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final DocumentReference reference;
    final Map<String, Object> data; // null when the document does not exist

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public String getId() {
        return reference.getId();
    }

    public boolean exists() {
        return data != null;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return data == null ? null : (Map<String, Object>) Store.copy(data);
    }

    public Object get(String field) {
        Object value = value(field);
        return value == Store.MISSING ? null : Store.copy(value);
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : Store.toObject(data, valueType);
    }

    // The stored value at a dotted path, or Store.MISSING.
    Object value(String field) {
        return data == null ? Store.MISSING : Store.field(data, field);
    }
}
