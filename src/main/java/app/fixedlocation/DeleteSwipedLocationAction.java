package app.fixedlocation;

import com.miderel.fakegps.ui.fixed.FixedModeFragment;

import app.coroutines.CoroutineLauncher;

import kotlin.jvm.functions.Function1;

import app.jvm.LambdaBase;

import app.core.FixedMarkerResult;

/**
 * Callback given a location id. It launches DeleteSwipedLocation for that id in the view model's
 * scope.
 */
public final class DeleteSwipedLocationAction extends LambdaBase implements Function1 {
    @Override
    public Object invoke(Object idArg) {
        long locationId = ((Number) idArg).longValue();
        FixedModeViewModel viewModel = FixedModeFragment.getViewModel(this.fragment);
        CoroutineLauncher.launch(viewModel.scope, null, 0, new DeleteSwipedLocation(viewModel, locationId, null), 3, null);
        return FixedMarkerResult.INSTANCE;
    }

    public DeleteSwipedLocationAction(FixedModeFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final FixedModeFragment fragment;
}
