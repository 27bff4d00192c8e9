/*
 * Function object that Java code passes where a one-argument Kotlin function is expected. Each
 * call fetches the fragment's view model, launches the deletion coroutine in its scope without
 * waiting for it, and returns Unit.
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
 * Callback given a location id. It launches DeleteSwipedLocation for that id in the view model's
 * scope.
 */
public final class DeleteSwipedLocationAction extends Lambda implements Function1 {
    @Override
    public Object invoke(Object idArg) {
        // The id arrives boxed. Any Number is narrowed to long, and anything else throws
        // ClassCastException.
        long locationId = ((Number) idArg).longValue();
        FixedModeViewModel viewModel = FixedModeFragment.getViewModel(this.fragment);
        BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteSwipedLocation(viewModel, locationId, null));
        return Unit.INSTANCE;
    }

    public DeleteSwipedLocationAction(FixedModeFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final FixedModeFragment fragment;
}
