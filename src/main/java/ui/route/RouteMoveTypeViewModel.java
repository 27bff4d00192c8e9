/*
 * Holds the move type selected on the route screen as live data, starting at DRIVING. setMoveType
 * replaces it with setValue, so it must be called on the main thread.
 */
package ui.route;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import model.MoveType;

public final
class RouteMoveTypeViewModel extends ViewModel {
    public final MutableLiveData<MoveType> moveType = new MutableLiveData<>();

    public
    RouteMoveTypeViewModel() {
        this.moveType.setValue(MoveType.DRIVING);
    }

    public final void setMoveType(MoveType moveType) {
        this.moveType.setValue(moveType);
    }
}
