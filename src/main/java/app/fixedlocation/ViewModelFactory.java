/*
 * Factory for screens that show one stored record by id. The constructor chosen fixes mode: a
 * FixedLocationDao gives mode 0 and FixedLocationViewModel, and a RouteDao gives mode 1 and
 * RouteDetailViewModel. The DAO is kept as Object and cast back in create, which relies on mode
 * matching the constructor that set it. Asking for an unrelated class throws
 * IllegalArgumentException.
 */
package app.fixedlocation;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.location.FixedLocationDao;

import app.location.RouteDao;

import ui.route.RouteDetailViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public ViewModel create(Class modelClass) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                if (modelClass.isAssignableFrom(FixedLocationViewModel.class)) {
                    // This cast matches the first constructor, the only one that sets mode 0.
                    return new FixedLocationViewModel(locationId, (FixedLocationDao)dataSource, application);
                } else {
                    throw new IllegalArgumentException("Unknown ViewModel class");
                }
            default:
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                if (modelClass.isAssignableFrom(RouteDetailViewModel.class)) {
                    // This cast matches the second constructor, which sets mode 1; the same
                    // locationId field is passed on as RouteDetailViewModel's first argument.
                    return new RouteDetailViewModel(locationId, (RouteDao)dataSource, application);
                } else {
                    throw new IllegalArgumentException("Unknown ViewModel class");
                }
        }
    }

    public final int mode;
    public final long locationId;
   /**
    * Either a FixedLocationDao or a RouteDao, depending on mode.
    */
   public final Object dataSource;
   public final Application application;

   public ViewModelFactory(long locationId, FixedLocationDao dataSource, Application application) {
      super();
      this.mode = 0;
      Intrinsics.checkNotNullParameter(dataSource, "dataSource");
      this.locationId = locationId;
      this.dataSource = dataSource;
      this.application = application;
   }

    public ViewModelFactory(long locationId, RouteDao dataSource, Application application) {
        super();
        this.mode = 1;
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.locationId = locationId;
        this.dataSource = dataSource;
        this.application = application;
    }
}
