/*
 * On click, starts the open-source licenses menu activity from the Play services oss-licenses
 * library, building the intent with the fragment's current activity.
 */
package app.dashboard.handlers;

import android.content.Intent;
import android.view.View;

import com.miderel.fakegps.ui.dashboard.DashboardFragment;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

public final class OssLicensesClickListener implements View.OnClickListener {
  public final DashboardFragment fragment;

  public OssLicensesClickListener(DashboardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent(fragment.getActivity(), OssLicensesMenuActivity.class);
    fragment.startActivity(intent);
  }
}
