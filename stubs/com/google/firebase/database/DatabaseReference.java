// Replacement for the Firebase Realtime Database client: a reference to one node of the in-memory
// tree that FirebaseDatabase holds; answers come later on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, FirebaseDatabase.segments(path, name));
    }

    public void setValue(Object value) {
        database.write(path, value == null ? null : new Gson().toJsonTree(value));
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(database.read(path))));
    }
}
