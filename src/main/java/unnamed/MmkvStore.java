/*
 * Wraps two lazily opened MMKV key-value stores behind one singleton. The default store holds
 * everything written by put and read by the String, long and boolean getters, while the "LOCK"
 * store backs getInt and putIntLocked. Each store is opened on first access through its factory,
 * so neither is touched until a method needs it. The static $default methods fill in a zero, null
 * or false default when a Kotlin caller omits the second argument, then delegate to the matching
 * getter.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.tencent.mmkv.MMKV;
import kotlin.Deprecated;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ReplaceWith;
import kotlin.jvm.internal.Intrinsics;

public final class MmkvStore {

    public static final MmkvStore instance = new MmkvStore();

    /**
     * Kotlin's lazy without a mode argument synchronizes initialization, so concurrent first calls
     * still open a single instance.
     */
    private static final Lazy<MMKV> store = LazyKt.lazy(DefaultStoreFactory.instance);
    private static final Lazy<MMKV> lockedStore = LazyKt.lazy(LockedStoreFactory.instance);

    private MmkvStore() {

    }

    private final MMKV getStore() {
        return store.getValue();
    }

    private final MMKV getLockedStore() {
        return lockedStore.getValue();
    }

    /**
     * Picks the MMKV encode overload from the runtime type of value and always writes to the
     * default store. A null value or any unlisted type, such as Short or a List, falls through
     * every check to the throw.
     */
    public final <T> void put(@NonNull String key, T value) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (value instanceof Integer) {
            getStore().encode(key, ((Number) value).intValue());
            return;
        }
        if (value instanceof Long) {
            getStore().encode(key, ((Number) value).longValue());
            return;
        }
        if (value instanceof Float) {
            getStore().encode(key, ((Number) value).floatValue());
            return;
        }
        if (value instanceof Double) {
            getStore().encode(key, ((Number) value).doubleValue());
            return;
        }
        if (value instanceof Boolean) {
            getStore().encode(key, ((Boolean) value).booleanValue());
            return;
        }
        if (value instanceof String) {
            getStore().encode(key, (String) value);
            return;
        }
        if (value instanceof byte[]) {
            getStore().encode(key, (byte[]) value);
        } else {
            throw new IllegalArgumentException("Unsupported type...");
        }
    }

    /**
     * Bit 2 of mask marks an omitted defaultValue. With mask 2, any passed defaultValue is
     * replaced by 0 before delegating; with mask 0, the caller's value is kept.
     */
    public static int getInt$default(MmkvStore mmkvStore, String key, int defaultValue, int mask, Object marker) {
        if ((mask & 2) != 0) {
            defaultValue = 0;
        }
        return mmkvStore.getInt(key, defaultValue);
    }

    public final int getInt(@NonNull String key, int defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Reads the locked store, so it sees values written by putIntLocked but not an int written
        // with put under the same key, which went to the default store.
        return getLockedStore().decodeInt(key, defaultValue);
    }

    public final void putIntLocked(@NonNull String key, int value) {
        Intrinsics.checkNotNullParameter(key, "key");
        getLockedStore().encode(key, value);
    }

    /**
     * When bit 2 is set, the default becomes null, so a missing key yields null.
     */
    public static String getString$default(MmkvStore mmkvStore, String key, String defaultValue, int mask, Object marker) {
        if ((mask & 2) != 0) {
            defaultValue = null;
        }
        return mmkvStore.getString(key, defaultValue);
    }

    @Nullable
    public final String getString(@NonNull String key, @Nullable String defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return getStore().decodeString(key, defaultValue);
    }

    public final void clear() {
        // Clears only the default store; entries in the locked store remain.
        getStore().clearAll();
    }

    public static long getLong$default(MmkvStore mmkvStore, String key, long defaultValue, int mask, Object marker) {
        if ((mask & 2) != 0) {
            defaultValue = 0;
        }
        return mmkvStore.getLong(key, defaultValue);
    }

    public final long getLong(@NonNull String key, long defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return getStore().decodeLong(key, defaultValue);
    }

    public static boolean getBoolean$default(MmkvStore mmkvStore, String key, boolean defaultValue, int mask, Object marker) {
        if ((mask & 2) != 0) {
            defaultValue = false;
        }
        return mmkvStore.getBoolean(key, defaultValue);
    }

    public final boolean getBoolean(@NonNull String key, boolean defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return getStore().decodeBool(key, defaultValue);
    }

    /**
     * Unlike getBoolean$default, which falls back to false, this overload returns true for a
     * missing key.
     */
    @Deprecated(message = "Use getBoolean(key, defaultValue) instead", replaceWith = @ReplaceWith(expression = "getBoolean(key, true)", imports = {}))
    public final boolean getBoolean(@NonNull String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return getBoolean(key, true);
    }
}
