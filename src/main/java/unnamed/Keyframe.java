package unnamed;

/** One keyframe of a KeyframedValue, carrying a value of type T. */
public interface Keyframe<T> {
}
