// Stand-in for the open-source licences screen of play-services-oss-licenses: a plain Activity; the
// app only starts it by class.
package com.google.android.gms.oss.licenses;

import android.app.Activity;

public class OssLicensesMenuActivity extends Activity {
}
