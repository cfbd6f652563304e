package unnamed;

import java.util.Iterator;

/** Anything that hands out an iterator over its elements. */
public interface IteratorSource<T> {
    Iterator<T> iterator();
}
