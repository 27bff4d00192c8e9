package ui.route;

import androidx.lifecycle.MediatorLiveData;

import app.location2.RoutePath;

/**
 * Sends each RoutePath to the mediator's setValue, so it must be called on the main thread.
 */
public final
class LiveDataValueSetter extends kotlin.jvm.internal.FunctionReferenceImpl implements g1.l_2 {
    public
    LiveDataValueSetter(MediatorLiveData<RoutePath> mediatorLiveData) {
        super(1, mediatorLiveData, MediatorLiveData.class, "setValue", "setValue(Ljava/lang/Object;)V", 0);
    }

    @Override
    public
    Object invoke(Object o) {
        RoutePath routePath = (RoutePath) o;
        ((MediatorLiveData) receiver).setValue(routePath);
        return y0.i_2.a;
    }
}
