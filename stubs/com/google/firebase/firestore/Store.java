// Stand-in for Cloud Firestore written for this project: the in-memory documents, listeners, value conversion and ordering.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

final class Store {

    static final Object MISSING = new Object();

    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new Random();
    private static final TreeMap<String, Map<String, Object>> DOCS = new TreeMap<>(); // full path -> data
    private static final List<Listen> LISTENS = new ArrayList<>();
    static volatile boolean offline;
    static final Set<String> DENIED = Collections.synchronizedSet(new HashSet<String>());

    private Store() {
    }

    // ---- database ----

    static synchronized void clear() {
        offline = false;
        DENIED.clear();
        DOCS.clear();
        for (Listen l : LISTENS) {
            l.active = false;
        }
        LISTENS.clear();
    }

    static String newId() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            sb.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        return sb.toString();
    }

    // base + "/" + relative, checked to name a document (even segments) or a collection (odd).
    static String path(String base, String relative, boolean document) {
        String p = base == null ? relative : base + "/" + relative;
        String[] parts = p.split("/", -1);
        for (String part : parts) {
            if (part.isEmpty()) {
                throw new IllegalArgumentException("Invalid path (" + p + "). Paths must not contain // in them.");
            }
        }
        if ((parts.length % 2 == 0) != document) {
            throw new IllegalArgumentException("Invalid " + (document ? "document" : "collection") + " reference. "
                    + p + " has " + parts.length + " segments.");
        }
        return p;
    }

    @SuppressWarnings("unchecked")
    static synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = DOCS.get(path);
        return data == null ? null : (Map<String, Object>) copy(data);
    }

    // Sets (or with null removes) a document, then tells the listeners.
    static synchronized void write(String path, Map<String, Object> data) {
        if (data == null) {
            DOCS.remove(path);
        } else {
            DOCS.put(path, data);
        }
        changed();
    }

    @SuppressWarnings("unchecked")
    static synchronized Task<Void> update(String path, Map<String, Object> fields) {
        Map<String, Object> old = DOCS.get(path);
        if (old == null) {
            return failed("No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND);
        }
        Map<String, Object> data = (Map<String, Object>) copy(old);
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            Object v = e.getValue();
            setField(data, e.getKey(), v instanceof FieldValue ? ((FieldValue) v).apply(field(data, e.getKey())) : toStore(v));
        }
        write(path, data);
        return done(null);
    }

    // The documents directly inside a collection, as copies.
    @SuppressWarnings("unchecked")
    static synchronized List<QueryDocumentSnapshot> documents(String collection) {
        String prefix = collection + "/";
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : DOCS.tailMap(prefix).entrySet()) {
            String key = e.getKey();
            if (!key.startsWith(prefix)) {
                break;
            }
            if (key.indexOf('/', prefix.length()) < 0) {
                out.add(new QueryDocumentSnapshot(new DocumentReference(key), (Map<String, Object>) copy(e.getValue())));
            }
        }
        return out;
    }

    // A failed task when the rules refuse the path, else null.
    static <T> Task<T> refused(String path) {
        if (!DENIED.contains(path.split("/")[0])) {
            return null;
        }
        return failed("Missing or insufficient permissions.", FirebaseFirestoreException.Code.PERMISSION_DENIED);
    }

    static <T> Task<T> failed(String message, FirebaseFirestoreException.Code code) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setException(new FirebaseFirestoreException(message, code));
        return source.getTask();
    }

    static <T> Task<T> done(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    // ---- snapshot listeners ----

    static synchronized ListenerRegistration listen(Query query, EventListener<QuerySnapshot> listener) {
        Listen l = new Listen(query, listener);
        LISTENS.add(l);
        List<QueryDocumentSnapshot> now = query.run();
        l.deliver(now, diff(Collections.<QueryDocumentSnapshot>emptyList(), now, query.comparator()));
        return l;
    }

    private static void changed() {
        for (Listen l : new ArrayList<>(LISTENS)) {
            List<QueryDocumentSnapshot> now = l.query.run();
            List<DocumentChange> changes = diff(l.last, now, l.query.comparator());
            if (!changes.isEmpty()) {
                l.deliver(now, changes);
            }
        }
    }

    // Changes that turn the old result into the new one when applied in order: removals first, then
    // additions and modifications in the new order, each index counted with the earlier ones applied.
    static List<DocumentChange> diff(List<QueryDocumentSnapshot> old, List<QueryDocumentSnapshot> now,
                                     Comparator<DocumentSnapshot> cmp) {
        Map<String, QueryDocumentSnapshot> before = new HashMap<>();
        Map<String, QueryDocumentSnapshot> after = new HashMap<>();
        for (QueryDocumentSnapshot d : old) {
            before.put(d.getId(), d);
        }
        for (QueryDocumentSnapshot d : now) {
            after.put(d.getId(), d);
        }
        List<DocumentSnapshot> work = new ArrayList<DocumentSnapshot>(old);
        List<DocumentChange> out = new ArrayList<>();
        for (QueryDocumentSnapshot d : old) {
            if (!after.containsKey(d.getId())) {
                int i = indexOf(work, d.getId());
                work.remove(i);
                out.add(new DocumentChange(d, DocumentChange.Type.REMOVED, i, -1));
            }
        }
        for (QueryDocumentSnapshot d : now) {
            QueryDocumentSnapshot prev = before.get(d.getId());
            int oldIndex = -1;
            if (prev != null) {
                if (prev.data.equals(d.data)) {
                    continue;
                }
                oldIndex = indexOf(work, d.getId());
                work.remove(oldIndex);
            }
            int at = 0;
            while (at < work.size() && cmp.compare(work.get(at), d) < 0) {
                at++;
            }
            work.add(at, d);
            out.add(new DocumentChange(d, prev == null ? DocumentChange.Type.ADDED : DocumentChange.Type.MODIFIED, oldIndex, at));
        }
        return out;
    }

    private static int indexOf(List<DocumentSnapshot> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private static final class Listen implements ListenerRegistration {
        final Query query;
        final EventListener<QuerySnapshot> listener;
        List<QueryDocumentSnapshot> last = Collections.emptyList();
        volatile boolean active = true;

        Listen(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }

        void deliver(List<QueryDocumentSnapshot> now, List<DocumentChange> changes) {
            last = now;
            final QuerySnapshot snapshot = new QuerySnapshot(now, changes);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (active) {
                        listener.onEvent(snapshot, null);
                    }
                }
            });
        }

        @Override
        public void remove() {
            active = false;
            synchronized (Store.class) {
                LISTENS.remove(this);
            }
        }
    }

    // ---- stored values: Long, Double, String, Boolean, Date, GeoPoint, List, Map, null ----

    @SuppressWarnings("unchecked")
    static Map<String, Object> toDocument(Object o) {
        Object value = toStore(o);
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a custom Java object");
        }
        return (Map<String, Object>) value;
    }

    static Object toStore(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean || o instanceof GeoPoint) {
            return o;
        }
        if (o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte) {
            return ((Number) o).longValue();
        }
        if (o instanceof Double || o instanceof Float) {
            return ((Number) o).doubleValue();
        }
        if (o instanceof Date) {
            return new Date(((Date) o).getTime());
        }
        if (o instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                out.put((String) e.getKey(), toStore(e.getValue()));
            }
            return out;
        }
        if (o instanceof Collection) {
            List<Object> out = new ArrayList<>();
            for (Object item : (Collection<?>) o) {
                out.add(toStore(item));
            }
            return out;
        }
        // Enums and Java arrays fall through to beanToMap here, whereas Firestore stores an enum
        // as its name and throws for an array.
        return beanToMap(o);
    }

    // A bean's public getters (getFoo / isFoo -> foo) and public fields.
    private static Map<String, Object> beanToMap(Object o) {
        // Annotations such as @Exclude or @PropertyName are not read here; Firestore leaves out
        // @Exclude members and stores @PropertyName ones under the given name.
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            for (Field f : o.getClass().getFields()) {
                if (plain(f.getModifiers())) {
                    out.put(f.getName(), toStore(f.get(o)));
                }
            }
            for (Method m : o.getClass().getMethods()) {
                String name = getterProperty(m);
                if (name != null) {
                    m.setAccessible(true);
                    out.put(name, toStore(m.invoke(o)));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not serialize object of class " + o.getClass().getName(), e);
        }
        return out;
    }

    private static boolean plain(int modifiers) {
        return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers);
    }

    private static String getterProperty(Method m) {
        if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0 || m.getDeclaringClass() == Object.class) {
            return null;
        }
        String n = m.getName();
        Class<?> r = m.getReturnType();
        if (n.startsWith("get") && n.length() > 3 && r != void.class) {
            return property(n.substring(3));
        }
        if (n.startsWith("is") && n.length() > 2 && (r == boolean.class || r == Boolean.class)) {
            return property(n.substring(2));
        }
        return null;
    }

    // "UserID" -> "userID", "URL" -> "url": the leading capitals are lowered.
    private static String property(String s) {
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length && Character.isUpperCase(c[i]); i++) {
            c[i] = Character.toLowerCase(c[i]);
        }
        return new String(c);
    }

    // Deep copy of a stored value (snapshots never share maps, lists or dates with the database):
    // a stored value is already in store form, so converting it again copies it.
    static Object copy(Object v) {
        return toStore(v);
    }

    // The value at a dotted path ("toUser.userID"), or MISSING.
    static Object field(Map<String, Object> data, String path) {
        Object cur = data;
        for (String part : path.split("\\.")) {
            if (!(cur instanceof Map) || !((Map<?, ?>) cur).containsKey(part)) {
                return MISSING;
            }
            cur = ((Map<?, ?>) cur).get(part);
        }
        return cur;
    }

    @SuppressWarnings("unchecked")
    private static void setField(Map<String, Object> data, String path, Object value) {
        String[] parts = path.split("\\.");
        Map<String, Object> cur = data;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = cur.get(parts[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                cur.put(parts[i], next);
            }
            cur = (Map<String, Object>) next;
        }
        cur.put(parts[parts.length - 1], value);
    }

    // ---- ordering (null < boolean < number < date < string < geopoint < list < map) ----

    static int rank(Object v) {
        if (v == null || v == MISSING) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Date) return 3;
        if (v instanceof String) return 4;
        if (v instanceof GeoPoint) return 5;
        if (v instanceof List) return 6;
        if (v instanceof Map) return 7;
        return 8;
    }

    static int compare(Object a, Object b) {
        int r = rank(a);
        if (r != rank(b)) {
            return r < rank(b) ? -1 : 1;
        }
        switch (r) {
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                return compareNumbers((Number) a, (Number) b);
            case 3:
                return ((Date) a).compareTo((Date) b);
            case 4:
                return ((String) a).compareTo((String) b);
            // Firestore orders geopoints by latitude then longitude, lists element by element and
            // maps by their entries; here any two values of the same kind compare as equal.
            default: // no query orders by a geopoint, list or map
                return 0;
        }
    }

    // By value: 1 equals 1L equals 1.0.
    private static int compareNumbers(Number a, Number b) {
        // Double.compare puts NaN above every number, while Firestore sorts NaN below all numbers.
        // A long and a double are compared as doubles here, so longs past 2^53 can tie with
        // doubles they differ from, unlike Firestore's exact mixed comparison.
        boolean fa = a instanceof Double || a instanceof Float, fb = b instanceof Double || b instanceof Float;
        if (!fa && !fb) {
            return Long.compare(a.longValue(), b.longValue());
        }
        return Double.compare(a.doubleValue(), b.doubleValue());
    }

    // ---- toObject: stored values back into Java types ----

    static <T> T toObject(Map<String, Object> data, Class<T> type) {
        @SuppressWarnings("unchecked")
        T result = (T) read(data, type);
        return result;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object read(Object v, Type type) {
        Class<?> c = raw(type);
        if (v == null) {
            return null;
        }
        if (c == Object.class) {
            return copy(v);
        }
        if ((c.isPrimitive() && c != boolean.class) || Number.class.isAssignableFrom(c)) {
            if (!(v instanceof Number)) throw cannot(v, c);
            Number n = (Number) v;
            // A long outside int range wraps here; Firestore throws instead.
            if (c == int.class || c == Integer.class) return n.intValue();
            if (c == long.class || c == Long.class) return n.longValue();
            if (c == double.class || c == Double.class) return n.doubleValue();
            if (c == float.class || c == Float.class) return n.floatValue();
            if (c == short.class || c == Short.class) return n.shortValue();
            if (c == byte.class || c == Byte.class) return n.byteValue();
            if (c == Number.class) return n;
            throw cannot(v, c);
        }
        if (c == boolean.class || c == Boolean.class || c == String.class || c == Date.class || c == GeoPoint.class) {
            if (!(c == boolean.class ? Boolean.class : c).isInstance(v)) throw cannot(v, c);
            return copy(v);
        }
        if (v instanceof List) {
            List<?> list = (List<?>) v;
            if (!Collection.class.isAssignableFrom(c)) throw cannot(v, c);
            Collection<Object> out = c.isAssignableFrom(ArrayList.class) ? new ArrayList<>() : (Collection<Object>) create(c);
            for (Object item : list) {
                out.add(read(item, argument(type, 0)));
            }
            return out;
        }
        // Map target types and enums are not read as Firestore reads them: a Map target goes
        // through mapToBean and fails in create for an interface, and a String for an enum ends at
        // cannot, while Firestore fills Map<String, T> and converts an enum from its name.
        if (v instanceof Map) {
            return mapToBean((Map<String, Object>) v, c);
        }
        throw cannot(v, c);
    }

    // A bean by its no-arg constructor, then each stored field through its setter or field of that name.
    private static Object mapToBean(Map<String, Object> data, Class<?> c) {
        Object bean = create(c);
        try {
            for (Map.Entry<String, Object> e : data.entrySet()) {
                Method setter = setter(c, e.getKey());
                if (setter != null) {
                    Object value = read(e.getValue(), setter.getGenericParameterTypes()[0]);
                    if (value != null || !setter.getParameterTypes()[0].isPrimitive()) {
                        setter.setAccessible(true);
                        setter.invoke(bean, value);
                    }
                    continue;
                }
                Field field = field(c, e.getKey());
                if (field != null) {
                    Object value = read(e.getValue(), field.getGenericType());
                    if (value != null || !field.getType().isPrimitive()) {
                        field.set(bean, value);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of class " + c.getName(), e);
        }
        return bean;
    }

    private static Method setter(Class<?> c, String name) {
        for (Method m : c.getMethods()) {
            String n = m.getName();
            if (n.startsWith("set") && n.length() > 3 && m.getParameterTypes().length == 1
                    && !Modifier.isStatic(m.getModifiers()) && property(n.substring(3)).equals(name)) {
                return m;
            }
        }
        return null;
    }

    private static Field field(Class<?> c, String name) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (f.getName().equals(name) && plain(f.getModifiers())) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static Object create(Class<?> c) {
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object. Class " + c.getName()
                    + " does not define a no-argument constructor.", e);
        }
    }

    private static RuntimeException cannot(Object v, Class<?> c) {
        return new RuntimeException("Could not deserialize object. Failed to convert value of type "
                + v.getClass().getName() + " to " + c.getName());
    }

    private static Class<?> raw(Type t) {
        if (t instanceof Class) return (Class<?>) t;
        if (t instanceof ParameterizedType) return raw(((ParameterizedType) t).getRawType());
        if (t instanceof WildcardType) return raw(((WildcardType) t).getUpperBounds()[0]);
        if (t instanceof TypeVariable) return raw(((TypeVariable<?>) t).getBounds()[0]);
        return Object.class;
    }

    private static Type argument(Type t, int i) {
        return t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[i] : Object.class;
    }
}
