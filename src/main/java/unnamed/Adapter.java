package unnamed;

import org.jetbrains.annotations.NotNull;

/** Wraps one value for AdapterRegistry: hands the value back and can be reset; its factory builds it for a value class. */
public interface Adapter<T> {

    @NotNull
    T getValue();

    void reset();

    /** Builds adapters for values of getValueClass() and its subclasses. */
    interface AdapterFactory<T> {
        @NotNull
        Adapter<T> create(@NotNull T value);

        @NotNull
        Class<T> getValueClass();
    }
}
