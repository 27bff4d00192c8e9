/*
 * Passes the application to AndroidViewModel, from which subclasses get it with getApplication().
 */
package app.common;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/**
 * Base of the view models that need the application.
 */
public abstract class BaseViewModel extends AndroidViewModel {

    public BaseViewModel(Application app) {
        super(app);
    }
}
