// Stand-in for Cloud Firestore written for this project: a value that an update works out from the stored one.
package com.google.firebase.firestore;

public class FieldValue {

    private final Number delta;

    private FieldValue(Number delta) {
        this.delta = delta;
    }

    public static FieldValue increment(long l) {
        return new FieldValue(l);
    }

    public static FieldValue increment(double l) {
        return new FieldValue(l);
    }

    // The stored number plus the delta; a missing or non-number value counts as 0.
    Object apply(Object stored) {
        Number base = stored instanceof Number ? (Number) stored : 0L;
        if (base instanceof Long && delta instanceof Long) {
            return base.longValue() + delta.longValue();
        }
        return base.doubleValue() + delta.doubleValue();
    }
}
