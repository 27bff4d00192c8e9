package app.fixedlocation;

import android.view.View;

import com.miderel.fakegps.ui.fixed.FixedModeFragment;


import app.location2.FixedLocation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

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
            BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearSelectedLocation(location, null, viewModel));
        }
    }

    public SaveLocationClickListener(FixedModeFragment holder) {
        this.holder = holder;
    }

    public final FixedModeFragment holder;
}
