/*
 * Collects unrelated helpers in one object: an implementation of p0.e, a factory builder, a resume
 * routine for coroutine continuations, two collection-to-array copies and three Symbol markers.
 * The file-level suppressions and the opt-in give it access to internal kotlinx.coroutines members
 * such as DispatchedContinuation and EventLoop. The resume routine either dispatches, queues on
 * the thread's unconfined event loop, or resumes on the calling thread. The array copies tolerate
 * a collection whose size changes while it is being iterated.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)

package app.provider

import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CompletedWithCancellation
import kotlinx.coroutines.EventLoop
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.ThreadLocalEventLoop
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.toState

object ContextServiceFactory : p0.e {

    /**
     * The cast throws ClassCastException when the container is not a p0.s_2.
     */
    override fun a(container: p0.d_2): Any {
        return r0.a_2((container as p0.s_2).a(Context::class.java))
    }

    @JvmStatic
    fun createFactory(packageName: String, contextPath: String): p0.c_2<*> {
        val key = x0.a_2(packageName, contextPath)
        val builder = p0.c_2.a(x0.d_2::class.java)
        builder.d = 1
        builder.e = p0.b_2(key, 1)
        return builder.b()
    }

    @JvmStatic
    fun <T> resumeCancellable(
        continuation: Continuation<T>,
        result: Result<T>,
        onCancellation: ((cause: Throwable) -> Unit)? = null,
    ) {
        // Only a DispatchedContinuation gets the cancellation handling; any other continuation is
        // resumed directly and onCancellation is never called.
        if (continuation !is DispatchedContinuation<*>) {
            continuation.resumeWith(result)
            return
        }

        @Suppress("UNCHECKED_CAST")
        val continuation = continuation as DispatchedContinuation<T>
        val state = result.toState(onCancellation)
        if (continuation.dispatcher.isDispatchNeeded(continuation.context)) {
            continuation._state = state
            continuation.resumeMode = 1
            continuation.dispatcher.dispatch(continuation.context, continuation)
        } else {
            // No dispatch is needed, so the resume happens through this thread's event loop.
            val eventLoop: EventLoop = ThreadLocalEventLoop.eventLoop
            if (eventLoop.isUnconfinedLoopActive) {
                // When the unconfined loop is active, the resumption is queued and run by that loop
                continuation._state = state
                continuation.resumeMode = 1
                eventLoop.dispatchUnconfined(continuation)
            } else {
                // Marking the loop in use makes isUnconfinedLoopActive true for nested resumes,
                // which are then queued instead of run recursively; the finally block always
                // undoes the mark.
                eventLoop.incrementUseCount(true)
                try {
                    // A cancelled job resumes the continuation with its cancellation exception
                    val job: Job? = continuation.context[Job]
                    // The result is discarded in this branch, and the onCancellation handler, when
                    // the state carries one, receives the cause.
                    if (job != null && !job.isActive) {
                        val cause = job.getCancellationException()
                        if (state is CompletedWithCancellation) {
                            state.onCancellation(cause)
                        }
                        continuation.resumeWithException(cause)
                    } else {
                        val context = continuation.context
                        // The coroutine's thread-context elements are installed for the resume and
                        // restored in finally even if the resume throws.
                        val oldValue = updateThreadContext(context, continuation.countOrElement)
                        try {
                            continuation.continuation.resumeWith(result)
                        } finally {
                            restoreThreadContext(context, oldValue)
                        }
                    }

                    // Then run the tasks queued in the unconfined loop
                    while (eventLoop.processUnconfinedEvent()) {
                        // feed the loop
                    }
                } catch (e: Throwable) {
                    // Any throwable from the resume or from the queued tasks is passed to
                    // handleFatalException.
                    continuation.handleFatalException(e, null)
                } finally {
                    eventLoop.decrementUseCount(true)
                }
            }
        }
    }

    @JvmField
    val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

    /**
     * Trusts the iterator rather than size. With size 4 and five elements, the array is full after
     * 4 writes while hasNext is still true, so it grows to (4*3+1) ushr 1 = 6, and copyOf(5) trims
     * it at the end. With only two elements it returns copyOf(2), and an empty collection returns
     * the shared EMPTY_ARRAY.
     */
    @JvmStatic
    fun toObjectArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size == 0) return EMPTY_ARRAY
        val iterator = collection.iterator()
        if (!iterator.hasNext()) return EMPTY_ARRAY
        var i = 0
        var result = arrayOfNulls<Any?>(size)
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                if (!iterator.hasNext()) return result
                // check if the collection got larger than expected during iteration
                var newSize = (i * 3 + 1) ushr 1
                // When the computed size is not above i, as can happen if i*3+1 overflows, the
                // size is capped at 2147483645, and OutOfMemoryError is thrown once i has already
                // reached that cap.
                if (newSize <= i) {
                    if (i >= 2147483645) throw OutOfMemoryError()
                    newSize = 2147483645
                }
                result = result.copyOf(newSize)
            } else {
                if (!iterator.hasNext()) return result.copyOf(i)
            }
        }
    }

    @JvmStatic
    fun toTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            if (array.isNotEmpty()) array[0] = null
            return array
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (array.isNotEmpty()) array[0] = null
            return array
        }
        var i = 0
        @Suppress("UNCHECKED_CAST")
        var result: Array<Any?> =
            if (size <= array.size) {
                array
            } else {
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                if (!iterator.hasNext()) return result
                // check if the collection got larger than expected during iteration
                var newSize = (i * 3 + 1) ushr 1
                if (newSize <= i) {
                    if (i >= 2147483645) throw OutOfMemoryError()
                    newSize = 2147483645
                }
                result = result.copyOf(newSize)
            } else {
                if (!iterator.hasNext()) {
                    if (result === array) {
                        array[i] = null
                        return array
                    }
                    return result.copyOf(i)
                }
            }
        }
    }

    /**
     * Marker objects, each a separate Symbol with its own name.
     */
    @JvmField
    val RESUME_TOKEN: Any = Symbol("RESUME_TOKEN")

    @JvmField
    val UNDEFINED: Any = Symbol("UNDEFINED")

    @JvmField
    val REUSABLE_CLAIMED: Any = Symbol("REUSABLE_CLAIMED")
}
