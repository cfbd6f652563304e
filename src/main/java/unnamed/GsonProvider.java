/*
 * Supplies a Gson with HTML escaping disabled, nulls serialized and lenient parsing, wrapped as a
 * zero-argument Kotlin function so that LazyKt.lazy can call it.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GsonProvider extends Lambda<Gson> implements Function0<Gson> {
    public static final GsonProvider INSTANCE = new GsonProvider();

    public GsonProvider() {
        // The 0 passed to Lambda is the function's arity, which matches Function0.
        super(0);
    }

    @Override
    public final Gson invoke() {
        // Each invoke builds a new Gson; reuse comes from Lazy.
        return (new GsonBuilder())
                .disableHtmlEscaping()
                .serializeNulls()
                .setLenient()
                .create();
    }
}
