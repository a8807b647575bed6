package app.emv.appconfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list of EMV configuration items kept in a file of the app, one item a line. setFilePath loads
 * the file (a missing or unreadable file gives an empty list); save writes the list back. Each
 * store says how its items are written and which bytes identify one.
 */
public abstract class AppConfigList {

    public interface ItemVisitor {
        /**
         * Returns false to stop the walk.
         */
        boolean visit(Object item);
    }

    public List<Object> items = new ArrayList<Object>();
    public String filePath;

    public abstract Object decode(String line);

    public abstract String encode(Object item);

    public abstract byte[] keyOf(Object item);

    public synchronized void setFilePath(String path) {
        filePath = path;
        // Old items are dropped first, so a missing file leaves the list empty.
        items.clear();
        File file = new File(path);
        if (!file.isFile()) {
            return;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0) {
                    continue;
                }
                Object item = decode(line);
                // Lines the store cannot decode are dropped and are not written back by the next
                // save.
                if (item != null) {
                    items.add(item);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes every item to the file; false when no file is set or writing fails.
     */
    public synchronized boolean save() {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        // The list is written to a side file and moved over the real one only at the end, so a
        // failed write leaves the old file in place.
        File tmp = new File(filePath + ".tmp");
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(tmp), "UTF-8");
            for (Object item : items) {
                writer.write(encode(item));
                writer.write('\n');
            }
            // Closed before the rename so all bytes reach the file. The null stops finally from
            // closing it again.
            writer.close();
            writer = null;
            // When the rename fails, save returns false and the side file stays.
            return tmp.renameTo(file);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public synchronized void add(Object item) {
        // No duplicate check is made; remove deletes every item with the same key.
        items.add(item);
    }

    /**
     * Removes every item identified by key; true if any was removed.
     */
    public synchronized boolean remove(byte[] key) {
        boolean removed = false;
        // The walk runs backwards so removals do not shift items not yet seen.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (Arrays.equals(keyOf(items.get(i)), key)) {
                items.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    public synchronized Object findByKey(byte[] key) {
        for (Object item : items) {
            // The first item with the key wins. A null key matches items whose key is null.
            if (Arrays.equals(keyOf(item), key)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Shows each item to the visitor in order; false as soon as the visitor returns false.
     */
    public boolean visitAll(ItemVisitor visitor) {
        List<Object> copy;
        // The visitor runs on a copy outside the lock. It may call back into the store, and
        // changes during the walk are not seen.
        synchronized (this) {
            copy = new ArrayList<Object>(items);
        }
        for (Object item : copy) {
            if (!visitor.visit(item)) {
                return false;
            }
        }
        return true;
    }
}
