// Stand-in for Firebase Realtime Database (not served here): maps Java values to database nodes and
// back, through Gson. A bean is stored by its fields, a List or array as children "0", "1", ...,
// a Map by its keys; whole numbers are kept as Long, other numbers as Double.
package com.google.firebase.database.core.utilities.encoding;

import com.google.firebase.database.snapshot.Node;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CustomClassMapper {
    // Platform objects (a Bitmap kept on an entity, say) are no data: they are not stored.
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> type) {
            return type.getName().startsWith("android.");
        }
    }).create();

    private CustomClassMapper() {
    }

    /**
     * Firebase's own mapper reads public getters and public fields and throws a DatabaseException
     * on arrays; this stub lets Gson read every non-static, non-transient field, private ones too,
     * and stores arrays like lists.
     */
    public static Node convertToNode(Object value) {
        return toNode(GSON.toJsonTree(value));
    }

    /**
     * Firebase throws when a bean class has no public no-argument constructor; Gson here builds
     * such an object anyway.
     */
    public static <T> T convertToCustomClass(Node node, Class<T> type) {
        return GSON.fromJson(toJson(node.getValue()), type);
    }

    private static Node toNode(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return Node.EMPTY;
        }
        if (element.isJsonObject()) {
            Map<String, Node> children = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                children.put(entry.getKey(), toNode(entry.getValue()));
            }
            return Node.branch(children);
        }
        if (element.isJsonArray()) {
            Map<String, Node> children = new LinkedHashMap<>();
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                children.put(String.valueOf(i), toNode(array.get(i)));
            }
            return Node.branch(children);
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return Node.leaf(primitive.getAsBoolean());
        }
        if (primitive.isString()) {
            return Node.leaf(primitive.getAsString());
        }
        BigDecimal number = new BigDecimal(primitive.getAsNumber().toString());
        try {
            return Node.leaf(number.longValueExact());
        } catch (ArithmeticException notWhole) {
            return Node.leaf(number.doubleValue());
        }
    }

    private static JsonElement toJson(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof Map) {
            JsonObject object = new JsonObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.add((String) entry.getKey(), toJson(entry.getValue()));
            }
            return object;
        }
        if (value instanceof List) {
            JsonArray array = new JsonArray();
            for (Object item : (List<?>) value) {
                array.add(toJson(item));
            }
            return array;
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        return new JsonPrimitive((String) value);
    }
}
