/*
 * Exposes one fixed version string as read-only LiveData, filled in the constructor so the value
 * is already there when the first observer attaches.
 */
package app.dashboard.handlers;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.common.BaseViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class AppVersionViewModel extends BaseViewModel {
  public final LiveData<String> versionLiveData;

  public AppVersionViewModel(Application app) {
    super(app);
    Intrinsics.checkNotNullParameter(app, "app");
    final var versionData = new MutableLiveData<String>();
    versionData.setValue("4.1.25");
    versionLiveData = versionData;
  }
}
