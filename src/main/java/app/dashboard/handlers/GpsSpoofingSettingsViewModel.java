/*
 * Reads device settings into three LiveData flags: whether developer options are on, whether mock
 * location is allowed, and whether both are true. The constructor runs refreshSettings once. The
 * method is public so it can be run again, since nothing here watches for changes to the settings.
 */
package app.dashboard.handlers;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import androidx.lifecycle.MutableLiveData;

import app.common.BaseViewModel;
import app.location3.MockLocationUtil;
import kotlin.jvm.internal.Intrinsics;

public final class GpsSpoofingSettingsViewModel extends BaseViewModel {
  public final MutableLiveData<Boolean> developerOptionsEnabled;
  public final MutableLiveData<Boolean> gpsSpoofingEnabled;
  public final MutableLiveData<Boolean> mockLocationEnabled;
  public Application application;

  public GpsSpoofingSettingsViewModel(Application app) {
    super(app);
    Intrinsics.checkNotNullParameter(app, "app");
    application = app;
    developerOptionsEnabled = new MutableLiveData<Boolean>();
    mockLocationEnabled = new MutableLiveData<Boolean>();
    gpsSpoofingEnabled = new MutableLiveData<Boolean>();
    refreshSettings();
  }

  /**
   * LiveData.setValue must be called on the main thread, so this method, and the constructor that
   * calls it, must run there.
   */
  public final void refreshSettings() {
    Context context = application;
    Intrinsics.checkNotNullParameter(context, "mContext");
    ContentResolver contentResolver = context.getContentResolver();
    // Read from the global settings table with a default of 0, so a missing key, like any value
    // other than 1, counts as off.
    developerOptionsEnabled.setValue(Settings.Global.getInt(contentResolver, "development_settings_enabled", 0) == 1);
    mockLocationEnabled.setValue(MockLocationUtil.isMockLocationEnabled(application));
    // Spoofing is possible only when both developer options and mock location are on
    final boolean spoofingEnabled;
    Boolean value = developerOptionsEnabled.getValue();
    // getValue returns what setValue just stored, so these checks hold. For example, developer
    // options on but mock location off takes the inner else branch and stores false.
    Intrinsics.checkNotNull(value);
    if (value) {
      value = mockLocationEnabled.getValue();
      Intrinsics.checkNotNull(value);
      if (value) {
        spoofingEnabled = true;
      } else {
        spoofingEnabled = false;
      }
    } else {
      spoofingEnabled = false;
    }
    gpsSpoofingEnabled.setValue(spoofingEnabled);
  }
}
