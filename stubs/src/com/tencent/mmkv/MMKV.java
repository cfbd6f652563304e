// Stand-in for com.tencent.mmkv.MMKV: the real one is an Android native library that can't load on the JVM.
// A small typed key-value store, with only the members the app calls: each MMKV id is kept in memory and
// persisted as a Properties file <rootDir>/<id>.properties (values prefixed by their type), rewritten on every change.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public final class MMKV {
    private static final Map<String, MMKV> INSTANCES = new HashMap<>();
    private static String rootDir;

    private final File file;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    /** Uses {@code <filesDir>/mmkv} of the context as the root; returns the root. */
    public static synchronized String initialize(Context context) {
        String dir = new File(context.getFilesDir(), "mmkv").getAbsolutePath();
        if (!dir.equals(rootDir)) INSTANCES.clear();
        rootDir = dir;
        return dir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    /** One instance per id; the mode is accepted and ignored (one process here). */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        return mmkvWithID(mmapID);
    }

    public static synchronized MMKV mmkvWithID(String mmapID) {
        return INSTANCES.computeIfAbsent(mmapID, id -> new MMKV(new File(rootDir, id + ".properties")));
    }

    public boolean encode(String key, boolean value) { return put(key, value); }
    public boolean encode(String key, int value) { return put(key, value); }
    public boolean encode(String key, long value) { return put(key, value); }
    public boolean encode(String key, float value) { return put(key, value); }
    public boolean encode(String key, double value) { return put(key, value); }
    public boolean encode(String key, String value) { return put(key, value); }
    public boolean encode(String key, byte[] value) { return put(key, value == null ? null : value.clone()); }

    public synchronized boolean decodeBool(String key, boolean defaultValue) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public synchronized int decodeInt(String key, int defaultValue) {
        Object v = values.get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public synchronized long decodeLong(String key, long defaultValue) {
        Object v = values.get(key);
        return v instanceof Long ? (Long) v : defaultValue;
    }

    public synchronized String decodeString(String key, String defaultValue) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    /** A null value removes the key (as the real store does for null strings and bytes). */
    private synchronized boolean put(String key, Object value) {
        if (value == null) values.remove(key); else values.put(key, value);
        return save();
    }

    private void load() {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        } catch (IOException e) {
            return;
        }
        for (String key : p.stringPropertyNames()) {
            String raw = p.getProperty(key);
            String s = raw.substring(2);
            switch (raw.charAt(0)) {
                case 'Z': values.put(key, Boolean.parseBoolean(s)); break;
                case 'I': values.put(key, Integer.parseInt(s)); break;
                case 'J': values.put(key, Long.parseLong(s)); break;
                case 'F': values.put(key, Float.parseFloat(s)); break;
                case 'D': values.put(key, Double.parseDouble(s)); break;
                case 'S': values.put(key, s); break;
                default: values.put(key, Base64.getDecoder().decode(s)); break;
            }
        }
    }

    private boolean save() {
        Properties p = new Properties();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            String type = v instanceof Boolean ? "Z" : v instanceof Integer ? "I" : v instanceof Long ? "J"
                    : v instanceof Float ? "F" : v instanceof Double ? "D" : v instanceof String ? "S" : "B";
            String text = v instanceof byte[] ? Base64.getEncoder().encodeToString((byte[]) v) : String.valueOf(v);
            p.setProperty(e.getKey(), type + ":" + text);
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            p.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
