/*
 * Contract for items that expose a name and merge two item lists.
 */
package unnamed;

import java.util.List;

public interface NamedItem {
    String getName();

    void merge(List<NamedItem> left, List<NamedItem> right);
}
