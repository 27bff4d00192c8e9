package app.fixedlocation;

import com.miderel.fakegps.ui.fixed.FixedModeFragment;

import app.coroutines.CoroutineLauncher;

import kotlin.jvm.functions.Function1;

import app.jvm.LambdaBase;

import app.core.FixedMarkerResult;

/**
 * Click callback. It launches UpdateSelectedLocation for the id.
 */
public final class SelectLocationAction extends LambdaBase implements Function1 {
    @Override
    public Object invoke(Object idArg) {
        long clickId = ((Number) idArg).longValue();
        FixedModeViewModel viewModel = FixedModeFragment.getViewModel(this.fragment);
        CoroutineLauncher.launch(viewModel.scope, null, 0, new UpdateSelectedLocation(viewModel, clickId, null), 3, null);
        return FixedMarkerResult.INSTANCE;
    }

    public SelectLocationAction(FixedModeFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final FixedModeFragment fragment;
}
