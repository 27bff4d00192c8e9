/*
 * Guides the user through turning on developer options and mock locations, and shows the status of
 * each step. onCreate binds the views and points the two cards at system settings screens.
 * refreshStatus runs on every onResume and rechecks both conditions, so the screen updates when
 * the user comes back from those settings. The two flags hold the result of the last check. When
 * both are true, an all-set layout replaces the scroll view of steps.
 */
package com.miderel.fakegps.ui.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.miderel.fakegps.R;
import com.miderel.fakegps.util.AppUtils;

/**
 * 使用说明界面
 */
public class InstructionActivity extends AppCompatActivity {
    TextView developerOptionsDesc;
    TextView mockDesc;
    CardView developerOptionsButton;
    CardView aboutPhoneButton;
    LinearLayout allSetLayout;
    ScrollView scrollView;

    /**
     * 是否打开了开发者模式
     */
    boolean developerOptionsEnabled = false;
    /**
     * 是否打开了模拟位置
     */
    boolean mockEnabled = false;

    /**
     * Opens the system device-information screen; its card is visible only while developer options
     * are off.
     */
    private void openDeviceInfoSettings(final View view) { startActivity(new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS)); }

    /**
     * Opens the system developer options screen; its card is hidden once AppUtils reports mock
     * locations as enabled.
     */
    private void openDeveloperSettings(final View view) { startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)); }

    private void refreshStatus() {
        final int apiVer = Build.VERSION.SDK_INT;

        // Reads the global developer-options setting with a default of 0, so a missing value
        // counts as off and only 1 counts as on.
        if (Settings.Secure.getInt(this.getContentResolver(), "development_settings_enabled", 0) == 1) {
            //设置了开发者选项
            developerOptionsEnabled = true;
            aboutPhoneButton.setVisibility(View.GONE);
            developerOptionsDesc.setText(getString(R.string.instructions_step_1_desc_enabled));
        } else {
            //未设置开发者选项
            developerOptionsEnabled = false;
            aboutPhoneButton.setVisibility(View.VISIBLE);
            developerOptionsDesc.setText(getString(R.string.instructions_step_1_desc_disabled));
        }

        String mockText;
        if (AppUtils.isMockLocationEnabled(this)) {
            //设置了模拟位置
            mockEnabled = true;
            mockDesc.setText(getString(R.string.instructions_step_2_desc_enabled));
            developerOptionsButton.setVisibility(View.GONE);
        } else {
            //未设置模拟位置
            mockEnabled = false;
            // The disabled message is built from a header, a middle part chosen by API level (23
            // and above versus older) and a footer.
            mockText = getString(R.string.instructions_step_2_desc_disabled_header);
            if (Build.VERSION.SDK_INT >= 23) {
                mockText += getString(R.string.instructions_step_2_desc_disabled_after_m);
            } else {
                mockText += getString(R.string.instructions_step_2_desc_disabled_pre_m);
            }
            mockText += getString(R.string.instructions_step_2_desc_disabled_footer);
            mockDesc.setText(mockText);
            developerOptionsButton.setVisibility(View.VISIBLE);
        }

        // Both checks must pass for the steps to be replaced by the all-set layout; otherwise the
        // steps stay visible and the all-set layout is hidden.
        if (developerOptionsEnabled & mockEnabled) {
            scrollView.setVisibility(View.GONE);
            allSetLayout.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            allSetLayout.setVisibility(View.GONE);
        }
    }

    private void returnToMain() {
        AppUtils.openActivity(this, MainActivity.class);
        finish();
    }

    @Override
    public void onBackPressed() { returnToMain(); }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.instructionToolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.drawer_instructions));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        developerOptionsDesc = (TextView) findViewById(R.id.instructionDeveloperOptionsDesc);
        mockDesc = (TextView) findViewById(R.id.instructionMockDesc);

        developerOptionsButton = (CardView) findViewById(R.id.instructionsDevOptionsBtn);
        aboutPhoneButton = (CardView) findViewById(R.id.instructionsAboutPhoneBtn);

        allSetLayout = (LinearLayout) findViewById(R.id.instructionAllSet);
        scrollView = (ScrollView) findViewById(R.id.instructionsScrollView);

        developerOptionsButton.setOnClickListener(view -> openDeveloperSettings(view));

        aboutPhoneButton.setOnClickListener(view -> openDeviceInfoSettings(view));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.empty, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                returnToMain();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs after onCreate has bound the views, and again on each return from the settings screens
     * that the cards open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshStatus();
    }
}
