/*
 * Applies and later undoes the thread-local state of every ThreadContextElement in a coroutine
 * context. A fold first counts the elements. With none, a marker is returned; with one, that
 * element itself is returned; with several, each element's saved state is stored in a slot.
 * restoreThreadContext takes that returned value and follows the same branch to put each state
 * back.
 */
package app.util.queue

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import app.symbol.Marker

public val zeroMarker: Marker = Marker("ZERO", 2)

// A lone element is returned as it is; with more of them the result is their count
internal val countFold = fun (count: Any?, element: CoroutineContext.Element): Any? {
    if (element !is ThreadContextElement<*>) return count

    // Trace: the fold starts at 0, so the first element is returned as is; at the second, the
    // element is not an Int, so the counter becomes 1 and the count becomes 2; a third makes it 3.
    val counter = count as? Int ?: 1
    val incrementedCount = if (counter == 0) element else counter + 1
    return incrementedCount
}

internal val findThreadElement = fun (result: ThreadContextElement<*>?, element: CoroutineContext.Element): ThreadContextElement<*>? = result ?:
            element as? ThreadContextElement<*>


internal val updateThreadState = fun (state: ObjectPoolSlot, element: CoroutineContext.Element): ObjectPoolSlot {
    if (element is ThreadContextElement<*>) {
        state.items[state.size++] = element.updateThreadContext(state.pool)
    }
    return state
}

internal val restoreThreadState = fun (slot: ObjectPoolSlot, element: CoroutineContext.Element): ObjectPoolSlot {
    if (element is ThreadContextElement<*>) {
        @Suppress("UNCHECKED_CAST")
        (element as ThreadContextElement<Any?>).restoreThreadContext(slot.pool, slot.items[slot.size++])
    }
    return slot
}


public fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    var oldState: Any? = oldState
    // A caller may pass a count or a single element it already computed, which skips this fold.
    if (oldState == null) oldState = context.fold(0, countFold)
    if (oldState is Int) { // element count; zero means there are no elements
        val number = oldState
        // With no elements there is nothing to update, and restoreThreadContext returns at once on
        // this marker.
        return if (number == 0) zeroMarker
        else context.fold(ObjectPoolSlot(context, number), updateThreadState)
    }

    @Suppress("UNCHECKED_CAST")
    return (oldState as ThreadContextElement<Any?>).updateThreadContext(context)
}


public fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === zeroMarker) return
    if (oldState is ObjectPoolSlot) {
        // Resets the index so the restore fold reads the saved states from the start, matching
        // each element to the state written in the same fold order during update.
        oldState.size = 0
        context.fold(oldState, restoreThreadState)
    } else {
        // Only one element was counted, so oldState is that element's saved state, and the first
        // element found is the one to restore.
        val element = context.fold(null, findThreadElement)
        @Suppress("UNCHECKED_CAST")
        (element as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
    }
}
