/*
 * Part of the stand-in of the platform's backend (see StubServer): the store. Tables of JSON
 * records, seeded from the data files ../data/<area>.json (each an object of table name -> array
 * of records; a table named in several files gets all their records). Writes change the store and
 * later reads show them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {

    private static final String[] DATA_FILES = {"core", "player", "media", "civil", "social", "home"};
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

    public static Store seeded() {
        Store store = new Store();
        for (String name : DATA_FILES) {
            InputStream in = Store.class.getResourceAsStream("/data/" + name + ".json");
            if (in == null) {
                throw new IllegalStateException("missing data file data/" + name + ".json");
            }
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> table : root.entrySet()) {
                for (JsonElement record : table.getValue().getAsJsonArray()) {
                    store.table(table.getKey()).add(record.getAsJsonObject());
                }
            }
        }
        return store;
    }

    /** The seed data files' text, read once. */
    private static String seedText;

    /** Whether a seed data file holds the text (as written there). */
    public static synchronized boolean seedNames(String text) {
        if (seedText == null) {
            StringBuilder all = new StringBuilder();
            for (String name : DATA_FILES) {
                try (InputStream in = Store.class.getResourceAsStream("/data/" + name + ".json")) {
                    all.append(new String(in.readAllBytes(), StandardCharsets.UTF_8)).append('\n');
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            seedText = all.toString();
        }
        return seedText.contains(text);
    }

    /** The records of a table, in store order (a new table is empty). */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The records whose field equals value, as strings. */
    public synchronized List<JsonObject> where(String table, String field, String value) {
        return filter(table, r -> value != null && value.equals(text(r, field)));
    }

    public synchronized List<JsonObject> filter(String table, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject record : table(table)) {
            if (keep.test(record)) {
                out.add(record);
            }
        }
        return out;
    }

    /** The first record whose field equals value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        List<JsonObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a record, giving it the next numeric id in idField when it has none. */
    public synchronized JsonObject insert(String table, String idField, JsonObject record) {
        if (idField != null && !record.has(idField)) {
            record.addProperty(idField, nextId(table, idField));
        }
        table(table).add(record);
        return record;
    }

    public synchronized boolean remove(String table, String field, String value) {
        return table(table).removeIf(r -> value != null && value.equals(text(r, field)));
    }

    /** One more than the largest numeric id in the table. */
    public synchronized String nextId(String table, String idField) {
        long max = 0;
        for (JsonObject record : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(text(record, idField)));
            } catch (RuntimeException ignored) {
                // ids that are not numbers do not count
            }
        }
        return String.valueOf(max + 1);
    }

    /** A field as a string, or null. */
    public static String text(JsonObject record, String field) {
        JsonElement value = record == null ? null : record.get(field);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** A copy of the records, so answers can add fields without changing the store. */
    public static List<JsonObject> copies(List<JsonObject> records) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject record : records) {
            out.add(record.deepCopy());
        }
        return out;
    }

    public static JsonArray array(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) {
            array.add(record);
        }
        return array;
    }
}
