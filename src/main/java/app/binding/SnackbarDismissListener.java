/*
 * Click listener that dismisses the snackbar it was given at construction; the clicked view is
 * ignored, so any view can be wired to it.
 */
package app.binding;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarDismissListener implements View.OnClickListener {
    public final Snackbar snackbar;

    public SnackbarDismissListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        this.snackbar.dismiss();
    }
}
