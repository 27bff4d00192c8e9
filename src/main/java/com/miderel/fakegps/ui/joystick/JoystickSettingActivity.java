/*
 * Lets the user view and change joystick settings: size, opacity, altitude and, below API 24, the
 * joystick's screen location. Each setting is a card that shows its current value. onCreate copies
 * the stored values from AppPreferences (and the location from AppPrefs) into the text views, then
 * wires each card to a dialog. Each dialog callback saves the choice, updates the matching text
 * view and calls AppUtils.onSettingSaved. Typed input passes the static validators before the save
 * methods parse it. Back and the toolbar's up arrow both open MainActivity and finish this screen,
 * and onDestroy empties the banner container.
 */
package com.miderel.fakegps.ui.joystick;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.dialogs.core.ChoiceDialog;
import com.dialogs.core.TextInputDialog;
import com.miderel.fakegps.R;
import com.miderel.fakegps.data.AppPreferences;
import com.miderel.fakegps.model.types.JoystickLocation;
import com.miderel.fakegps.model.types.JoystickSize;
import com.miderel.fakegps.util.AdLoader;
import com.miderel.fakegps.util.AppPrefs;
import com.miderel.fakegps.util.AppUtils;
import com.miderel.fakegps.util.SnackbarUtils;
import com.miderel.fakegps.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 摇杆设置界面
 */
public class JoystickSettingActivity extends AppCompatActivity {
    /**
     * 宿主activity
     */
    private AppCompatActivity hostActivity;
    /**
     * Container for the banner: hidden in onCreate, filled only for users who are not ad-free, and
     * emptied and set to null in onDestroy.
     */
    private LinearLayout adViewWrapper;

    /**
     * 应用尺寸大小
     */
    private void applySize(final AppPreferences sharedPreferences, final TextView textView, final int which, final String text) {
        // which is the position in the list built by showSizeDialog (0 small, 1 normal, 2 large),
        // so that order and JoystickSize.fromIndex must agree; the shown label is rebuilt from the
        // enum rather than taken from the passed text.
        sharedPreferences.setJoystickSize(JoystickSize.fromIndex(which));
        textView.setText(JoystickSize.getLabel(JoystickSettingActivity.this, JoystickSize.fromIndex(which)));
        AppUtils.onSettingSaved(hostActivity);
    }

    // Alt.
    private void showAltitudeDialog(final AppPreferences sharedPreferences, final TextView joystickAltitudeText, final View view) {
        // The filter runs each input through isValidAltitude, and the confirm callback passes the
        // entered string to saveAltitude, which parses it again.
        new TextInputDialog(JoystickSettingActivity.this, R.style.JoystickEditTextTintTheme)
                .setHeaderColor(R.color.colorPrimaryJoystick)
                .setTitle(getString(R.string.altitude))
                .setMessage(getString(R.string.altitude_description))
                .setIcon(R.drawable.ic_altitude)
                .setInputFilter(getString(R.string.altitude_filter),
                        input -> isValidAltitude(input.toString()))

                .setConfirmButton(android.R.string.ok,
                        input -> saveAltitude(sharedPreferences, joystickAltitudeText, input))

                .show();
    }

    /**
     * 对输入的海拔高度文本进行解析并保存
     */
    private void saveAltitude(final AppPreferences sharedPreferences, TextView joystickAltitudeText,
                              final String altitude) {
        // Double.valueOf throws on text that is not a number, so this depends on the input having
        // passed the altitude filter; the text view then shows the string exactly as typed, e.g.
        // "120.50", not a reformatted double.
        final boolean isSaved = sharedPreferences.setAltitude(Double.valueOf(altitude));
        if (isSaved) {
            joystickAltitudeText.setText(altitude);
            AppUtils.onSettingSaved(hostActivity);
        } else {
            // On a failed save the text view keeps its previous value and a snackbar appears in
            // this screen's coordinator layout.
            SnackbarUtils.showSnackbar(hostActivity, getString(R.string.error_unsuccessful_saving), R.id.joystickSettingCoordinator);
        }
    }

    /**
     * 判断海拔高度是否合法
     */
    private static boolean isValidAltitude(final String altitude) {
        boolean isValid = false;
        try {
            // Accepts decimal text in the inclusive range -413 to 29029: "-413" and "29029" pass,
            // "29029.5" fails the bound check, "abc" throws and yields false, and "NaN" parses but
            // fails both comparisons.
            final double input = Double.valueOf(altitude);
            if ((input >= -413) && (input <= 29029)) {
                isValid = true;
            }
        } catch (NumberFormatException e) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * 展示输入摇杆透明度的dialog
     */
    private void showOpacityDialog(final AppPreferences sharedPreferences, final TextView joystickOpacityText, final View view) {
        new TextInputDialog(JoystickSettingActivity.this, R.style.JoystickEditTextTintTheme)
                .setHeaderColor(R.color.colorPrimaryJoystick)
                .setTitle(getString(R.string.joystick_opacity))
                .setMessage(getString(R.string.joystick_opacity_desc))
                .setIcon(R.drawable.ic_opacity)
                .setInputFilter(getString(R.string.joystick_opacity_filter),
                        input -> isValidOpacity(input.toString()))

                .setConfirmButton(android.R.string.ok,
                        input -> saveOpacity(sharedPreferences, joystickOpacityText, input))

                .show();
    }

    /**
     * 保存透明度
     */
    private void saveOpacity(final AppPreferences sharedPreferences, TextView joystickOpacityText,
                             final String opacity) {
        // Integer.valueOf rejects decimals such as "50.5", so this relies on isValidOpacity having
        // accepted the text first.
        final boolean isSaved = sharedPreferences.setJoystickOpacity(Integer.valueOf(opacity));
        if (isSaved) {
            joystickOpacityText.setText(opacity);
            AppUtils.onSettingSaved(hostActivity);
        } else {
            SnackbarUtils.showSnackbar(hostActivity, getString(R.string.error_unsuccessful_saving), R.id.joystickSettingCoordinator);
        }
    }

    /**
     * 输入是否是合法的透明度
     */
    private static boolean isValidOpacity(final String opacity) {
        boolean isValid = false;
        try {
            // Only whole numbers from 10 to 100 inclusive pass: "10" is valid, "9" and "101" are
            // not, and "50.5" or an empty string throws NumberFormatException and yields false.
            final int input = Integer.valueOf(opacity);
            if ((input >= 10) && (input <= 100)) {
                isValid = true;
            }
        } catch (NumberFormatException e) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * 展示选择摇杆大小的dialog
     */
    private void showSizeDialog(final AppPreferences sharedPreferences, final TextView joystickSizeText, final View view) {
        // The order of this list defines the index handed back as which to applySize.
        final List<String> choices = new ArrayList<>();
        choices.add(JoystickSize.getLabel(this, JoystickSize.SMALL));
        choices.add(JoystickSize.getLabel(this, JoystickSize.NORMAL));
        choices.add(JoystickSize.getLabel(this, JoystickSize.LARGE));

        new ChoiceDialog(JoystickSettingActivity.this)
                .setHeaderColor(R.color.colorPrimaryJoystick)
                .setIcon(R.drawable.ic_size)
                .setTitle(getString(R.string.joystick_size))
                .setMessage(getString(R.string.joystick_size_desc))

                .setItems(choices, (which, text) ->
                        applySize(sharedPreferences, joystickSizeText, which, text))

                .show();
    }

    @Override
    public void onBackPressed() {
        returnToMain();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joystick_setting);

        // Kept as a field so the dialog callbacks and snackbars use this activity as their
        // context.
        hostActivity = JoystickSettingActivity.this;

        final Toolbar toolbar = (Toolbar) findViewById(R.id.joystickSettingToolbar);
        setSupportActionBar(toolbar);

        // The up arrow is enabled only when an action bar is actually present.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        final CardView joystickSizeBtn = (CardView) findViewById(R.id.joystickSizeBtn);
        final CardView joystickOpacityBtn = (CardView) findViewById(R.id.joystickOpacityBtn);
        final CardView joystickAltitudeBtn = (CardView) findViewById(R.id.joystickAltitudeBtn);

        final TextView joystickSizeText = (TextView) findViewById(R.id.joystickSizeText);
        final TextView joystickOpacityText = (TextView) findViewById(R.id.joystickOpacityText);
        final TextView joystickAltitudeText = (TextView) findViewById(R.id.joystickAltitudeText);

        // One AppPreferences instance is created here and shared by every dialog callback through
        // the listeners below.
        final AppPreferences sharedPreferences = new AppPreferences(this);
        joystickSizeText.setText(JoystickSize.getLabel(this, sharedPreferences.getJoystickSize()));
        joystickOpacityText.setText(String.valueOf(sharedPreferences.getJoystickOpacity()));
        joystickAltitudeText.setText(String.valueOf(sharedPreferences.getAltitude()));

        // The location card is made visible only below API 24, and its value is read and written
        // through AppPrefs rather than AppPreferences.
        if (Build.VERSION.SDK_INT < 24) {
            final CardView joystickLocationBtn = (CardView) findViewById(R.id.joystickLocationBtn);
            joystickLocationBtn.setVisibility(View.VISIBLE);

            final TextView joystickLocationText = (TextView) findViewById(R.id.joystickLocationText);
            final int savedLocation = AppPrefs.getJoystickLocation(this);
            final JoystickLocation currentLoc = JoystickLocation.fromIndex(savedLocation);
            joystickLocationText.setText(JoystickLocation.getLabel(this, currentLoc));

            joystickLocationBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    //修改摇杆的位置
                    final List<String> choices = new ArrayList<>();
                    // The position of each label is the value saved as which, so this order has to
                    // match JoystickLocation.fromIndex.
                    choices.add(getString(R.string.joystick_loc_c_c)); // 0
                    choices.add(getString(R.string.joystick_loc_t_l)); // 1
                    choices.add(getString(R.string.joystick_loc_t_c)); // 2
                    choices.add(getString(R.string.joystick_loc_t_r)); // 3
                    choices.add(getString(R.string.joystick_loc_c_l)); // 4
                    choices.add(getString(R.string.joystick_loc_c_r)); // 5
                    choices.add(getString(R.string.joystick_loc_b_l)); // 6
                    choices.add(getString(R.string.joystick_loc_b_c)); // 7
                    choices.add(getString(R.string.joystick_loc_b_r)); // 8
                    new ChoiceDialog(JoystickSettingActivity.this)
                            .setHeaderColor(R.color.colorPrimaryJoystick)
                            .setIcon(R.drawable.ic_joystick_location)
                            .setTitle(getString(R.string.joystick_location))
                            .setMessage(getString(R.string.joystick_location_message))
                            .setItems(choices, (which, text) -> {
                                // The index is stored first, then the label is rebuilt from the
                                // enum, then onSettingSaved runs as for the other settings.
                                AppPrefs.setJoystickLocation(JoystickSettingActivity.this, which);
                                final JoystickLocation location = JoystickLocation.fromIndex(which);
                                joystickLocationText.setText(JoystickLocation.getLabel(JoystickSettingActivity.this, location));
                                AppUtils.onSettingSaved(hostActivity);
                            })
                            .show();
                }
        });
        }

        joystickSizeBtn.setOnClickListener(v -> showSizeDialog(sharedPreferences, joystickSizeText, v));

        joystickOpacityBtn.setOnClickListener(v -> showOpacityDialog(sharedPreferences, joystickOpacityText, v));

        joystickAltitudeBtn.setOnClickListener(v -> showAltitudeDialog(sharedPreferences, joystickAltitudeText, v));

        // The banner area starts hidden; a banner is requested only when AppPrefs reports the user
        // is not ad-free.
        adViewWrapper = (LinearLayout) findViewById(R.id.adViewWrapper_1);
        adViewWrapper.setVisibility(View.GONE);
        if (!AppPrefs.isAdFree(hostActivity)) {
            AdLoader.loadBanner(JoystickSettingActivity.this, adViewWrapper,
                    getString(R.string.ad_unit_id_activity_banner));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.empty, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The ad views are released before the superclass tears the activity down.
        releaseAdView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow goes through returnToMain, the same route as the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                returnToMain();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void releaseAdView() {
        try {
            adViewWrapper.removeAllViews();
        } catch (Exception ignore) {
        }
        try {
            adViewWrapper = null;
        } catch (Exception ignore) {
        }
    }

    /**
     * 回到主界面
     */
    private void returnToMain() {
        // Starts MainActivity and finishes this one, so back and up both lead to the main screen
        // rather than simply closing this activity.
        AppUtils.openActivity(this, MainActivity.class);
        finish();
    }
}
