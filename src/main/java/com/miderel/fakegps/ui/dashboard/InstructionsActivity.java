/*
 * Shows an instructions page with two buttons that open system settings screens, plus an info card
 * hidden by billing state. onCreate inflates the layout, binds an activity-scoped
 * GpsSpoofingSettingsViewModel to it, sets up the toolbar, and wires the buttons. It then observes
 * purchases from a separate BillingViewModel from the same provider. onResume asks the settings
 * view model to refresh on every return, including return from the settings screens the buttons
 * opened. Each button catches a missing settings activity, logs it and shows a toast.
 */
package com.miderel.fakegps.ui.dashboard;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.miderel.fakegps.R;

import billing.BillingState;
import app.common.BaseActivity;
import app.common.BillingViewModel;
import app.databinding.PageFragmentBinding;
import app.dashboard.handlers.GpsSpoofingSettingsViewModel;
import logging.Logger;
import app.location3.UiHelper;
import kotlin.jvm.internal.Intrinsics;

public final class InstructionsActivity extends BaseActivity {

    /**
     * Set in onCreate and read in onResume. onResume therefore depends on onCreate having run
     * first, which the activity lifecycle guarantees.
     */
    public GpsSpoofingSettingsViewModel viewModel;
    /**
     * Holds the binding of activity_instructions, typed as PageFragmentBinding, and is read again
     * by the purchase observer when it fires.
     */
    public PageFragmentBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout inflated is activity_instructions, and the cast below requires its generated
        // binding to be a PageFragmentBinding.
        ViewDataBinding dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_instructions);
        Intrinsics.checkNotNullExpressionValue(dataBinding, "DataBindingUtil.setConte…ut.activity_instructions)");
        this.binding = (PageFragmentBinding)dataBinding;
        ViewModel vm = (new ViewModelProvider(this)).get(GpsSpoofingSettingsViewModel.class);
        Intrinsics.checkNotNullExpressionValue(vm, "ViewModelProvider(this).…onsViewModel::class.java)");
        final GpsSpoofingSettingsViewModel settingsViewModel = this.viewModel = (GpsSpoofingSettingsViewModel)vm;
        PageFragmentBinding pageBinding = this.binding;
        if (pageBinding != null) {
            // The view model goes to the layout, then the lifecycle owner, so LiveData in the
            // layout's expressions keeps the views up to date.
            pageBinding.setViewModel(settingsViewModel);
            pageBinding = this.binding;
            if (pageBinding != null) {
                pageBinding.setLifecycleOwner(this);
                pageBinding = this.binding;
                if (pageBinding != null) {
                    this.setSupportActionBar(pageBinding.toolbar);
                    ActionBar actionBar = this.getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.setDisplayHomeAsUpEnabled(true);
                    }

                    pageBinding = this.binding;
                    if (pageBinding != null) {
                        // Opens the system device-info screen by its settings action string. If no
                        // activity on the device handles that action, the
                        // ActivityNotFoundException is caught, logged and shown as the
                        // about_phone_not_found toast, and the app does not crash.
                        pageBinding.primaryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View it) {
                                try {
                                    startActivity(new Intent("android.settings.DEVICE_INFO_SETTINGS"));
                                } catch (ActivityNotFoundException ex) {
                                    Logger.log("Error opening about: " + ex.getMessage());
                                    Activity activity = InstructionsActivity.this;
                                    String message = activity.getString(R.string.about_phone_not_found);
                                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.about_phone_not_found)");
                                    UiHelper.showToast(activity, message);
                                }
                            }
                        });
                        pageBinding = this.binding;
                        if (pageBinding != null) {
                            pageBinding.secondaryButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View it) {
                                    try {
                                        // Same pattern for the developer-options screen. A missing
                                        // handler logs "Error opening dev" and shows
                                        // dev_options_actv_not_found.
                                        startActivity(new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS"));
                                    } catch (ActivityNotFoundException ex) {
                                        Logger.log("Error opening dev: " + ex.getMessage());
                                        Activity activity = InstructionsActivity.this;
                                        String message = activity.getString(R.string.dev_options_actv_not_found);
                                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.dev_options_actv_not_found)");
                                        UiHelper.showToast(activity, message);
                                    }
                                }
                            });
                            // The purchase state comes from the activity's BillingViewModel, as
                            // on the FAQ screen.
                            BillingViewModel billingViewModel = new ViewModelProvider(this).get(BillingViewModel.class);
                            if (billingViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            // Any non-null BillingState hides infoCard with GONE, and it stays
                            // hidden. A null state leaves it as it is. The binding is read when
                            // the callback runs, not when it is registered.
                            billingViewModel.getPurchases().observe(this, (new Observer<BillingState>() {
                                @Override
                                public final void onChanged(BillingState billingState) {
                                    if (billingState != null) {
                                        PageFragmentBinding currentBinding = InstructionsActivity.this.binding;
                                        if (currentBinding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        FrameLayout adCard = currentBinding.infoCard;
                                        Intrinsics.checkNotNullExpressionValue(adCard, "binding.nativeAdCard");
                                        adCard.setVisibility(View.GONE);
                                    }

                                }
                            }));
                            // Normal exit, which skips the chain of uninitialized-binding throws
                            // below.
                            return;
                        }

                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onResume() {
        super.onResume();
        GpsSpoofingSettingsViewModel settingsViewModel = this.viewModel;
        if (settingsViewModel != null) {
            // Runs on every resume, not only the first. It is not limited to changes made while
            // away.
            settingsViewModel.refreshSettings();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // The up arrow finishes the activity, and every item is still passed on to super for its
        // return value.
        if (menuItem.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(menuItem);
    }
}
