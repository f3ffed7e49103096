package com.ralrelin.newsclient.util;

import android.content.Context;

import com.orhanobut.logger.Logger;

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
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A small disk cache of strings and Serializable objects in the app's cache folder
 * (cacheDir/ACache), one file per key. Each file starts with the time the entry expires (epoch
 * milliseconds, 0 for never), followed by the value's bytes. An expired entry is deleted when it
 * is next read and reads as null. The system may clear the cache folder when space runs low.
 */
public class ACache {

    private static final String DIR_NAME = "ACache";
    private static final long NEVER = 0L;

    private static ACache instance;

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * The app's cache; any context of the app may be given. The same instance is returned while
     * the app's cache folder stays the same.
     */
    public static ACache get(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), DIR_NAME);
        synchronized (ACache.class) {
            if (instance == null || !instance.cacheDir.equals(dir)) {
                instance = new ACache(dir);
            }
            return instance;
        }
    }

    /**
     * Keeps the text until removed. A null value removes the key.
     */
    public void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        write(key, value.getBytes(StandardCharsets.UTF_8), NEVER);
    }

    /**
     * Keeps the object until removed. A null value removes the key.
     */
    public void put(String key, Serializable value) {
        put(key, value, -1);
    }

    /**
     * Keeps the object for saveTimeSeconds seconds (e.g. 86400 for a day); zero or less keeps it
     * until removed. A null value removes the key.
     */
    public void put(String key, Serializable value, int saveTimeSeconds) {
        if (value == null) {
            remove(key);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            Logger.e("ACache cannot serialize " + key + ": " + e);
            return;
        }
        long deadline = saveTimeSeconds > 0
                ? System.currentTimeMillis() + saveTimeSeconds * 1000L : NEVER;
        write(key, bytes.toByteArray(), deadline);
    }

    /**
     * The text stored under the key, or null when absent or expired.
     */
    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /**
     * The object stored under the key, or null when absent, expired or unreadable (e.g. written by
     * an older form of its class).
     */
    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Logger.e("ACache cannot read " + key + ": " + e);
            return null;
        }
    }

    /**
     * True when an entry was deleted.
     */
    public synchronized boolean remove(String key) {
        return fileFor(key).delete();
    }

    private synchronized void write(String key, byte[] data, long deadline) {
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            Logger.e("ACache cannot create " + cacheDir);
            return;
        }
        File file = fileFor(key);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeLong(deadline);
            out.write(data);
        } catch (IOException e) {
            Logger.e("ACache cannot write " + key + ": " + e);
            file.delete();
        }
    }

    private synchronized byte[] read(String key) {
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long deadline = in.readLong();
            if (deadline != NEVER && System.currentTimeMillis() > deadline) {
                in.close();
                file.delete();
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } catch (IOException e) {
            Logger.e("ACache cannot read " + key + ": " + e);
            return null;
        }
    }

    /**
     * The file name is the MD5 of the key, so any key text makes a valid name.
     */
    private File fileFor(String key) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                name.append(Character.forDigit((b >> 4) & 0xF, 16));
                name.append(Character.forDigit(b & 0xF, 16));
            }
            return new File(cacheDir, name.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
