// Replacement for the Firebase Realtime Database client: the value of one node when it was read.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {

    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node;
    }

    /** The node as the given class, or null where the node is absent. */
    public <T> T getValue(Class<T> type) {
        return node == null ? null : new Gson().fromJson(node, type);
    }
}
