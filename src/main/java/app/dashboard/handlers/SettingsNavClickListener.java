/*
 * Navigates to the settings destination using the NavController found from the clicked view. One
 * shared stateless INSTANCE serves every view.
 */
package app.dashboard.handlers;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.miderel.fakegps.R;

public final class SettingsNavClickListener implements View.OnClickListener {
  public static final SettingsNavClickListener INSTANCE = new SettingsNavClickListener();

  @Override
  public final void onClick(View v) {
    NavController navController = Navigation.findNavController(v);
    navController.navigate(R.id.settings);
  }
}
