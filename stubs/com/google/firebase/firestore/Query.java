// Stand-in for Cloud Firestore written for this project: filters, ordering, cursors and limit over one collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    private static final int EQ = 0, GT = 1, GTE = 2, LTE = 3;

    final String path; // the collection's path
    private List<Object[]> filters = new ArrayList<>(); // {field, op, value}
    private List<Object[]> orders = new ArrayList<>();  // {field, Direction}
    private long max = -1;
    private boolean fromEnd; // limitToLast: the limit keeps the last results
    private DocumentSnapshot startAfter, endBefore;

    Query(String path) {
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(path);
        q.filters = new ArrayList<>(filters);
        q.orders = new ArrayList<>(orders);
        q.max = max;
        q.fromEnd = fromEnd;
        q.startAfter = startAfter;
        q.endBefore = endBefore;
        return q;
    }

    private Query where(String field, int op, Object value) {
        Query q = copy();
        q.filters.add(new Object[]{field, op, Store.toStore(value)});
        return q;
    }

    public Query whereEqualTo(String field, Object value) {
        return where(field, EQ, value);
    }

    public Query whereGreaterThan(String field, Object value) {
        return where(field, GT, value);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(field, GTE, value);
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return where(field, LTE, value);
    }

    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        q.orders.add(new Object[]{field, direction});
        return q;
    }

    /**
     * Any value is taken: a negative limit means no limit and zero gives an empty result, whereas
     * Firestore throws IllegalArgumentException for a limit that is not positive.
     */
    public Query limit(long limit) {
        Query q = copy();
        q.max = limit;
        return q;
    }

    /**
     * Firestore refuses to run a limitToLast query that has no orderBy; here such a query runs in
     * document-id order.
     */
    public Query limitToLast(long limit) {
        Query q = limit(limit);
        q.fromEnd = true;
        return q;
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        Query q = copy();
        q.startAfter = snapshot;
        return q;
    }

    public Query endBefore(DocumentSnapshot snapshot) {
        Query q = copy();
        q.endBefore = snapshot;
        return q;
    }

    /**
     * The task is already complete when returned, whereas Firestore completes a query read
     * asynchronously.
     */
    public Task<QuerySnapshot> get() {
        Task<QuerySnapshot> refused = Store.refused(path);
        if (refused != null) {
            return refused;
        }
        List<QueryDocumentSnapshot> docs = run();
        return Store.done(new QuerySnapshot(docs, Store.diff(Collections.<QueryDocumentSnapshot>emptyList(), docs, comparator())));
    }

    /**
     * Denied collections are not checked here, unlike Firestore, which ends the listener with a
     * PERMISSION_DENIED error on a refused read.
     */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return Store.listen(this, listener);
    }

    // Explicit orderBy fields; without any, a range filter orders by its field ascending.
    private List<Object[]> effectiveOrders() {
        if (orders.isEmpty()) {
            for (Object[] f : filters) {
                if ((Integer) f[1] != EQ) {
                    return Collections.singletonList(new Object[]{f[0], Direction.ASCENDING});
                }
            }
        }
        return orders;
    }

    // Order of the result: each orderBy field in turn, then the document id (in the last direction).
    Comparator<DocumentSnapshot> comparator() {
        final List<Object[]> ords = effectiveOrders();
        return new Comparator<DocumentSnapshot>() {
            @Override
            public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                boolean desc = false;
                for (Object[] o : ords) {
                    desc = o[1] == Direction.DESCENDING;
                    int c = Store.compare(a.value((String) o[0]), b.value((String) o[0]));
                    if (c != 0) {
                        return desc ? -c : c;
                    }
                }
                int c = a.getId().compareTo(b.getId());
                return desc ? -c : c;
            }
        };
    }

    // The current result: filter, order, cursors, then limit (from the end for limitToLast).
    List<QueryDocumentSnapshot> run() {
        List<Object[]> ords = effectiveOrders();
        Comparator<DocumentSnapshot> cmp = comparator();
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        for (QueryDocumentSnapshot d : Store.documents(path)) {
            if (matches(d, ords)
                    && (startAfter == null || cmp.compare(d, startAfter) > 0)
                    && (endBefore == null || cmp.compare(d, endBefore) < 0)) {
                out.add(d);
            }
        }
        Collections.sort(out, cmp);
        if (max >= 0 && out.size() > max) {
            out = new ArrayList<>(fromEnd ? out.subList(out.size() - (int) max, out.size()) : out.subList(0, (int) max));
        }
        return out;
    }

    private boolean matches(DocumentSnapshot d, List<Object[]> ords) {
        for (Object[] f : filters) {
            Object v = d.value((String) f[0]);
            if (v == Store.MISSING) {
                return false;
            }
            int op = (Integer) f[1];
            // range filters only match values of the same type
            if (op != EQ && Store.rank(v) != Store.rank(f[2])) {
                return false;
            }
            int c = Store.compare(v, f[2]);
            if (op == EQ ? c != 0 : op == GT ? c <= 0 : op == GTE ? c < 0 : c > 0) {
                return false;
            }
        }
        for (Object[] o : ords) {
            if (d.value((String) o[0]) == Store.MISSING) {
                return false;
            }
        }
        return true;
    }
}
