/*
 * Holds one shared three-argument function that calls FlowCollector.emit(value, continuation) on
 * the collector it is given, so emission can be passed around as a value. It is built once in the
 * static initializer and checked for arity 3 before the cast.
 */
package app.flow2;

import app.context.Continuation;

import app.flow.FlowCollector;

import app.function.Function3;

import app.jvm.FunctionReference;

import app.jvm.TypeIntrinsics;

import kotlin.Unit;

public final class EmitFunction {
    public static final Function3<FlowCollector<Object>, Object, Continuation<? super Unit>, Object> emitFunction;

    static {
        // Function reference to FlowCollector.emit
        final class EmitReference extends FunctionReference implements Function3 {
            public EmitReference() {
                super(3, FlowCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
            }

            @Override
            public Object invoke(Object collector, Object value, Object continuation) {
                // Returns whatever emit returns; for a suspending call this may be the suspension
                // marker rather than a result.
                return ((FlowCollector) collector).emit(value, (Continuation) continuation);
            }
        }

        EmitReference emitReference = new EmitReference();
        // Fails early, before the cast, if the reference is not a function of arity 3.
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(emitReference, 3);
        emitFunction = (Function3) emitReference;
    }
}
