/*
 * Coroutine context element that carries a Throwable under its own static key, so the cause can be
 * looked up from a context with get(key). Its context operations delegate to the interface's
 * default implementations, which treat it as a one-element context.
 */
package app.flow2;

import app.context.CoroutineContext;

import kotlin.jvm.functions.Function2;

import app.jvm.DefaultConstructorMarker;

public final class ExceptionContext implements CoroutineContext.Element {
    public final Throwable cause;

    /**
     * One key shared by all instances, so a context holds at most one ExceptionContext and plus
     * with another replaces the first.
     */
    public static final ExceptionContext.Key key = new ExceptionContext.Key((DefaultConstructorMarker)null);

    public ExceptionContext(Throwable cause) {
        super();
        this.cause = cause;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        // Calls operation once, with initial and this element.
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> elementKey) {
        return CoroutineContext.Element.DefaultImpls.get(this, elementKey);
    }

    @Override
    public CoroutineContext.Key<?> getKey() {
        return key;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> elementKey) {
        // Gives the empty context when elementKey is this element's key, and this element
        // otherwise.
        return CoroutineContext.Element.DefaultImpls.minusKey(this, elementKey);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    public static final class Key implements CoroutineContext.Key<ExceptionContext> {
        public Key(DefaultConstructorMarker marker) {
        }
    }
}
