package com.lanberio.gegister.managers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps serialized objects (the message boxes) in files of the app, one file per key.
 */
public class CacheManager {

    private static File cacheFile(String key) {
        return new File(AppContext.getInstance().getFilesDir(), "cache_" + key);
    }

    /**
     * Writes obj under key, replacing what was there; a failed write leaves the cache without it.
     */
    public static void saveObject(Serializable obj, String key) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(cacheFile(key)));
            out.writeObject(obj);
        } catch (IOException ignored) {
        } finally {
            close(out);
        }
    }

    /**
     * The object stored under key, null when there is none or it cannot be read.
     */
    public static Object readObject(String key) {
        File file = cacheFile(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (IOException e) {
            return null;
        } catch (ClassNotFoundException e) {
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
