// Stand-in for Firebase Realtime Database's DataSnapshot (not served by Maven Central): an
// immutable view of one node of the in-process tree. Objects are mapped with Gson by field name.
package com.google.firebase.database;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private static final Gson GSON = new Gson();

    private final String key;
    private final Object value;
    private final String orderByChild;

    DataSnapshot(String key, Object value, String orderByChild) {
        this.key = key;
        this.value = value;
        this.orderByChild = orderByChild;
    }

    public String getKey() {
        return key;
    }

    /** A Map, String, Long, Double or Boolean; null when the node does not exist. */
    public Object getValue() {
        // Arrays from the data file come back as maps keyed "0", "1" and so on, whereas the
        // Realtime Database returns a List for children with mostly consecutive integer keys.
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        // Gson maps by field name, so getters, setters and @PropertyName play no part and mapping
        // errors come from Gson; the Realtime Database maps bean properties and throws
        // DatabaseException.
        return value == null ? null : GSON.fromJson(GSON.toJsonTree(value), valueType);
    }

    public <T> T getValue(GenericTypeIndicator<T> t) {
        Type type = ((ParameterizedType) t.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return value == null ? null : GSON.fromJson(GSON.toJsonTree(value), type);
    }

    public DataSnapshot child(String path) {
        List<String> segments = Query.segments(new ArrayList<>(), path);
        Object node = value;
        for (String segment : segments) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return new DataSnapshot(segments.isEmpty() ? key : segments.get(segments.size() - 1), node, null);
    }

    /** Children in query order: by the ordering child when one is set, else by key. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue(), null));
            }
        }
        Comparator<DataSnapshot> byKey = (a, b) -> compareKeys(a.key, b.key);
        if (orderByChild != null) {
            Comparator<DataSnapshot> byChild =
                    (a, b) -> compareValues(a.child(orderByChild).value, b.child(orderByChild).value);
            children.sort(byChild.thenComparing(byKey));
        } else {
            children.sort(byKey);
        }
        return children;
    }

    /** Keys that read as 32-bit integers come first in numeric order, then the rest as strings. */
    private static int compareKeys(String a, String b) {
        Integer ia = asInt(a);
        Integer ib = asInt(b);
        if (ia != null && ib != null) {
            return Integer.compare(ia, ib);
        }
        if (ia != null || ib != null) {
            return ia != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    private static Integer asInt(String key) {
        if (!key.matches("0|-?[1-9][0-9]*")) {
            return null;
        }
        try {
            return Integer.parseInt(key);
        } catch (NumberFormatException tooLong) {
            return null;
        }
    }

    /** Missing, then false, true, numbers, strings and last objects. */
    private static int compareValues(Object a, Object b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0) {
            return rank;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) {
            return 0;
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 2 : 1;
        }
        if (v instanceof Number) {
            return 3;
        }
        return v instanceof String ? 4 : 5;
    }
}
