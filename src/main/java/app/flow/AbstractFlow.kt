package app.flow

import app.flow2.SafeCollector
import kotlin.coroutines.coroutineContext

/**
 * Base class to be extended by flow implementations.
 * [collect] wraps the collector in a [SafeCollector], hands it to [collectSafely]
 * and releases it again once collecting is done or has failed.
 */
public abstract class AbstractFlow<T> : Flow<T> {

    public final override suspend fun collect(collector: FlowCollector<in T>) {
        // Binds the collector to the context of the coroutine calling collect.
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            collectSafely(safeCollector)
        } finally {
            // Runs on success and on failure, so the wrapped collector is always released once
            // collecting ends.
            safeCollector.releaseIntercepted()
        }
    }

    public abstract suspend fun collectSafely(collector: FlowCollector<in T>)
}
