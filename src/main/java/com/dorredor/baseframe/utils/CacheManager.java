/*
 * A disk cache that stores strings and Serializable objects as files in a "CacheManager" folder of
 * the app's cache directory, one file per key. Puts turn the value into bytes and call write,
 * which puts an expiry time in front of them. Gets call read, which deletes an expired file and
 * returns null, otherwise it returns the stored bytes for decoding. write and read are
 * synchronized on the one shared instance.
 */
package com.dorredor.baseframe.utils;

import com.dorredor.baseframe.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * Disk cache of strings and Serializable objects, one file per key under the app's cache folder.
 * A value put with a lifetime in seconds reads as absent (null) once that has passed; -1 keeps it
 * until it is replaced or cleared.
 */
public final class CacheManager {

    /**
     * Created lazily by getInstance, which needs BaseApplication.onCreate to have run first.
     */
    private static CacheManager instance;

    private final File dir;

    private CacheManager(File dir) {
        this.dir = dir;
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager(new File(BaseApplication.getAppContext().getCacheDir(), "CacheManager"));
        }
        return instance;
    }

    public void put(String key, String value) {
        // Strings are stored without expiry.
        write(key, value.getBytes(StandardCharsets.UTF_8), -1);
    }

    /**
     * Any lifetime of 0 or less stores the value without expiry, not only -1.
     */
    public void put(String key, Serializable value, int lifetimeSeconds) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            // A value that cannot be serialized is not written, and any earlier value under the
            // key stays.
            return;
        }
        write(key, bytes.toByteArray(), lifetimeSeconds);
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Results of delete are ignored, so a file that cannot be deleted stays.
                file.delete();
            }
        }
    }

    private File fileOf(String key) {
        // The file name is the key's hashCode in decimal, which can carry a minus sign.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /** Each file holds the expiry time (ms, -1 for none) and then the value. */
    private synchronized void write(String key, byte[] data, int lifetimeSeconds) {
        // If the folder is missing and cannot be made, the put is skipped without notice.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Example: a lifetime of 60 at time T ms stores T + 60000; the 1000L keeps the product in
        // long, so large lifetimes do not overflow int.
        long expiry = lifetimeSeconds > 0 ? System.currentTimeMillis() + lifetimeSeconds * 1000L : -1;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(fileOf(key)))) {
            out.writeLong(expiry);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized byte[] read(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long expiry = in.readLong();
            // A value expires only strictly after its expiry time; the file is deleted on that
            // read, so later reads find no file.
            if (expiry != -1 && System.currentTimeMillis() > expiry) {
                in.close();
                file.delete();
                return null;
            }
            // The value is everything after the 8-byte long that write puts first.
            byte[] data = new byte[(int) file.length() - 8];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
