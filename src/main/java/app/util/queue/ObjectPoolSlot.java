/*
 * Holds an array sized by capacity at construction and a count starting at zero, bound to one
 * TaskContext.
 */
package app.util.queue;

import context.TaskContext;

public final class ObjectPoolSlot {
	public final TaskContext pool;
	public Object[] items;
	public int size;

	public ObjectPoolSlot(TaskContext taskContext, int capacity) {
		this.pool = taskContext;
		this.items = new Object[capacity];
	}
}
