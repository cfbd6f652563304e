/*
 * Checks AdapterRegistry's lookup order using factories that append their name to made each time
 * they build an adapter, so the log shows which factory served each value. An Integer is first
 * served by the Number factory, and by the Integer factory once that is registered, while a Double
 * still falls to Number. A String with no matching factory gets a ValueAdapter wrapping the value
 * without any factory being called, and a null value throws.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** AdapterRegistry picks the factory of the value's exact class, else a supertype's, else a plain value adapter. */
public class AdapterRegistryTest {
    /**
     * Shared by both factories and kept per test instance, so each test starts with an empty log.
     */
    private final List<String> made = new ArrayList<>();

    /**
     * Builds a factory for type whose adapters just return the given value, with reset doing
     * nothing.
     */
    private <T> Adapter.AdapterFactory<T> factory(Class<T> type, String name) {
        return new Adapter.AdapterFactory<T>() {
            @Override
            public Class<T> getValueClass() {
                return type;
            }

            @Override
            public Adapter<T> create(T value) {
                made.add(name);
                return new Adapter<T>() {
                    @Override
                    public T getValue() {
                        return value;
                    }

                    @Override
                    public void reset() {
                    }
                };
            }
        };
    }

    @Test
    public void exactClassWinsOverSupertypeAndUnknownFallsBackToValue() {
        AdapterRegistry registry = new AdapterRegistry();
        registry.register(factory(Number.class, "number"));
        assertEquals(5, (int) registry.getAdapter(5).getValue());
        assertEquals(List.of("number"), made);

        registry.register(factory(Integer.class, "integer"));
        registry.getAdapter(5);
        registry.getAdapter(2.5);
        assertEquals(List.of("number", "integer", "number"), made);

        Adapter<?> fallback = registry.getAdapter("text");
        assertTrue(fallback instanceof AdapterRegistry.ValueAdapter);
        assertEquals("text", fallback.getValue());
        // Still three entries, so the fallback adapter was made without calling a factory.
        assertEquals(3, made.size());
    }

    @Test(expected = NullPointerException.class)
    public void nullValueIsRejected() {
        new AdapterRegistry().getAdapter(null);
    }
}
