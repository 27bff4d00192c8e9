/*
 * Shows a three-page onboarding for the fixed, route and joystick modes, then sends the user to
 * MainActivity. onCreate makes the window full screen, builds the pages and attaches finish and
 * change listeners. The close card stays invisible until the change listener reports a finalX of
 * 2; at that point AppPrefs also records the intro as shown. Finishing the onboarding or tapping
 * close both open MainActivity and finish this activity.
 */
package com.miderel.fakegps.ui.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.miderel.fakegps.R;
import com.miderel.fakegps.util.AppPrefs;
import com.miderel.fakegps.util.AppUtils;
import com.onboarding.core.Onboarding;
import com.onboarding.core.OnboardingPage;

import java.util.ArrayList;

public class IntroActivity extends AppCompatActivity {
    private void onCloseClicked(View view) {
        goToMain();
    }

    private void updateCloseButton(CardView closeButton, int position, int finalX) {
        // Only a finalX of 2 matters here; position is ignored, and the intro is marked as shown
        // every time this matches.
        if (finalX == 2) {
            AppPrefs.setIntroShown(this);
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each page pairs a mode title and a description from resources with a background colour and
     * two drawables.
     */
    private ArrayList<OnboardingPage> createPages() {
        OnboardingPage page1 = new OnboardingPage(getString(R.string.drawer_fixed_mode),
                getString(R.string.intro_desc_fixed),
                Color.parseColor("#22c694"), // Green
                R.drawable.intro_1,
                R.drawable.ic_swipe
        );

        OnboardingPage page2 = new OnboardingPage(getString(R.string.drawer_route_mode),
                getString(R.string.intro_desc_route),
                Color.parseColor("#4285f4"), // Blue
                R.drawable.intro_2,
                R.drawable.ic_swipe
        );
        OnboardingPage page3 = new OnboardingPage(getString(R.string.drawer_joystick_mode),
                getString(R.string.intro_desc_joystick),
                Color.parseColor("#EF5350"), // Red
                R.drawable.intro_3,
                R.drawable.ic_swipe
        );

        ArrayList<OnboardingPage> pages = new ArrayList<>();
        pages.add(page1);
        pages.add(page2);
        pages.add(page3);
        return pages;
    }

    private void exitToMain() {
        AppUtils.openActivity(this, MainActivity.class);
        finish();
    }

    public void goToMain() {
        AppUtils.openActivity(this, MainActivity.class);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title-less window feature has to be requested before setContentView, so these calls
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        Onboarding intro = new Onboarding(findViewById(R.id.onboardingRootView), createPages(), getApplicationContext());
        CardView closeButton = (CardView) findViewById(R.id.closeBtn);
        intro.setOnFinishListener(() -> exitToMain());
        intro.setOnChangeListener((position, finalX) -> updateCloseButton(closeButton, position, finalX));
        closeButton.setOnClickListener(view -> onCloseClicked(view));
        // Starts invisible rather than gone, so the close card keeps its layout space until
        // updateCloseButton reveals it.
        closeButton.setVisibility(View.INVISIBLE);
    }
}
