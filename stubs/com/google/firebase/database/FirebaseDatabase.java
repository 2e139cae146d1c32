// Replacement for the Firebase Realtime Database, a server that can't be had here: one JSON tree
// held in memory, addressed by slash paths. What is written is what is read.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final JsonObject root = new JsonObject();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, segments(new ArrayList<>(), path));
    }

    static List<String> segments(List<String> parent, String path) {
        List<String> names = new ArrayList<>(parent);
        for (String name : path.split("/")) {
            if (!name.isEmpty()) names.add(name);
        }
        return names;
    }

    JsonElement read(List<String> path) {
        JsonElement node = root;
        for (String name : path) {
            if (!node.isJsonObject()) return null;
            node = node.getAsJsonObject().get(name);
            if (node == null) return null;
        }
        return node.deepCopy();
    }

    /** Stores value at path, creating the nodes on the way; a null value removes the node. */
    void write(List<String> path, JsonElement value) {
        JsonObject node = root;
        for (String name : path.subList(0, path.size() - 1)) {
            JsonElement next = node.get(name);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                node.add(name, next);
            }
            node = next.getAsJsonObject();
        }
        String last = path.get(path.size() - 1);
        if (value == null || value.isJsonNull()) node.remove(last);
        else node.add(last, value);
    }
}
