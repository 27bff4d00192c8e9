package app.fixedlocation;

import android.view.View;

import com.miderel.fakegps.ui.fixed.FixedModeFragment;

import app.coroutines.CoroutineLauncher;

import app.location2.FixedLocation;

/**
 * Undo button handler. It acts on the view model's deleted location as it stands when clicked.
 */
public final class UndoDeleteClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        FixedModeViewModel viewModel = FixedModeFragment.getViewModel(this.holder);
        FixedLocation location = viewModel.deletedLocation;
        // Does nothing when no deleted location is held.
        if (location != null) {
            CoroutineLauncher.launch(viewModel.scope, null, 0, new RestoreDeletedLocation(location, null, viewModel), 3, null);
        }
    }

    public UndoDeleteClickListener(FixedModeFragment holder) {
        this.holder = holder;
    }

    public final FixedModeFragment holder;
}
