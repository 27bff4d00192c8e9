/*
 * Hosts the app's preference screen inside a toolbar activity. onCreate binds a BillingViewModel
 * to the layout, places SettingsFragment in the settings container, and keeps a no-op observer on
 * purchases. The nested fragment loads the preferences from XML and attaches listeners. The theme
 * preference applies night mode at once. The notification entry opens the system notification
 * settings with extras chosen by API level. Three service-related options each show a restart
 * snackbar while their service is running.
 */
package com.miderel.fakegps.ui.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.miderel.fakegps.R;
import com.miderel.fakegps.service.FixedModeService;
import com.miderel.fakegps.service.JoystickModeService;
import com.miderel.fakegps.service.RouteModeService;

import app.common.BaseActivity;
import app.common.BillingViewModel;
import app.databinding.SettingsBaseBinding;
import app.location3.UiHelper;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsActivity extends BaseActivity {

    /**
     * Set in onCreate from activity_settings and not read after onCreate.
     */
    public SettingsBaseBinding binding;
    /**
     * Activity-scoped BillingViewModel, given to the layout and observed only through
     * NoOpObserver.
     */
    public BillingViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
        Intrinsics.checkNotNullExpressionValue(dataBinding, "DataBindingUtil.setConte…layout.activity_settings)");
        // The cast requires activity_settings to generate a SettingsBaseBinding.
        this.binding = (SettingsBaseBinding)dataBinding;
        ViewModel vm = (new ViewModelProvider(this)).get(BillingViewModel.class);
        Intrinsics.checkNotNullExpressionValue(vm, "ViewModelProvider(this).…(AdViewModel::class.java)");
        final BillingViewModel billingViewModel = this.viewModel = (BillingViewModel)vm;
        SettingsBaseBinding settingsBinding = this.binding;
        if (settingsBinding != null) {
            settingsBinding.setViewModel(billingViewModel);
            settingsBinding = this.binding;
            if (settingsBinding != null) {
                settingsBinding.setLifecycleOwner(this);
                // replace, rather than add, swaps out any fragment already in the container, so
                // recreation does not stack two. commit is asynchronous, so the fragment is
                // attached after onCreate returns.
                this.getSupportFragmentManager().beginTransaction().replace(R.id.settings, new SettingsFragment()).commit();
                settingsBinding = this.binding;
                if (settingsBinding != null) {
                    this.setSupportActionBar(settingsBinding.settingsToolbar);
                    ActionBar actionBar = this.getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.setDisplayHomeAsUpEnabled(true);
                    }

                    BillingViewModel currentViewModel = this.viewModel;
                    if (currentViewModel != null) {
                        // The observer throws the values away. Still, having an active observer
                        // keeps the purchases LiveData active while this activity is started.
                        currentViewModel.getPurchases().observe(this, NoOpObserver.INSTANCE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        if (menuItem.getItemId() == android.R.id.home) {
            // The up arrow closes the screen, and super still decides the returned value.
            this.finish();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Public and static with no outer reference, so the framework can recreate it through its
     * no-argument constructor after a configuration change.
     */
    public static final class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Inflates R.xml.preferences under rootKey. The lookups below only find preferences
            // that this XML defines.
            this.setPreferencesFromResource(R.xml.preferences, rootKey);
            Context context = this.getContext();
            // Looked up by the key_app_theme string. If the preference is missing, the result is
            // null and no theme listener is attached.
            ListPreference themePreference = (ListPreference) this.findPreference(String.valueOf(context != null
                    ? context.getString(R.string.key_app_theme) : null));
            if (themePreference != null) {
                themePreference.setOnPreferenceChangeListener((new Preference.OnPreferenceChangeListener() {
                    @Override
                    public final boolean onPreferenceChange(Preference preference, Object newValue) {
                        // The stored value must be an integer string. For example, "2" calls
                        // applyNightMode(2). A non-numeric value throws NumberFormatException.
                        UiHelper.applyNightMode(Integer.parseInt(newValue.toString()));
                        // Only on API 23 is ThemeChangeRunnable.INSTANCE posted to the main
                        // looper, to run 1000 ms later. On other levels nothing is scheduled.
                        if (Build.VERSION.SDK_INT == 23) {
                            (new Handler(Looper.getMainLooper())).postDelayed(ThemeChangeRunnable.INSTANCE, 1000L);
                        }

                        // Returning true lets the preference store newValue.
                        return true;
                    }
                }));
            }

            Preference notificationPreference = this.findPreference(this.getString(R.string.key_manage_notification));
            if (notificationPreference != null) {
                notificationPreference.setOnPreferenceClickListener((new Preference.OnPreferenceClickListener() {
                    @Override
                    public final boolean onPreferenceClick(Preference it) {
                        // A fragment without a context is detached. It then returns false and
                        // opens nothing.
                        if (SettingsFragment.this.getContext() != null) {
                            Context context = requireContext();
                            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");

                            Intent intent;
                            // From API 26 the package goes in the
                            // android.provider.extra.APP_PACKAGE extra, with
                            // FLAG_ACTIVITY_NEW_TASK. Below 26 it uses the app_package and app_uid
                            // extras, the second taken from the application's uid.
                            if (Build.VERSION.SDK_INT >= 26) {
                                intent = (new Intent("android.settings.APP_NOTIFICATION_SETTINGS")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                                Intrinsics.checkNotNullExpressionValue(intent, "Intent(Settings.ACTION_A…AGE, context.packageName)");
                            } else {
                                intent = (new Intent("android.settings.APP_NOTIFICATION_SETTINGS")).putExtra("app_package", context.getPackageName()).putExtra("app_uid",
                                        context.getApplicationInfo().uid);
                            }

                            // The intent is started with requireContext(), which is non-null here
                            // because getContext() was just checked.
                            context.startActivity(intent);
                            return true;
                        } else {
                            return false;
                        }
                    }
                }));
            }
            Preference altitudePreference = this.findPreference(this.getString(R.string.key_fixed_use_altitude));
            if (altitudePreference != null) {
                altitudePreference.setOnPreferenceClickListener((new Preference.OnPreferenceClickListener() {
                    @Override
                    public final boolean onPreferenceClick(Preference it) {
                        // FixedModeService.isRunning is read when the click happens. The snackbar,
                        // shown on the window's root view, only informs the user and restarts
                        // nothing. No message appears when the service is stopped.
                        if (FixedModeService.isRunning) {
                            View view = SettingsFragment.this.requireView();
                            Intrinsics.checkNotNullExpressionValue(view, "requireView()");
                            View rootView = view.getRootView();
                            String message = SettingsFragment.this.getString(R.string.restart_for_changes_fixed);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.restart_for_changes_fixed)");
                            UiHelper.showSnackbar(rootView, message);
                        }

                        // Returning true reports the click as handled, whether or not the snackbar
                        // was shown.
                        return true;
                    }
                }));
            }

            Preference routeBearingPreference = this.findPreference(this.getString(R.string.key_route_bearing));
            if (routeBearingPreference != null) {
                routeBearingPreference.setOnPreferenceClickListener((new Preference.OnPreferenceClickListener() {
                    @Override
                    public final boolean onPreferenceClick(Preference it) {
                        // Same pattern, gated on RouteModeService.isRunning with the route restart
                        // message.
                        if (RouteModeService.isRunning) {
                            View view = SettingsFragment.this.requireView();
                            Intrinsics.checkNotNullExpressionValue(view, "requireView()");
                            View rootView = view.getRootView();
                            String message = SettingsFragment.this.getString(R.string.restart_for_changes_route);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.restart_for_changes_route)");
                            UiHelper.showSnackbar(rootView, message);
                        }

                        return true;
                    }
                }));
            }

            Preference joystickBearingPreference = this.findPreference(this.getString(R.string.key_joystick_bearing));
            if (joystickBearingPreference != null) {
                joystickBearingPreference.setOnPreferenceClickListener((new Preference.OnPreferenceClickListener() {
                    @Override
                    public final boolean onPreferenceClick(Preference it) {
                        // Same pattern again, gated on JoystickModeService.isRunning with the
                        // joystick restart message.
                        if (JoystickModeService.isRunning) {
                            View view = SettingsFragment.this.requireView();
                            Intrinsics.checkNotNullExpressionValue(view, "requireView()");
                            View rootView = view.getRootView();
                            String message = SettingsFragment.this.getString(R.string.restart_for_changes_joystick);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.restart_for_changes_joystick)");
                            UiHelper.showSnackbar(rootView, message);
                        }

                        return true;
                    }
                }));
            }

        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }

        public static final int DEFAULT_INDEX = 0;
    }
}
