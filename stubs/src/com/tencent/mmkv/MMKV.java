// Stand-in for com.tencent.mmkv.MMKV: the real one is an Android native library that can't load on the JVM.
// A small typed key-value store: each MMKV id is kept in memory and persisted as a Properties file
// <rootDir>/<id>.properties (values prefixed by their type), rewritten on every change.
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
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;
    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, MMKV> INSTANCES = new HashMap<>();
    private static String rootDir;

    private final String id;
    private final File file;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private MMKV(String id, File file) {
        this.id = id;
        this.file = file;
        load();
    }

    /** Uses {@code <filesDir>/mmkv} of the context as the root; returns the root. */
    public static String initialize(Context context) {
        return initialize(new File(context.getFilesDir(), "mmkv").getAbsolutePath());
    }

    public static synchronized String initialize(String dir) {
        if (!dir.equals(rootDir)) INSTANCES.clear();
        rootDir = dir;
        new File(dir).mkdirs();
        return dir;
    }

    public static synchronized String getRootDir() {
        if (rootDir == null) {
            // Not initialized: the application's files dir if one can be found, else a temp dir.
            File base;
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                base = ((Context) app).getFilesDir();
            } catch (Throwable e) {
                base = new File(System.getProperty("java.io.tmpdir"));
            }
            initialize(new File(base, "mmkv").getAbsolutePath());
        }
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID, SINGLE_PROCESS_MODE);
    }

    public static MMKV mmkvWithID(String mmapID) {
        return mmkvWithID(mmapID, SINGLE_PROCESS_MODE);
    }

    /** One instance per id; the mode is accepted and ignored (one process here). */
    public static synchronized MMKV mmkvWithID(String mmapID, int mode) {
        String root = getRootDir();
        MMKV kv = INSTANCES.get(mmapID);
        if (kv == null) {
            kv = new MMKV(mmapID, new File(root, mmapID.replaceAll("[^A-Za-z0-9._-]", "_") + ".properties"));
            INSTANCES.put(mmapID, kv);
        }
        return kv;
    }

    public String mmapID() {
        return id;
    }

    public boolean encode(String key, boolean value) { return put(key, value); }
    public boolean encode(String key, int value) { return put(key, value); }
    public boolean encode(String key, long value) { return put(key, value); }
    public boolean encode(String key, float value) { return put(key, value); }
    public boolean encode(String key, double value) { return put(key, value); }
    public boolean encode(String key, String value) { return put(key, value); }
    public boolean encode(String key, byte[] value) { return put(key, value == null ? null : value.clone()); }
    public boolean encode(String key, Set<String> value) {
        return put(key, value == null ? null : new LinkedHashSet<>(value));
    }

    public boolean decodeBool(String key) { return decodeBool(key, false); }
    public synchronized boolean decodeBool(String key, boolean defaultValue) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int decodeInt(String key) { return decodeInt(key, 0); }
    public synchronized int decodeInt(String key, int defaultValue) {
        Object v = values.get(key);
        return v instanceof Integer || v instanceof Long ? ((Number) v).intValue() : defaultValue;
    }

    public long decodeLong(String key) { return decodeLong(key, 0L); }
    public synchronized long decodeLong(String key, long defaultValue) {
        Object v = values.get(key);
        return v instanceof Integer || v instanceof Long ? ((Number) v).longValue() : defaultValue;
    }

    public float decodeFloat(String key) { return decodeFloat(key, 0f); }
    public synchronized float decodeFloat(String key, float defaultValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).floatValue() : defaultValue;
    }

    public double decodeDouble(String key) { return decodeDouble(key, 0d); }
    public synchronized double decodeDouble(String key, double defaultValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : defaultValue;
    }

    public String decodeString(String key) { return decodeString(key, null); }
    public synchronized String decodeString(String key, String defaultValue) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public byte[] decodeBytes(String key) { return decodeBytes(key, null); }
    public synchronized byte[] decodeBytes(String key, byte[] defaultValue) {
        Object v = values.get(key);
        return v instanceof byte[] ? ((byte[]) v).clone() : defaultValue;
    }

    public Set<String> decodeStringSet(String key) { return decodeStringSet(key, null); }
    @SuppressWarnings("unchecked")
    public synchronized Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        Object v = values.get(key);
        return v instanceof Set ? new LinkedHashSet<>((Set<String>) v) : defaultValue;
    }

    public synchronized boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public synchronized String[] allKeys() {
        return values.keySet().toArray(new String[0]);
    }

    public synchronized long count() {
        return values.size();
    }

    public synchronized void removeValueForKey(String key) {
        if (values.remove(key) != null) save();
    }

    public synchronized void removeValuesForKeys(String[] keys) {
        for (String key : keys) values.remove(key);
        save();
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    /** A null value removes the key (as the real store does for null strings/bytes/sets). */
    private synchronized boolean put(String key, Object value) {
        if (value == null) values.remove(key); else values.put(key, value);
        return save();
    }

    private void load() {
        if (!file.isFile()) return;
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        } catch (IOException e) {
            return;
        }
        for (String key : p.stringPropertyNames()) {
            String raw = p.getProperty(key);
            if (raw.length() < 2 || raw.charAt(1) != ':') continue;
            String s = raw.substring(2);
            try {
                switch (raw.charAt(0)) {
                    case 'Z': values.put(key, Boolean.parseBoolean(s)); break;
                    case 'I': values.put(key, Integer.parseInt(s)); break;
                    case 'J': values.put(key, Long.parseLong(s)); break;
                    case 'F': values.put(key, Float.parseFloat(s)); break;
                    case 'D': values.put(key, Double.parseDouble(s)); break;
                    case 'S': values.put(key, s); break;
                    case 'B': values.put(key, Base64.getDecoder().decode(s)); break;
                    case 'T': {
                        Set<String> set = new LinkedHashSet<>();
                        for (String part : s.split(",", -1)) {
                            if (!part.isEmpty()) set.add(new String(Base64.getDecoder().decode(part.substring(1)),
                                    java.nio.charset.StandardCharsets.UTF_8));
                        }
                        values.put(key, set);
                        break;
                    }
                    default: break;
                }
            } catch (IllegalArgumentException ignored) {
                // a damaged entry is dropped
            }
        }
    }

    private boolean save() {
        Properties p = new Properties();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            String s;
            if (v instanceof Boolean) s = "Z:" + v;
            else if (v instanceof Integer) s = "I:" + v;
            else if (v instanceof Long) s = "J:" + v;
            else if (v instanceof Float) s = "F:" + v;
            else if (v instanceof Double) s = "D:" + v;
            else if (v instanceof String) s = "S:" + v;
            else if (v instanceof byte[]) s = "B:" + Base64.getEncoder().encodeToString((byte[]) v);
            else {
                StringBuilder sb = new StringBuilder("T:");
                for (Object item : (Set<?>) v) {
                    // "x" keeps an empty string from vanishing in the split
                    sb.append('x').append(Base64.getEncoder().encodeToString(
                            String.valueOf(item).getBytes(java.nio.charset.StandardCharsets.UTF_8))).append(',');
                }
                s = sb.toString();
            }
            p.setProperty(e.getKey(), s);
        }
        File dir = file.getParentFile();
        if (dir != null) dir.mkdirs();
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            p.store(out, "MMKV " + id);
        } catch (IOException e) {
            return false;
        }
        return tmp.renameTo(file) || (file.delete() && tmp.renameTo(file));
    }
}
