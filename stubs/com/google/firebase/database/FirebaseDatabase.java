// Stand-in for Firebase Realtime Database (not served by Maven Central): one in-process JSON tree,
// loaded from the file named by the system property "lotteryresults.rtdb" (no file: empty tree).
// The file plays the server: when it or the property changes, the tree is reloaded and the value
// listeners whose node changed get the new snapshot.
package com.google.firebase.database;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {

    static final String DATA_FILE_PROPERTY = "lotteryresults.rtdb";

    private static FirebaseDatabase instance;

    /** Null until first read; then a Map tree of String, Long, Double and Boolean leaves. */
    private Map<String, Object> root;

    /** The file and its modification time and size when the tree was read. */
    private String loadedStamp;

    private final List<Object[]> valueListeners = new ArrayList<>();

    private Thread watcher;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** Nothing is cached on disk: the tree lives in this process only. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    /**
     * Ignored at any time and for any size; the Realtime Database throws DatabaseException for
     * these persistence calls once the instance is in use, and for a cache size outside 1 MB to
     * 100 MB.
     */
    public void setPersistenceCacheSizeBytes(long cacheSizeInBytes) {
    }

    /**
     * Ignored, unlike the Realtime Database, where it sets how much the SDK logs.
     */
    public void setLogLevel(Logger.Level logLevel) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    /** The node at path, or null when it is missing. */
    synchronized Object read(List<String> path) {
        if (root == null) {
            loadedStamp = stamp();
            root = load();
        }
        return nodeAt(root, path);
    }

    private static Object nodeAt(Object node, List<String> path) {
        for (String segment : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    /** Returns the registration, which stays live until removeValueListener. */
    synchronized Object[] addValueListener(Query query, ValueEventListener listener) {
        Object[] registration = {query, listener};
        valueListeners.add(registration);
        if (watcher == null) {
            watcher = new Thread(this::watch, "rtdb-data-file-watcher");
            watcher.setDaemon(true);
            watcher.start();
        }
        return registration;
    }

    synchronized void removeValueListener(Query query, ValueEventListener listener) {
        valueListeners.removeIf(r -> r[1] == listener && ((Query) r[0]).path.equals(query.path));
    }

    synchronized boolean isRegistered(Object[] registration) {
        return valueListeners.contains(registration);
    }

    /** Polls the data file every 100 ms; a file that does not parse yet is tried again. */
    private void watch() {
        while (true) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            List<Object[]> changed = new ArrayList<>();
            synchronized (this) {
                String stamp = stamp();
                if (root == null || stamp.equals(loadedStamp)) {
                    continue;
                }
                Map<String, Object> old = root;
                try {
                    root = load();
                } catch (RuntimeException notReadable) {
                    continue;
                }
                loadedStamp = stamp;
                for (Object[] registration : valueListeners) {
                    List<String> path = ((Query) registration[0]).path;
                    if (!Objects.equals(nodeAt(old, path), nodeAt(root, path))) {
                        changed.add(registration);
                    }
                }
            }
            for (Object[] registration : changed) {
                Query query = (Query) registration[0];
                ValueEventListener listener = (ValueEventListener) registration[1];
                Query.post(() -> {
                    if (isRegistered(registration)) {
                        listener.onDataChange(query.snapshot());
                    }
                });
            }
        }
    }

    private static String stamp() {
        String file = System.getProperty(DATA_FILE_PROPERTY);
        if (file == null) {
            return "";
        }
        try {
            Path path = Paths.get(file);
            return file + "@" + Files.getLastModifiedTime(path).toMillis() + "/" + Files.size(path);
        } catch (IOException missing) {
            return file;
        }
    }

    private static Map<String, Object> load() {
        String file = System.getProperty(DATA_FILE_PROPERTY);
        Path path = file == null ? null : Paths.get(file);
        if (path == null || !Files.isRegularFile(path)) {
            return new LinkedHashMap<>();
        }
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            Object tree = toNode(JsonParser.parseReader(reader));
            if (tree instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> map = (Map<String, Object>) tree;
                return map;
            }
            return new LinkedHashMap<>();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + DATA_FILE_PROPERTY + " file " + file, e);
        }
    }

    /**
     * JSON to the stored form: objects and arrays become maps (array index as key), integral numbers
     * Long, other numbers Double. Nulls and empty nodes are not stored.
     */
    static Object toNode(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive()) {
            JsonPrimitive p = element.getAsJsonPrimitive();
            if (p.isBoolean()) {
                return p.getAsBoolean();
            }
            if (p.isNumber()) {
                BigDecimal number = p.getAsBigDecimal();
                try {
                    return number.longValueExact();
                } catch (ArithmeticException notLong) {
                    return number.doubleValue();
                }
            }
            return p.getAsString();
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                putNode(map, String.valueOf(i), array.get(i));
            }
        } else {
            for (Map.Entry<String, JsonElement> e : ((JsonObject) element).entrySet()) {
                putNode(map, e.getKey(), e.getValue());
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putNode(Map<String, Object> map, String key, JsonElement value) {
        Object node = toNode(value);
        if (node != null) {
            map.put(key, node);
        }
    }
}
