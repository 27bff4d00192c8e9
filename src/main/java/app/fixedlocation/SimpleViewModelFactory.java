/*
 * Factory that builds one of two view models over the same location DAO and application, chosen by
 * a mode fixed at construction: mode 0 yields AddFixedLocationViewModel and any other mode yields
 * FixedModeViewModel. Asking for a class that the chosen model is not assignable to throws
 * IllegalArgumentException.
 */
package app.fixedlocation;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.location.FixedLocationDao;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public ViewModel create(Class modelClass) {
        // For example, mode 1 with FixedModeViewModel.class falls to default and succeeds, mode 1
        // with AddFixedLocationViewModel.class throws, and ViewModel.class passes in either mode
        // because isAssignableFrom accepts supertypes.
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                if (modelClass.isAssignableFrom(AddFixedLocationViewModel.class)) {
                    return new AddFixedLocationViewModel(database, application);
                } else {
                    throw new IllegalArgumentException("Unknown ViewModel class");
                }
            default:
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                if (modelClass.isAssignableFrom(FixedModeViewModel.class)) {
                    return new FixedModeViewModel(database, application);
                } else {
                    throw new IllegalArgumentException("Unknown ViewModel class");
                }
        }
    }

   public final int mode;
   public final FixedLocationDao database;
   public final Application application;

   public SimpleViewModelFactory(FixedLocationDao dataSource, Application app, int mode) {
      this.mode = mode;
      // Both branches store the same values, so mode only affects create.
      if (mode != 1) {
         Intrinsics.checkNotNullParameter(dataSource, "dataSource");
         this.database = dataSource;
         this.application = app;
         return;
      }
      Intrinsics.checkNotNullParameter(dataSource, "dataSource");
      this.database = dataSource;
      this.application = app;
   }
}
