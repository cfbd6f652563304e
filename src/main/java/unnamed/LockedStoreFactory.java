/*
 * Supplies the MMKV instance with ID "LOCK", opened with mode 2, as a zero-argument Kotlin
 * function. It initializes a second lazily created store, and a null result throws rather than
 * being returned.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.tencent.mmkv.MMKV;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LockedStoreFactory extends Lambda<MMKV> implements Function0<MMKV> {
        public static final LockedStoreFactory instance = new LockedStoreFactory();

        public LockedStoreFactory() {
            super(0);
        }

        @Override
        @NonNull
        public final MMKV invoke() {
            MMKV mMkvLocked = MMKV.mmkvWithID("LOCK", 2);
            Intrinsics.checkNotNull(mMkvLocked);
            return mMkvLocked;
        }
    }
