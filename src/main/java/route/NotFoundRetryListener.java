/*
 * Each click launches a new FindRouteCoroutine for the screen's view model on its UI scope and
 * returns at once.
 */
package route;

import android.view.View;

import com.miderel.fakegps.ui.route.AddRouteOnMapActivity;

import ui.route.AddRouteViewModel;
import ui.route.FindRouteCoroutine;

/**
 * Retry of the not-found dialog: asks the directions service again for the same stops. The finding
 * dialog then takes the place of this one.
 */
public final class NotFoundRetryListener implements View.OnClickListener {
    public final AddRouteOnMapActivity activity;

    public NotFoundRetryListener(AddRouteOnMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AddRouteViewModel viewModel = this.activity.getViewModel();
        // Default start schedules the coroutine right away; the lambda ignores its scope and
        // passes only the continuation to run, and repeated taps each launch a search of their
        // own.
        kotlinx.coroutines.BuildersKt.launch(viewModel.getUiScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new FindRouteCoroutine(viewModel).run(continuation));
    }
}
