/*
 * Elements are ordered by their compareTo, smallest at slot 0, and each one holds its own slot and
 * owner, so it can be removed from the middle with removeAt. add appends and sifts up, and
 * removeAt moves the last element into the gap and sifts it up or down. poll takes a lock on the
 * queue, but add and removeAt do not.
 */
package app.util.queue;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

// Binary min-heap whose elements keep track of their own position in the array.
public class IndexedPriorityQueue<T extends HeapElement & Comparable<? super T>> {

	public T[] items;
	private volatile int _size = 0;

	public final void add(T item) {
		item.setOwner(this);
		T[] it = items;
		if (it == null) {
			// The array starts with capacity 4 and doubles when full, so a fifth add copies the
			// contents into 8 slots.
			items = (T[]) new HeapElement[4];
			it = items;
		} else if (_size >= it.length) {
			Object[] copy = Arrays.copyOf(it, _size * 2);
			Intrinsics.checkNotNullExpressionValue(copy, "java.util.Arrays.copyOf(this, newSize)");
			items = (T[]) ((HeapElement[]) copy);
			it = items;
		}
		int index = _size;
		_size = index + 1;
		it[index] = item;
		item.setIndex(index);
		siftUp(index);
	}

	public final T peek() {
		T[] it = items;
		if (it != null) {
			// Returns the smallest element, or null if nothing was ever added or the heap is
			// empty, since slots are nulled on removal.
			return it[0];
		}
		return null;
	}

	public final boolean isEmpty() {
		return _size == 0;
	}

	public final T removeAt(int index) {
		T[] it = items;
		Intrinsics.checkNotNull(it);
		// Decrementing first makes _size the last occupied slot; index must be below the old size.
		_size--;
		// moves the last element into the freed slot, then restores the heap order
		restore:
		if (index < _size) {
			swap(index, _size);
			// The moved element rises only if it beats its parent (removing slot 4 compares
			// against slot 1); otherwise it may have to sink.
			int parentIndex = (index - 1) / 2;
			if (index > 0) {
				T t = it[index];
				Intrinsics.checkNotNull(t);
				T parent = it[parentIndex];
				Intrinsics.checkNotNull(parent);
				if (t.compareTo(parent) < 0) {
					swap(index, parentIndex);
					siftUp(parentIndex);
					break restore;
				}
			}
			while (true) {
				int child = (index * 2) + 1;
				if (child < _size) {
					T[] current = items;
					Intrinsics.checkNotNull(current);
					int sibling = child + 1;
					if (sibling < _size) {
						T right = current[sibling];
						Intrinsics.checkNotNull(right);
						T left = current[child];
						Intrinsics.checkNotNull(left);
						if (right.compareTo(left) < 0) {
							child = sibling;
						}
					}
					T node = current[index];
					Intrinsics.checkNotNull(node);
					T smallest = current[child];
					Intrinsics.checkNotNull(smallest);
					// Sinking stops once the node is no larger than its smaller child, so equal
					// keys stay where they are.
					if (node.compareTo(smallest) <= 0) {
						break;
					}
					swap(index, child);
					index = child;
				} else {
					break;
				}
			}
		}
		// After the swap the removed element sits at _size, and it is detached by clearing its
		// owner and setting its index to -1.
		T removed = it[_size];
		Intrinsics.checkNotNull(removed);
		removed.setOwner(null);
		removed.setIndex(-1);
		it[_size] = null;
		return removed;
	}

	public final T poll() {
		T t;
		synchronized (this) {
			t = _size > 0 ? removeAt(0) : null;
		}
		return t;
	}

	/**
	 * Climbs while the parent compares strictly greater, so an equal parent ends the climb.
	 */
	public final void siftUp(int index) {
		int parentIndex;
		while (index > 0) {
			T[] it = items;
			Intrinsics.checkNotNull(it);
			parentIndex = (index - 1) / 2;
			T parent = it[parentIndex];
			Intrinsics.checkNotNull(parent);
			T t = it[index];
			Intrinsics.checkNotNull(t);
			if (parent.compareTo(t) <= 0) {
				return;
			}
			swap(index, parentIndex);
			index = parentIndex;
		}
	}

	public final void swap(int i, int j) {
		T[] it = items;
		Intrinsics.checkNotNull(it);
		T first = it[j];
		Intrinsics.checkNotNull(first);
		T second = it[i];
		Intrinsics.checkNotNull(second);
		it[i] = first;
		it[j] = second;
		// Stored indexes are updated on every swap, which keeps each element's getIndex valid for
		// removeAt.
		first.setIndex(i);
		second.setIndex(j);
	}
}
