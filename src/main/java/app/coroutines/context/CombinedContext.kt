/*
 * Stores a coroutine context as a chain of nodes, each holding one element and the context to its
 * left, and equals expects the leftmost link to be a plain Element. Lookups walk from the newest
 * element leftward, while fold recurses left first so elements are applied oldest to newest. plus
 * removes any element with the same key before appending, so each key appears once and a replaced
 * key moves to the right end.
 */
package app.coroutines.context

import app.coroutines.context.CoroutineContext.Element
import app.coroutines.context.CoroutineContext.Key
import java.io.Serializable

/**
 * Context built from a left context and one element, chained to the left.
 */
class CombinedContext(
    private val left: CoroutineContext,
    private val element: Element,
) : CoroutineContext, Serializable {
    /**
     * Starts at 2 for this element and the leftmost one, then adds one per nested CombinedContext;
     * for ((A+B)+C) it counts (A+B) to reach 3 and stops at A.
     */
    fun size(): Int {
        var size = 2
        var current = left
        while (true) {
            if (current !is CombinedContext) return size
            size++
            current = current.left
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equal sizes mean that finding every element of this context in the other also proves the
        // other has no extra keys.
        if (other !is CombinedContext || other.size() != size()) return false
        // Every element of this context must be found in the other one
        var current = this
        while (true) {
            if (other[current.element.key] != current.element) return false
            val next = current.left
            if (next is CombinedContext) {
                current = next
            } else {
                // The cast relies on the leftmost link being an Element, not another context.
                val last = next as Element
                return other[last.key] == last
            }
        }
    }

    /**
     * The left side is folded first, so for ((A+B)+C) this node's C is applied last.
     */
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun <E : Element> get(key: Key<E>): E? {
        var current = this
        while (true) {
            current.element[key]?.let { return it }
            val next = current.left
            if (next is CombinedContext) {
                current = next
            } else {
                return next[key]
            }
        }
    }

    /**
     * Summing makes the hash independent of chain order, matching equals, which ignores positions.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun minusKey(key: Key<*>): CoroutineContext {
        // A matching element here means left already lacks the key, so no deeper search is needed.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Returning the same instance when nothing was removed lets callers detect "no change"
            // with ===.
            newLeft === left -> this
            // Collapses to the bare element so no chain ends in the empty context.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    /**
     * Example: (A+B) plus a context holding B2 and C gives ((A+B2)+C), since B is removed before
     * B2 is appended.
     */
    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this
        else context.fold<CoroutineContext>(this) { acc, element ->
            val removed = acc.minusKey(element.key)
            // When removal empties the accumulator, the new element stands alone instead of
            // wrapping the empty context.
            if (removed === EmptyCoroutineContext) element
            else CombinedContext(removed, element)
        }

    override fun toString(): String {
        // Joins elements oldest first with ", " inside brackets, e.g. "[A, B]".
        return "[${fold("") { acc, element -> if (acc.isEmpty()) element.toString() else "$acc, $element" }}]"
    }
}
