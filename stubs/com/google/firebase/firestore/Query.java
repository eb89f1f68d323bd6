// Stand-in for Cloud Firestore's Query (not served): filters and orders the documents of one
// collection of the in-process store.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore mFirestore;
    final String mCollectionPath;
    private final List<Condition> mFilters;
    private final List<Condition> mOrders;

    Query(FirebaseFirestore firestore, String collectionPath, List<Condition> filters, List<Condition> orders) {
        mFirestore = firestore;
        mCollectionPath = collectionPath;
        mFilters = filters;
        mOrders = orders;
    }

    public Query whereEqualTo(String field, Object value) {
        return new Query(mFirestore, mCollectionPath, plus(mFilters, new Condition(field, value, false)), mOrders);
    }

    public Query whereGreaterThan(String field, Object value) {
        return new Query(mFirestore, mCollectionPath, plus(mFilters, new Condition(field, value, true)), mOrders);
    }

    public Query orderBy(String field, Direction direction) {
        return new Query(mFirestore, mCollectionPath, mFilters,
                plus(mOrders, new Condition(field, null, direction == Direction.DESCENDING)));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return mFirestore.listen(this, listener);
    }

    /**
     * The matching documents of a collection given in id order. A document without a filtered or
     * ordered field is left out, and a filter only matches values of its own type.
     */
    List<DocumentSnapshot> run(SortedMap<String, Map<String, Object>> docs) {
        List<DocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : docs.entrySet()) {
            DocumentSnapshot doc = new DocumentSnapshot(entry.getKey(), entry.getValue());
            if (matches(doc)) {
                result.add(doc);
            }
        }
        // List.sort is stable, so documents tied on every ordered field keep ascending id order
        // even under DESCENDING, whereas Firestore breaks ties by id in the direction of the last
        // orderBy.
        result.sort((a, b) -> {
            for (Condition order : mOrders) {
                int c = compare(a.get(order.mField), b.get(order.mField));
                if (c != 0) {
                    return order.mFlag ? -c : c;
                }
            }
            return 0;
        });
        return result;
    }

    private boolean matches(DocumentSnapshot doc) {
        for (Condition order : mOrders) {
            if (!doc.contains(order.mField)) {
                return false;
            }
        }
        for (Condition filter : mFilters) {
            if (!doc.contains(filter.mField)) {
                return false;
            }
            Object value = doc.get(filter.mField);
            if (rank(value) != rank(filter.mValue)) {
                return false;
            }
            int c = compare(value, filter.mValue);
            boolean ok = filter.mFlag ? c > 0 : c == 0 && (rank(value) < OTHER || value.equals(filter.mValue));
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    private static final int OTHER = 5;

    /** Order of value types: null, booleans, numbers, timestamps, strings, anything else. */
    private static int rank(Object value) {
        if (value == null) {
            return 0;
        } else if (value instanceof Boolean) {
            return 1;
        } else if (value instanceof Number) {
            return 2;
        } else if (value instanceof Timestamp) {
            return 3;
        } else if (value instanceof String) {
            return 4;
        }
        return OTHER;
    }

    private static int compare(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        switch (ra) {
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                Number x = (Number) a;
                Number y = (Number) b;
                if (isIntegral(x) && isIntegral(y)) {
                    return Long.compare(x.longValue(), y.longValue());
                }
                // Double.compare ranks NaN above every other number, while Firestore orders NaN
                // before all other numbers.
                return Double.compare(x.doubleValue(), y.doubleValue());
            case 3:
                return ((Timestamp) a).compareTo((Timestamp) b);
            case 4:
                return ((String) a).compareTo((String) b);
            default:
                // Maps, arrays, bytes and other rank-OTHER values all compare equal here, so a
                // greater-than filter on them never matches and ordering on them keeps id order;
                // Firestore compares such values.
                return 0;
        }
    }

    private static boolean isIntegral(Number n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }

    private static List<Condition> plus(List<Condition> list, Condition item) {
        List<Condition> copy = new ArrayList<>(list);
        copy.add(item);
        return Collections.unmodifiableList(copy);
    }

    /** A filter (flag: greater-than, else equal) or an ordering (flag: descending). */
    static final class Condition {
        final String mField;
        final Object mValue;
        final boolean mFlag;

        Condition(String field, Object value, boolean flag) {
            mField = field;
            mValue = value;
            mFlag = flag;
        }
    }
}
