/*
 * Creates the view models for the joystick screens, all from the same data source and application.
 * The type chosen at construction decides which one class create will build, and a request for any
 * other class throws IllegalArgumentException.
 */
package app.binding;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;
import app.location.JoystickLocationDao;

public final class JoystickViewModelFactory implements ViewModelProvider.Factory {
    // 0 builds ChangeJoystickStartingPointViewModel, any other value JoystickModeViewModel
    public final int type;
    public final JoystickLocationDao dataSource;
    public final Application application;

    public JoystickViewModelFactory(JoystickLocationDao dataSource, Application application, int type) {
        this.type = type;
        // dataSource must be non-null, while application is stored without a check.
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.dataSource = dataSource;
        this.application = application;
    }

    /**
     * isAssignableFrom accepts the concrete class or any of its supertypes as modelClass. Each
     * branch tests only its own class, so a mismatch throws instead of trying the other one.
     */
    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public ViewModel create(Class modelClass) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                if (modelClass.isAssignableFrom(ChangeJoystickStartingPointViewModel.class)) {
                    return new ChangeJoystickStartingPointViewModel(this.dataSource, this.application);
                }
                throw new IllegalArgumentException("Unknown ViewModel class");
            default:
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                if (modelClass.isAssignableFrom(JoystickModeViewModel.class)) {
                    return new JoystickModeViewModel(this.dataSource, this.application);
                }
                throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
