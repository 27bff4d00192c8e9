/*
 * Function object called with a swiped location's id. Each call looks up the fragment's view
 * model, launches UpdateSwipedToShowLocation in that scope without waiting, and returns Unit.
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
 * Callback given a location id. It launches UpdateSwipedToShowLocation for that id in the view
 * model's scope.
 */
public final class ShowSwipedLocationAction extends Lambda implements Function1 {
    @Override
    public Object invoke(Object idArg) {
        // The id arrives boxed. Any Number works and is narrowed to long.
        long locationId = ((Number) idArg).longValue();
        FixedModeViewModel viewModel = FixedModeFragment.getViewModel(this.fragment);
        BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateSwipedToShowLocation(viewModel, locationId, null));
        return Unit.INSTANCE;
    }

    public ShowSwipedLocationAction(FixedModeFragment fragment) {
        // Arity 1, matching Function1.
        super(1);
        this.fragment = fragment;
    }

    public final FixedModeFragment fragment;
}
