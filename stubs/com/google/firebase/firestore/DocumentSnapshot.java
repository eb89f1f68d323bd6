// Stand-in for Cloud Firestore's DocumentSnapshot (not served): a copy of one document's fields,
// turned into a model object by field name through Gson.
package com.google.firebase.firestore;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {

    private static final Gson GSON = new Gson();

    private final String mId;
    private final Map<String, Object> mData;

    DocumentSnapshot(String id, Map<String, Object> data) {
        mId = id;
        mData = new HashMap<>(data);
    }

    Object get(String field) {
        return mData.get(field);
    }

    boolean contains(String field) {
        return mData.containsKey(field);
    }

    public <T> T toObject(Class<T> valueType) {
        // Gson maps by field name; Firestore maps bean properties and honors annotations such as
        // @PropertyName and @DocumentId.
        return GSON.fromJson(GSON.toJsonTree(mData), valueType);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DocumentSnapshot)) {
            return false;
        }
        DocumentSnapshot other = (DocumentSnapshot) o;
        return mId.equals(other.mId) && mData.equals(other.mData);
    }

    @Override
    public int hashCode() {
        return mId.hashCode() * 31 + mData.hashCode();
    }
}
