package app.fixedlocation;

import android.view.View;

import com.miderel.fakegps.ui.fixed.FixedModeFragment;

import app.coroutines.CoroutineLauncher;

import app.location2.FixedLocation;

/**
 * Save button handler. It acts on the view model's selected location as it stands when clicked.
 */
public final class SaveLocationClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        FixedModeViewModel viewModel = FixedModeFragment.getViewModel(this.holder);
        FixedLocation location = viewModel.selectedLocation;
        // Does nothing when no location is selected.
        if (location != null) {
            CoroutineLauncher.launch(viewModel.scope, null, 0, new ClearSelectedLocation(location, null, viewModel), 3, null);
        }
    }

    public SaveLocationClickListener(FixedModeFragment holder) {
        this.holder = holder;
    }

    public final FixedModeFragment holder;
}
