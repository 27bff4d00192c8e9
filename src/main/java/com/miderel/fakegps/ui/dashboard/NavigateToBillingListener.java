/*
 * Click listener that sends the clicked view's navigation controller to the billing destination.
 */
package com.miderel.fakegps.ui.dashboard;

import android.view.View;

import androidx.navigation.Navigation;

import com.miderel.fakegps.R;

public final class NavigateToBillingListener implements View.OnClickListener {

    @Override
    public final void onClick(View it) {
        // findNavController looks up the controller from the view's hierarchy, so the view must
        // sit inside a navigation host.
        Navigation.findNavController(it).navigate(R.id.billing);
    }

    /**
     * Holds no state, so this one shared instance can serve any number of views.
     */
    public static final NavigateToBillingListener INSTANCE = new NavigateToBillingListener();
}
