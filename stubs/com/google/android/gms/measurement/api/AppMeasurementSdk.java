// Stand-in for the Firebase measurement SDK handle: nothing is measured here. The app only names the
// type (a constructor parameter in app.util.AppUtils), so it has no members.
package com.google.android.gms.measurement.api;

public final class AppMeasurementSdk {
    private AppMeasurementSdk() {
    }
}
