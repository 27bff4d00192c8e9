/*
 * Navigates to the faq destination using the NavController found from the clicked view. A single
 * shared INSTANCE serves every view because it holds no state.
 */
package app.dashboard.handlers;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.miderel.fakegps.R;

public final class FaqNavClickListener implements View.OnClickListener {
  public static final FaqNavClickListener INSTANCE = new FaqNavClickListener();

  @Override
  public final void onClick(View v) {
    NavController navController = Navigation.findNavController(v);
    navController.navigate(R.id.faq);
  }
}
