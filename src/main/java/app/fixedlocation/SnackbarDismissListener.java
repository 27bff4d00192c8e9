/*
 * Click listener that dismisses the one snackbar it was built with, whichever view was clicked.
 */
package app.fixedlocation;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarDismissListener implements View.OnClickListener {
   public SnackbarDismissListener(Snackbar snackbar) {
      this.snackbar = snackbar;
   }

   @Override
   public final void onClick(View it) {
      this.snackbar.dismiss();
   }

   public final Snackbar snackbar;

}
