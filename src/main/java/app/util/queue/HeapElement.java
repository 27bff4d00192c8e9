/*
 * Entries record their own heap slot and owning queue, and IndexedPriorityQueue maintains both.
 */
package app.util.queue;

public interface HeapElement {
    int getIndex();

    void setIndex(int index);

    IndexedPriorityQueue<?> getOwner();

    void setOwner(IndexedPriorityQueue<?> indexedPriorityQueue);
}
