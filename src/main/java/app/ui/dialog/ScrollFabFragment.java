/*
 * Base fragment that tracks the last dialog it showed and dismisses it whenever it shows a mode
 * description, a mock-location error or an another-service error, and again on destroy. It also
 * listens to an app bar's offset. Once the bar has collapsed by 20 percent or more, it shrinks the
 * subclass-supplied FAB, and it grows the FAB back below that. Subclasses supply the FAB through
 * getFab and can free their views in releaseViews, which runs after the view is destroyed.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.miderel.fakegps.R;
import com.miderel.fakegps.service.FixedModeService;
import com.miderel.fakegps.service.RouteModeService;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.jvm.internal.Intrinsics;

import app.databinding.DialogBinding;

import kotlin.jvm.functions.Function2;

import app.location3.UiHelper;

import app.mapui.ServiceModeViewModel;

import model.FakeGpsMode;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * Base fragment hosting scroll-aware FAB and error dialogs.
 */
public abstract class ScrollFabFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener {
    /**
     * The most recently shown dialog; each show method dismisses it before or while replacing it.
     */
    public AlertDialog dialog;
    /**
     * Cached from the first offset callback; while the bar reports a range of 0 it is re-read on
     * every callback.
     */
    public int totalScrollRange;
    /**
     * Remembers the FAB state so each shrink or grow animation starts only when the threshold is
     * crossed, not on every offset event.
     */
    public boolean fabHidden;

    /**
     * Hook for subclasses, called from onDestroyView; the base does nothing.
     */
    public void releaseViews() { }

    public abstract FloatingActionButton getFab();

    public final void showModeDescription(FakeGpsMode mode) {
        // Any dismiss exception is swallowed so a stale dialog cannot stop the new one from
        // showing.
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }

        // The layout is inflated with the builder's context so it takes the CustomDialogStyle
        // theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.CustomDialogStyle);
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(builder.getContext()),
                R.layout.dialog_mode_description,
                null,
                false
        );

        Intrinsics.checkNotNullExpressionValue(binding,
                "DataBindingUtil.inflate(\u2026          false\n        )");

        DialogBinding dialogBinding = (DialogBinding) binding;

        // get model
        ViewModel model = new ViewModelProvider(this).get(ServiceModeViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model,
                "ViewModelProvider(this).\u2026nfoViewModel::class.java)");
        // The view model is scoped to this fragment, so repeated calls reuse one instance and just
        // overwrite the selected mode.
        ServiceModeViewModel infoUpdates = (ServiceModeViewModel) model;
        infoUpdates.selectedServiceMode.setValue(mode);
        dialogBinding.setViewModel(infoUpdates);
        // Lets the binding observe LiveData in the view model while this fragment's lifecycle is
        // active.
        dialogBinding.setLifecycleOwner(this);

        dialogBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Reads the field at click time, so the button closes whatever dialog is current
                // then.
                AlertDialog current = dialog;
                if (current != null) {
                    current.dismiss();
                }
            }
        });

        builder.setView(dialogBinding.getRoot());
        dialog = builder.setCancelable(true).create();
        if (dialog != null) {
            dialog.show();
        }
    }

    public final void showMockLocationError() {
        final MockErrorListener listener = new MockErrorListener();
        if (dialog != null) {
            dialog.dismiss();
        }
        // Yes runs MockErrorListener, which navigates to the instructions screen; No only
        // dismisses.
        dialog = UiHelper.showTwoButtonDialog(
                requireActivity(),
                getString(R.string.dlg_error_mock_title),
                getString(R.string.dlg_error_mock_message),
                getString(R.string.btn_yes),
                getString(R.string.btn_no),
                listener,
                DismissDialogListener.instance
        );
    }

    public final void showAnotherServiceError() {
        String title = getString(R.string.dlg_error_another_service_running_title);
        Intrinsics.checkNotNullExpressionValue(title,
                "getString(R.string.dlg_e\u2026er_service_running_title)");

        // Fixed mode is checked first, then route; if neither flag is set, the joystick message is
        // used.
        String message = this.getString(FixedModeService.isRunning
                ? R.string.dlg_error_another_service_running_message_fixed
                : RouteModeService.isRunning
                ? R.string.dlg_error_another_service_running_message_route
                : R.string.dlg_error_another_service_running_message_joystick);

        Intrinsics.checkNotNullExpressionValue(message,
                "when {\n            isFix\u2026)\n            }\n        }");

        Context context = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
        // Not cancelable, so only the OK button closes it.
        dialogBuilder.setMessage(message).setCancelable(false)
                .setPositiveButton(context.getString(R.string.btn_ok),
                        UiHelper.DismissListener.INSTANCE);
        AlertDialog created = dialogBuilder.create();
        Intrinsics.checkNotNullExpressionValue(created, "dialogBuilder.create()");
        created.setTitle(title);
        created.show();
        // The new dialog is shown before the old one is dismissed, and only then replaces it in
        // the field.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = created;
    }

    @Override
    public void onDestroy() {
        // Any exception is ignored, so super.onDestroy always runs.
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass has torn down the view.
        releaseViews();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The range is fetched once and reused; a fetched value of 0 is fetched again on the next
        // callback.
        if (totalScrollRange == 0) {
            Intrinsics.checkNotNull(appBarLayout);
            totalScrollRange = appBarLayout.getTotalScrollRange();
        }

        // Offset is zero or negative while collapsing. For example, offset -60 with range 200
        // gives 30, which hides the FAB.
        // An app bar with nothing to scroll counts as not scrolled.
        int currentScrollPercentage = totalScrollRange == 0 ? 0 : Math.abs(offset) * 100 / totalScrollRange;
        // Both branches use the same 20 percent threshold, and fabHidden makes each one fire once
        // per crossing.
        if (currentScrollPercentage >= 20 && !fabHidden) {
            this.fabHidden = true;
            ViewCompat.animate(getFab()).scaleY(0.0F).scaleX(0.0F).start();
            // It is also made unclickable so the shrunk button cannot be tapped.
            getFab().setClickable(false);
        }

        if (currentScrollPercentage < 20 && fabHidden) {
            this.fabHidden = false;
            ViewCompat.animate(getFab()).scaleY(1.0F).scaleX(1.0F).start();
            getFab().setClickable(true);
        }
    }

    /**
     * An inner class so it can reach the enclosing fragment's activity for navigation.
     */
    private final class MockErrorListener extends Lambda implements Function2 {
        MockErrorListener() {
            super(2);
        }

        @Override
        public Object invoke(Object dialog, Object which) {
            DialogInterface dlg = (DialogInterface) dialog;
            Intrinsics.checkNotNullParameter(dlg, "dlg");
            // Looks up the controller through the activity's nav_host_fragment, then opens the
            // instructions destination before the dialog is dismissed.
            Navigation.findNavController(ScrollFabFragment.this.requireActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.instructions);
            dlg.dismiss();
            return Unit.INSTANCE;
        }
    }

}
