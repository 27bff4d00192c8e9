/*
 * Connects the Undo button to RestoreDeletedLocation. The view model is looked up through the
 * fragment on each click. The restore runs in the view model's scope, so clearing the view model
 * cancels it.
 */
package app.fixedlocation;

import android.view.View;

import com.miderel.fakegps.ui.fixed.FixedModeFragment;


import app.location2.FixedLocation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Undo button handler. It acts on the view model's deleted location as it stands when clicked.
 */
public final class UndoDeleteClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        FixedModeViewModel viewModel = FixedModeFragment.getViewModel(this.holder);
        // The location is copied to a local so that the null check and the launch use the same
        // object.
        FixedLocation location = viewModel.deletedLocation;
        // Does nothing when no deleted location is held.
        if (location != null) {
            BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RestoreDeletedLocation(location, null, viewModel));
        }
    }

    public UndoDeleteClickListener(FixedModeFragment holder) {
        this.holder = holder;
    }

    public final FixedModeFragment holder;
}
