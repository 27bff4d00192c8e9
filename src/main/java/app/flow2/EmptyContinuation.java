/*
 * Continuation singleton with an empty context whose resumeWith discards every result, so nothing
 * waits on what it receives.
 */
package app.flow2;

import app.context.Continuation;

import app.context.CoroutineContext;

import app.context.EmptyCoroutineContext;

public final class EmptyContinuation implements Continuation<Object> {
    public static final EmptyContinuation instance = new EmptyContinuation();

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    /**
     * A failure passed here is dropped, not rethrown.
     */
    @Override
    public void resumeWith(Object result) {
    }
}
