package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GsonProvider extends Lambda<JsonSerializer> implements Function0<JsonSerializer> {
    public static final GsonProvider INSTANCE = new GsonProvider();

    public GsonProvider() {
        // Arity 0 matches Function0, which is what LazyKt.lazy expects.
        super(0);
    }

    @Override
    public final JsonSerializer invoke() {
        // Each invoke builds a new serializer; reuse comes from Lazy.
        return (new JsonSerializerBuilder())
                .setFlags()
                .setAdapters()
                .create();
    }
}
