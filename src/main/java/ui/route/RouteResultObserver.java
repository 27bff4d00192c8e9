package ui.route;

import androidx.lifecycle.MediatorLiveData;

import app.location2.RoutePath;

/**
 * Copies each selected route into the mediator, so it must be called on the main thread.
 */
public final class RouteResultObserver extends h1.h_2 implements g1.l_2 {
    public final MediatorLiveData<RoutePath> mediator;

    public RouteResultObserver(MediatorLiveData<RoutePath> mediator) {
        super(1);
        this.mediator = mediator;
    }

    @Override
    public Object invoke(Object o) {
        this.mediator.setValue((RoutePath) o);
        return y0.i_2.a;
    }
}
