// Stand-in for Firebase Realtime Database (not served here): the value at a location at one moment.
package com.google.firebase.database;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;
import com.google.firebase.database.snapshot.Node;

import java.util.ArrayList;
import java.util.List;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Node node;

    public DataSnapshot(DatabaseReference ref, Node node) {
        this.ref = ref;
        this.node = node;
    }

    private DataSnapshot child(String path) {
        return new DataSnapshot(ref.child(path), node.getChild(new Path(path)));
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (String key : node.getChildren().keySet()) {
            children.add(child(key));
        }
        return children;
    }

    /**
     * Unlike Firebase, which maps through public getters and public fields, this stub reads the
     * value with Gson's field rules.
     */
    public <T> T getValue(Class<T> valueType) {
        return CustomClassMapper.convertToCustomClass(node, valueType);
    }
}
