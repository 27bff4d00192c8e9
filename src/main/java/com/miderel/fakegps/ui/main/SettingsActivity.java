/*
 * Hosts SettingsFragment in R.id.settingContent under a toolbar titled with
 * R.string.drawer_setting.
 */
package com.miderel.fakegps.ui.main;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.c;
import androidx.appcompat.widget.Toolbar;

import com.miderel.fakegps.R;
import com.miderel.fakegps.util.AppUtils;

public class SettingsActivity extends c {
    /**
     * Starts MainActivity explicitly and finishes, so back and toolbar navigation both land on
     * MainActivity.
     */
    private void goBackToMain() {
        AppUtils.startActivity(this, MainActivity.class);
        finish();
    }

    @Override
    public void onBackPressed() {
        goBackToMain();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        a((Toolbar) findViewById(R.id.settingToolbar));
        if (a() != null) {
            a().a(getString(R.string.drawer_setting));
            a().a(true);
        }
        j().a().b(R.id.settingContent, new SettingsFragment()).b();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.empty, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Items other than id 16908332 go to the default handling.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        goBackToMain();
        return true;
    }
}
