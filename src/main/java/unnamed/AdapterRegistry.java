/*
 * Builds an adapter for any non-null value from a table of factories keyed by value class. An
 * exact class match wins first, then the first registered factory whose class is a supertype of
 * the value's class, and otherwise a fallback that wraps the value unchanged. getAdapter and
 * register both synchronize on the registry.
 */
package unnamed;

import com.bumptech.glide.util.Preconditions;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.Map;

public class AdapterRegistry {

  /**
   * Holds the value exactly as given; reset has no state to clear.
   */
  public static final class ValueAdapter implements Adapter<Object> {

    public final Object value;

    public ValueAdapter(@NotNull Object value) {
      this.value = value;
    }

    @Override
    public void reset() {
      // nop
    }

    @NotNull
    @Override
    public Object getValue() {
      return value;
    }
  }

  /**
   * getValueClass throws, so this factory can never be passed to register.
   */
  public static final Adapter.AdapterFactory<?> FALLBACK_ADAPTER = new Adapter.AdapterFactory<Object>() {
    @NotNull
    @Override
    public Class<Object> getValueClass() {
      throw new UnsupportedOperationException("Not implemented");
    }

    @NotNull
    @Override
    public Adapter<Object> create(@NotNull Object value) {
      return new ValueAdapter(value);
    }
  };

  /**
   * Keyed by each factory's getValueClass, so registering a second factory for the same class
   * replaces the first.
   */
  public final Map<Class<?>, Adapter.AdapterFactory<?>> adapters = new HashMap<>();

  @SuppressWarnings("unchecked")
  @NotNull
  public synchronized <T> Adapter<T> getAdapter(@NotNull T value) {
    Preconditions.checkNotNull(value);

    Adapter.AdapterFactory<T> factory = (Adapter.AdapterFactory<T>) adapters.get(value.getClass());

    if(factory == null) {
      // No exact match: take the first factory whose class is a supertype of the value's class
      for(Adapter.AdapterFactory candidate : adapters.values()) {
        if(candidate.getValueClass().isAssignableFrom(value.getClass())) {
          factory = candidate;
          break;
        }
      }

      factory = (Adapter.AdapterFactory<T>) (factory == null ?
        FALLBACK_ADAPTER : factory);
    }

    return factory.create(value);
  }

  public synchronized void register(@NotNull Adapter.AdapterFactory<?> factory) {
    adapters.put(factory.getValueClass(), factory);
  }

}
