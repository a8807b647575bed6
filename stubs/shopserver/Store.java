/*
 * Part of the stand-in for the shop's back-end server (see ShopServer): its data, kept as one JSON
 * file per table (an array of objects) in the data folder, read at start and written after each
 * change.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {
    private final File folder;
    private final Map<String, JsonArray> tables = new HashMap<>();
    private final Gson gson = new Gson();

    public Store(File folder) {
        this.folder = folder;
        folder.mkdirs();
    }

    public synchronized JsonArray table(String name) {
        JsonArray rows = tables.get(name);
        if (rows == null) {
            File file = new File(folder, name + ".json");
            rows = new JsonArray();
            if (file.exists()) {
                try {
                    rows = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
                } catch (IOException e) {
                    throw new IllegalStateException("can't read " + file, e);
                }
            }
            tables.put(name, rows);
        }
        return rows;
    }

    public synchronized boolean exists(String name) {
        return tables.containsKey(name) || new File(folder, name + ".json").exists();
    }

    public synchronized List<JsonObject> find(String name, Predicate<JsonObject> match) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : table(name)) {
            if (match.test(row.getAsJsonObject())) found.add(row.getAsJsonObject());
        }
        return found;
    }

    public synchronized JsonObject first(String name, Predicate<JsonObject> match) {
        List<JsonObject> found = find(name, match);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized void insert(String name, JsonObject row) {
        table(name).add(row);
        save(name);
    }

    public synchronized int delete(String name, Predicate<JsonObject> match) {
        JsonArray rows = table(name);
        int removed = 0;
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (match.test(rows.get(i).getAsJsonObject())) {
                rows.remove(i);
                removed++;
            }
        }
        save(name);
        return removed;
    }

    /** Writes the table after its rows were changed in place. */
    public synchronized void save(String name) {
        try {
            Files.write(new File(folder, name + ".json").toPath(), gson.toJson(table(name)).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("can't write table " + name, e);
        }
    }
}
