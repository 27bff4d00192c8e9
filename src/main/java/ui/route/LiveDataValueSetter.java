/*
 * Bound reference to MediatorLiveData.setValue. The constructor records the given live data as the
 * receiver, and each invoke pushes its argument into it as a RoutePath and returns Unit.
 */
package ui.route;

import androidx.lifecycle.MediatorLiveData;

import app.location2.RoutePath;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final
class LiveDataValueSetter extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {
    public
    LiveDataValueSetter(MediatorLiveData<RoutePath> mediatorLiveData) {
        super(1, mediatorLiveData, MediatorLiveData.class, "setValue", "setValue(Ljava/lang/Object;)V", 0);
    }

    @Override
    public
    Object invoke(Object o) {
        // An argument that is not a RoutePath fails with ClassCastException, and setValue must be
        // called on the main thread.
        RoutePath routePath = (RoutePath) o;
        ((MediatorLiveData) receiver).setValue(routePath);
        return Unit.INSTANCE;
    }
}
