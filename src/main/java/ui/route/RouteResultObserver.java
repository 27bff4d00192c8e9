/*
 * Wraps a MediatorLiveData as a Kotlin one-argument function: invoke casts its argument to
 * RoutePath, sets it on the mediator and returns Unit.
 */
package ui.route;

import androidx.lifecycle.MediatorLiveData;

import app.location2.RoutePath;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Copies each selected route into the mediator, so it must be called on the main thread.
 */
public final class RouteResultObserver extends Lambda implements Function1 {
    public final MediatorLiveData<RoutePath> mediator;

    public RouteResultObserver(MediatorLiveData<RoutePath> mediator) {
        super(1);
        this.mediator = mediator;
    }

    @Override
    public Object invoke(Object o) {
        // A null argument passes the cast and sets the mediator's value to null.
        this.mediator.setValue((RoutePath) o);
        return Unit.INSTANCE;
    }
}
