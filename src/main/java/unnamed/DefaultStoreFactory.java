/*
 * Supplies the default MMKV instance as a zero-argument Kotlin function, which serves as the
 * initializer for a lazily created store. A null result is not returned; it fails the null check
 * and throws.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.tencent.mmkv.MMKV;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultStoreFactory extends Lambda<MMKV> implements Function0<MMKV> {
        public static final DefaultStoreFactory instance = new DefaultStoreFactory();

        public DefaultStoreFactory() {
            super(0);
        }

        @Override
        @NonNull
        public final MMKV invoke() {
            MMKV mMkvDefault = MMKV.defaultMMKV();
            Intrinsics.checkNotNull(mMkvDefault);
            return mMkvDefault;
        }
    }
