/*
 * Declares two argument-less string getters: getDisplayInfo and getItemForIndex.
 */
package unnamed;

public interface DisplayInfoProvider {
    String getDisplayInfo();

    String getItemForIndex();
}
