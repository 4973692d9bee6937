// Stand-in for Cloud Firestore written for this project: receives snapshot listener deliveries.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
