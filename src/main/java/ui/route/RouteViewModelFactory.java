/*
 * Creates the route view models that need the route DAO and the application, and it chooses the
 * class by the mode fixed at construction. Mode 0 builds an AddRouteViewModel, and any other mode
 * builds a RouteModeViewModel. Each gets the same DAO and application.
 */
package ui.route;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.location.RouteDao;
import kotlin.jvm.internal.Intrinsics;

public final
class RouteViewModelFactory implements ViewModelProvider.Factory {
    public final int mode;
    public final RouteDao database;
    public final Application application;

    public RouteViewModelFactory(RouteDao routeDao, Application application, int mode) {
        this.mode = mode;
        // Both branches act the same: whatever the mode, the DAO must be non-null and is stored
        // along with the application.
        switch (mode) {
            case 1: {
                Intrinsics.checkNotNullParameter(routeDao, "dataSource");
                this.database = routeDao;
                this.application = application;
            } break;

            default: {
                Intrinsics.checkNotNullParameter(routeDao, "dataSource");
                this.database = routeDao;
                this.application = application;
            } break;
        }
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                // isAssignableFrom accepts AddRouteViewModel itself or any of its supertypes, such
                // as ViewModel. An unrelated class throws IllegalArgumentException.
                if (!modelClass.isAssignableFrom(AddRouteViewModel.class)) {
                    throw new IllegalArgumentException("Unknown ViewModel class");
                }
                return (T) new AddRouteViewModel(database, application);
            }

            default: {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                // The same check applies for RouteModeViewModel when the mode is not 0.
                if (!modelClass.isAssignableFrom(RouteModeViewModel.class)) {
                    throw new IllegalArgumentException("Unknown ViewModel class");
                }
                return (T) new RouteModeViewModel(database, application);
            }
        }
    }
}
