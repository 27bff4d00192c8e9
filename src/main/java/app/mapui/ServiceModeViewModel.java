/*
 * Holds the selected service mode as observable state, starting at FIXED so bindings have a value
 * from the start.
 */
package app.mapui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import model.FakeGpsMode;

public final class ServiceModeViewModel extends ViewModel {
    public final MutableLiveData<FakeGpsMode> selectedServiceMode = new MutableLiveData<>();

    public ServiceModeViewModel() {
        this.selectedServiceMode.setValue(FakeGpsMode.FIXED);
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    public final void setSelectedServiceMode(FakeGpsMode serviceMode) {
        this.selectedServiceMode.setValue(serviceMode);
    }
}
