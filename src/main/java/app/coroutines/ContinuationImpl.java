/*
 * Holds a coroutine context and lazily wraps itself through the context's ContinuationInterceptor,
 * caching the result. intercepted() asks the interceptor once and stores what it returns;
 * releaseIntercepted() hands that wrapper back and then parks the cache on a released marker. Call
 * intercepted() before releaseIntercepted().
 */
package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Internal implementation detail of [Continuation].
 */
public abstract class ContinuationImpl extends BaseContinuationImpl {
    private final CoroutineContext _context;
    /**
     * Cache for intercepted(): null until the first call, then the wrapper or this object itself,
     * and ReleasedContinuation.INSTANCE after release.
     */
    private transient Continuation<Object> intercepted;

    public ContinuationImpl(@Nullable Continuation<Object> completion) {
        // With a null completion the stored context is null too, so getContext() then throws.
        this(completion, completion != null ? completion.getContext() : null);
    }

    public ContinuationImpl(@Nullable Continuation<Object> completion, @Nullable CoroutineContext context) {
        super(completion);
        this._context = context;
    }

    @NotNull
    @Override
    public CoroutineContext getContext() {
        CoroutineContext context = _context;
        Intrinsics.checkNotNull(context);
        return context;
    }

    @NotNull
    public final Continuation<Object> intercepted() {
        Continuation<Object> intercepted = this.intercepted;
        if (intercepted == null) {
            ContinuationInterceptor interceptor = getContext().get(ContinuationInterceptor.Key);
            // No interceptor in the context, or an interceptor that returns null, means this
            // object acts as its own intercepted continuation.
            if (interceptor == null || (intercepted = interceptor.interceptContinuation(this)) == null) {
                intercepted = this;
            }
            this.intercepted = intercepted;
        }
        return intercepted;
    }

    @Override
    public void releaseIntercepted() {
        Continuation<Object> intercepted = this.intercepted;
        // Only a real wrapper goes back to the interceptor; when the cache holds this object,
        // there is nothing to release.
        if (intercepted != null && intercepted != this) {
            CoroutineContext.Element element = getContext().get(ContinuationInterceptor.Key);
            Intrinsics.checkNotNull(element);
            ((ContinuationInterceptor) element).releaseInterceptedContinuation(intercepted);
        }
        // The marker is non-null, so a later intercepted() returns it instead of asking the
        // interceptor again.
        this.intercepted = ReleasedContinuation.INSTANCE;
    }
}
