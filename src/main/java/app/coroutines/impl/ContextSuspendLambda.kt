package app.coroutines.impl

import app.coroutines.ContinuationImpl
import app.coroutines.context.Continuation
import app.coroutines.context.CoroutineContext

/**
 * Continuation that runs [block] with [receiver] on its first resume and returns the result on its second.
 * Its [CoroutineContext] is passed to [ContinuationImpl].
 */
internal class ContextSuspendLambda(
    private val outerCompletion: Continuation<*>,
    private val outerContext: CoroutineContext,
    completion: Continuation<Any?>,
    context: CoroutineContext,
    private val block: (Any?, Continuation<*>) -> Any?,
    private val receiver: Any?,
) : ContinuationImpl(completion, context) {
    /**
     * 0 means not started, 1 means the block ran and the next resume carries its result, 2 means
     * done.
     */
    private var label = 0

    override fun invokeSuspend(result: Result<*>): Any? =
        when (label) {
            0 -> {
                // Set before calling block, so the resume that delivers the block's result goes to
                // branch 1.
                label = 1
                result.getOrThrow() // First round, just start
                block(receiver, this) // Run the block, suspending as needed
            }

            1 -> {
                // Any further resume after this hits the error branch.
                label = 2
                result.getOrThrow() // Second round, return value
            }

            else -> error("This coroutine had already completed")
        }
}
