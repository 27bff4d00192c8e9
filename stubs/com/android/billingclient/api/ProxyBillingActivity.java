// Stand-in for the Play Billing purchase activity: a plain Activity. The billing stand-in answers
// unpaid, so no buy intent ever reaches it; the app only names it in an Intent.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
