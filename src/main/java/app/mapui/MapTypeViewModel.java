/*
 * Holds the selected map type as observable state, starting at DEFAULT so observers see a value
 * before any choice is made.
 */
package app.mapui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import model.MapType;

public final class MapTypeViewModel extends ViewModel {
    public final MutableLiveData<MapType> selectedMapType = new MutableLiveData<>();

    public MapTypeViewModel() {
        this.selectedMapType.setValue(MapType.DEFAULT);
    }

    public final void setSelectedMapType(MapType mapType) {
        this.selectedMapType.setValue(mapType);
    }
}
