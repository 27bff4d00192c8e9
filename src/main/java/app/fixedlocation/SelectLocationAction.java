/*
 * Function object called with a clicked location's id. Each call fetches the fragment's view
 * model, launches UpdateSelectedLocation in its scope without waiting for it, and returns Unit.
 */
package app.fixedlocation;

import com.miderel.fakegps.ui.fixed.FixedModeFragment;


import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Click callback. It launches UpdateSelectedLocation for the id.
 */
public final class SelectLocationAction extends Lambda implements Function1 {
    @Override
    public Object invoke(Object idArg) {
        // The boxed id may be any Number and is narrowed to long. A non-Number throws
        // ClassCastException.
        long clickId = ((Number) idArg).longValue();
        FixedModeViewModel viewModel = FixedModeFragment.getViewModel(this.fragment);
        BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateSelectedLocation(viewModel, clickId, null));
        return Unit.INSTANCE;
    }

    public SelectLocationAction(FixedModeFragment fragment) {
        // Arity 1 tells Lambda that this is a one-argument function.
        super(1);
        this.fragment = fragment;
    }

    public final FixedModeFragment fragment;
}
