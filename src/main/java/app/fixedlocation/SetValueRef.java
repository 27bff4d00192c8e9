/*
 * Callable reference to MediatorLiveData.setValue, bound to one live data object. Invoking it with
 * a FixedLocation makes that the current value, so it must run on the main thread, as setValue
 * requires.
 */
package app.fixedlocation;

import androidx.lifecycle.MediatorLiveData;

import app.location2.FixedLocation;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReference;

import kotlin.Unit;

public final class SetValueRef extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object value) {
        FixedLocation location = (FixedLocation) value;
        ( (MediatorLiveData) this.receiver).setValue(location);
        return Unit.INSTANCE;
    }

    public SetValueRef(MediatorLiveData liveData) {
        // Arity 1 with liveData as the bound receiver; the name and signature strings describe the
        // referenced method for reflection and equality checks.
        super(1, liveData, MediatorLiveData.class, "setValue", "setValue(Ljava/lang/Object;)V", 0);
    }
}
