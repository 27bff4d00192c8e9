package app.util

import app.components.ServiceHolder
import app.components.ServiceStateEvent
import app.components.TaskRunnable
import app.components.UndeliveredException
import app.core.LazyImpl
import app.core.LazyValue
import app.core.ResultHolder
import app.coroutines.BaseContinuationImpl
import app.coroutines.ContinuationImpl
import app.intrinsics.ContextCoroutine
import app.intrinsics.UnconfinedCoroutine
import app.platform.SuppressStrategy
import app.registry.ServiceCollection
import app.registry.ServiceKey
import app.registry.Symbol
import app.state.BooleanResult
import app.state.Closed
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.measurement.api.AppMeasurementSdk
import java.io.InterruptedIOException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
    constructor(sdk: AppMeasurementSdk){
        ConcurrentHashMap<Any, Any>()
    @Throws(InterruptedIOException::class)
        // further up still sees the thread as interrupted after catching InterruptedIOException.
            throw InterruptedIOException("interrupted")
import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass

/**
 * Copies of Kotlin and kotlinx-coroutines internals that stood in AppUtils. Nothing calls them,
 * and they are kept out of the build (see README).
 */
class AppUtilsInternals : ServiceProvider, ServiceHolder {

    constructor(sdk: AppMeasurementSdk){
        // Throws NullPointerException when sdk is null.
        Preconditions.checkNotNull(sdk)
        ConcurrentHashMap<Any, Any>()
    }

    override fun provideService(container: ServiceStateEvent?): ServiceCollection {
        // The container must be a TaskRunnable; any other type throws ClassCastException.
        val keys = (container as TaskRunnable).instancesOf(ServiceKey::class.java)
        // the shared registrar is created once, guarded by double-checked locking
        val registrar = Symbol.instance ?: synchronized(Symbol::class.java) {
            Symbol.instance ?: Symbol().also { Symbol.instance = it }
        }
        return ServiceCollection(keys, registrar)
    }

    @Throws(InterruptedIOException::class)
    fun throwIfInterrupted() {
        // Thread.interrupted() clears the flag, so it is set again before throwing. That way code
        // further up still sees the thread as interrupted after catching InterruptedIOException.
        if (Thread.interrupted()) {
            Thread.currentThread().interrupt()
            throw InterruptedIOException("interrupted")
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> KClass<T>.toJavaClass(): Class<T> = (this as ClassReference).jClass as Class<T>

        fun KClass<*>.toJavaObjectType(): Class<*> {
            val c3 = (this as ClassReference).jClass
            // A primitive class such as int maps to its boxed class, and void maps to Void.
            // Non-primitive classes are returned as they are.
            return if (c3.isPrimitive) {
                when (c3.name) {
                    "boolean" -> java.lang.Boolean::class.java
                    "char" -> Character::class.java
                    "byte" -> java.lang.Byte::class.java
                    "short" -> java.lang.Short::class.java
                    "int" -> Integer::class.java
                    "float" -> java.lang.Float::class.java
                    "long" -> java.lang.Long::class.java
                    "double" -> java.lang.Double::class.java
                    "void" -> Void::class.java
                    else -> c3
                }
            } else {
                c3
            }
        }

        @Volatile
        var instance: ServiceProvider? = null

        fun callUndeliveredHandler(handler: (Any?) -> Unit, element: Any?, oldException: UndeliveredException?): UndeliveredException? {
            var e : UndeliveredException? = oldException
            try{
                handler.invoke(element)
            } catch (ex : Throwable) {
                // A new UndeliveredException is returned when there was none yet, or when the old
                // one already wraps this same throwable as its cause. Otherwise the new failure is
                // attached to the old one as suppressed, and the old one is returned.
                if (e == null || e.cause == ex) {
                    return UndeliveredException("Exception in undelivered element handler for $element", ex)
                }
                suppressException(e,ex)
            }
            return e
        }

        fun suppressException(receiver: Throwable, exception: Throwable) {
            // Identical references are skipped; Throwable.addSuppressed rejects self-suppression
            // with IllegalArgumentException.
            if (receiver !== exception) SuppressStrategy.instance.addSuppressed(receiver, exception)
        }

        fun <T> createStateFlow(initializer: () -> T) : LazyValue<T> {
            return LazyImpl(initializer, null)
        }

        /**
         * A Closed with a cause yields that cause, and a Closed without one yields itself. Any
         * other value is returned unchanged.
         */
        fun unwrapValue(value: Any?): Any? = if (value is Closed) value.cause ?: value else value

        fun Continuation<Any?>.intercepted(): Continuation<Any?> {
            // Only a ContinuationImpl is intercepted; any other continuation is returned as it is.
            return (this as? ContinuationImpl)?.intercepted() ?: this
        }

        fun Function2<Any?, Continuation<Any?>, Any?>.createUnintercepted(receiver: Any?, completion: Continuation<Any?>): Continuation<Any?> {
            // A BaseContinuationImpl builds its own continuation. Any other function is wrapped:
            // UnconfinedCoroutine when the completion's context is EmptyCoroutineContext, and
            // ContextCoroutine otherwise.
            return if (this is BaseContinuationImpl) create(receiver, completion) else {
                completion.context.run {
                    if (this === EmptyCoroutineContext) UnconfinedCoroutine(completion, completion, this@createUnintercepted, receiver) else {
                        ContextCoroutine(completion, this, completion, this, this@createUnintercepted, receiver)
                    }
                }
            }
        }

        fun Any?.throwOnFailure() {
            // A ResultHolder.Failure rethrows its exception; any other value, null included,
            // returns normally.
            if (this is ResultHolder.Failure) throw exception
        }

        val TOO_LATE_TO_CANCEL = Symbol("TOO_LATE_TO_CANCEL", 2)
        val REMOVED_TASK  = Symbol("REMOVED_TASK", 2)
        val CLOSED_EMPTY = Symbol("CLOSED_EMPTY", 2)
        val COMPLETING_ALREADY = Symbol("COMPLETING_ALREADY", 2)
        val COMPLETING_WAITING_CHILDREN = Symbol("COMPLETING_WAITING_CHILDREN", 2)
        val COMPLETING_RETRY = Symbol("COMPLETING_RETRY", 2)
        val SEALED  = Symbol("SEALED", 2)
        val EMPTY = Symbol("EMPTY", 2)
        val OFFER_SUCCESS = Symbol("OFFER_SUCCESS", 2)
        val OFFER_FAILED = Symbol("OFFER_FAILED", 2)
        val POLL_FAILED = Symbol("POLL_FAILED", 2)
        val FALSE_RESULT = BooleanResult(false)
        val TRUE_RESULT  = BooleanResult(true)
        val NO_DECISION: Any = Symbol("NO_DECISION", 2)

        fun failure(exception: Throwable) : Any{
            return ResultHolder.Failure(exception)
        }
    }
}
