/*
 * Shows the premium purchase screen. It binds the layout, reads products, purchases and billing
 * state from a BillingViewModel, and starts a purchase of the "fakegps_premium" item when
 * closeButton is tapped. The purchase path runs from the click handler through findPremiumSku to
 * launchBillingFlow. That method checks the item, builds a request for the Play billing client,
 * waits up to 5000 ms on the Future it gets back, and opens ProxyBillingActivity with the returned
 * buy intent. Billing status arrives as EventBus events, which onEvent handles one second later on
 * the main thread, setting the purchasePending and billingUnavailable flags that change what later
 * events and clicks do. The activity is registered on the bus from onCreate or onResume until
 * onPause or onDestroy, and onDestroy dismisses the last dialog shown.
 */
package com.miderel.fakegps.ui.dashboard;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.billing.BillingRepository;

import c.i_2;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.h_2;
import com.miderel.fakegps.R;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import common.EnumUtils;

import app.databinding.ToolbarBindingBase;

import app.location3.UiHelper;

import billing.BillingState;
import entities.SkuItem;

import events.BillingEvent;

import app.fixedlocation.DialogClickAdapter;

import app.dashboard.handlers.BillingViewModel;
import app.dashboard.handlers.DismissDialogAction;
import app.dashboard.handlers.FinishBillingDialogAction;
import app.dashboard.handlers.PurchaseDialogAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

public final class BillingActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set only by a status event with ordinal 2. While it is true, closeButton shows a two-button
     * dialog instead of launching the purchase directly.
     */
    public boolean billingUnavailable;
    /**
     * Assigned in onCreate. Every access re-checks it and throws
     * UninitializedPropertyAccessException naming the field if it is still null, so no method that
     * reads it may run before onCreate.
     */
    public BillingViewModel billingViewModel;
    /**
     * The data-bound layout, assigned in onCreate and guarded on each access the same way as
     * billingViewModel.
     */
    public ToolbarBindingBase binding;
    /**
     * Holds only the most recently shown dialog, because each new dialog replaces the reference.
     * onDestroy dismisses whichever dialog is held at that point.
     */
    public AlertDialog currentDialog;
    /**
     * Set by a status event with ordinal 0 and never cleared in this class. It decides whether an
     * ordinal 1 event shows the pending dialog.
     */
    public boolean purchasePending;

    /**
     * Returns the first item whose sku Intrinsics.areEqual accepts against "fakegps_premium". Returns null when
     * the list is null or nothing matches.
     */
    public static final SkuItem findPremiumSku(BillingActivity billingActivity, List<SkuItem> list) {
        Objects.requireNonNull(billingActivity);
        if (list != null) {
            for (SkuItem skuItem : list) {
                // areEqual compares null-safely, so an item whose sku is null is simply skipped. A
                // null element in the list would throw NullPointerException at the field access.
                if (Intrinsics.areEqual(skuItem.sku, "fakegps_premium")) {
                    return skuItem;
                }
            }
        }
        return null;
    }

    /**
     * Starts the purchase of one item. A null item returns silently, for example when products
     * have not loaded or hold no premium entry. Otherwise it rebuilds SkuDetails from the item's
     * originalJson, checks the list, asks the client for a buy intent and opens
     * ProxyBillingActivity with it. A non-zero response code is reported through
     * onPurchasesUpdated; every other failure ends with a result passed to the client's c method.
     */
    public static final void launchBillingFlow(BillingActivity billingActivity, SkuItem skuItem) {
        Objects.requireNonNull(billingActivity);
        if (skuItem == null) {
            return;
        }
        BillingViewModel billingViewModel = billingActivity.billingViewModel;
        if (billingViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
            throw null;
        }
        BillingRepository billingRepository = billingViewModel.repository;
        // Throws NullPointerException when the view model holds no repository, before any request
        // is built.
        Objects.requireNonNull(billingRepository);
        // The item's originalJson is the only input to the request; the skuType, package name and
        // token used below are read back from this SkuDetails.
        SkuDetails skuDetails = new SkuDetails(skuItem.originalJson);
        ArrayList arrayList = new ArrayList();
        arrayList.add(skuDetails);
        if (arrayList.isEmpty()) {
            throw new IllegalArgumentException("SkuDetails must be provided.");
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            if (((SkuDetails) it.next()) == null) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
        }
        // With more than one item, every item's skuType must equal the first item's, or
        // IllegalArgumentException is thrown.
        if (arrayList.size() > 1) {
            SkuDetails firstSkuDetails = (SkuDetails) arrayList.get(0);
            String skuType = firstSkuDetails.b();
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                if (!skuType.equals(((SkuDetails) it2.next()).b())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String packageName = firstSkuDetails.c();
            // If the first package name is empty, every other one must be empty too, so ""
            // followed by "x" throws. Otherwise each must equal the first exactly.
            if (TextUtils.isEmpty(packageName)) {
                Iterator it3 = arrayList.iterator();
                while (it3.hasNext()) {
                    if (!TextUtils.isEmpty(((SkuDetails) it3.next()).c())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            } else {
                Iterator it4 = arrayList.iterator();
                while (it4.hasNext()) {
                    if (!packageName.equals(((SkuDetails) it4.next()).c())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }
        }
        // With the values set here, flowParams.b is null, so isUpdate below is false and the i
        // flag is never consulted. Because g, a, d and e are also at their empty values,
        // needsExtraParams reduces to allHavePackageName.
        c.d_2 flowParams = new c.d_2(null);
        flowParams.a = null;
        flowParams.d = null;
        flowParams.b = null;
        flowParams.c = null;
        flowParams.e = 0;
        flowParams.f = arrayList;
        flowParams.g = false;
        // The cast assumes the repository created a BillingClientImpl; any other BillingClient
        // implementation throws ClassCastException here.
        com.android.billingclient.api.BillingClient billingClient = billingRepository.playStoreBillingClient;
        if (billingClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playStoreBillingClient");
            throw null;
        }
        com.android.billingclient.api.BillingClientImpl billingClientImpl = (com.android.billingclient.api.BillingClientImpl) billingClient;
        BillingResult result;
        // When a() is false no request is built, and h_2.l goes straight to c(result) at the end.
        if (billingClientImpl.a()) {
            ArrayList arrayList2 = new ArrayList();
            arrayList2.addAll(flowParams.f);
            SkuDetails firstSku = (SkuDetails) arrayList2.get(0);
            String itemType = firstSku.b();
            // An itemType of "subs" proceeds only when the client's h flag is set; otherwise the
            // result is h_2.n.
            if (!itemType.equals("subs") || billingClientImpl.h) {
                boolean isUpdate = flowParams.b != null;
                if (!isUpdate || billingClientImpl.i) {
                    ArrayList<SkuDetails> flowSkus = flowParams.f;
                    int skuCount = flowSkus.size();
                    boolean allHavePackageName = true;
                    // allHavePackageName stays true only if every item's c() is non-empty, and the
                    // first empty one ends the loop. A single item with a package name therefore
                    // makes it true, so the j flag must be set to go further.
                    for (int index = 0; index < skuCount; index++) {
                        if (flowSkus.get(index).c().isEmpty()) {
                            allHavePackageName = false;
                            break;
                        }
                    }
                    boolean needsExtraParams = flowParams.g || flowParams.a != null || flowParams.d != null
                            || flowParams.e != 0 || allHavePackageName;
                    if (!needsExtraParams || billingClientImpl.j) {
                        // Joins the items' string forms with ", " and no trailing separator; for
                        // example, two items A and B give "A, B".
                        String skusText = "";
                        for (int i = 0; i < arrayList2.size(); i++) {
                            String prefix = String.valueOf(skusText);
                            String item = String.valueOf(arrayList2.get(i));
                            skusText = prefix + item;
                            if (i < arrayList2.size() - 1) {
                                skusText = String.valueOf(skusText).concat(", ");
                            }
                        }
                        // 41 is the length of the two fixed pieces: 28 for "Constructing buy
                        // intent for " and 13 for ", item type: ". The builder therefore starts
                        // large enough for the whole message, though it would grow if needed.
                        int messageLength = String.valueOf(skusText).length() + 41;
                        zzb.zza("BillingClient",
                                new StringBuilder(itemType.length() + messageLength).append("Constructing buy intent for ")
                                        .append(skusText).append(", item type: ").append(itemType).toString());
                        Callable callable;
                        // With j set, the request carries an extras bundle. skuDetailsToken and
                        // skuPackageName are added only when non-empty, and additionalSkus lists
                        // a() of every item after the first.
                        if (billingClientImpl.j) {
                            Bundle extraParams = zzb.zza(flowParams, billingClientImpl.l, billingClientImpl.o,
                                    billingClientImpl.b);
                            if (!firstSku.b.optString("skuDetailsToken").isEmpty()) {
                                extraParams.putString("skuDetailsToken", firstSku.b.optString("skuDetailsToken"));
                            }
                            if (!TextUtils.isEmpty(firstSku.c())) {
                                extraParams.putString("skuPackageName", firstSku.c());
                            }
                            if (!TextUtils.isEmpty(null)) {
                                extraParams.putString("accountName", null);
                            }
                            if (arrayList2.size() > 1) {
                                ArrayList<String> additionalSkus = new ArrayList<>(arrayList2.size() - 1);
                                for (int j = 1; j < arrayList2.size(); j++) {
                                    additionalSkus.add(((SkuDetails) arrayList2.get(j)).a());
                                }
                                extraParams.putStringArrayList("additionalSkus", additionalSkus);
                            }
                            // The value passed to the request is 9 when l is set, 7 when
                            // flowParams.g is true, and 6 otherwise. Since g is false as set
                            // above, it is 6 unless l is set.
                            int apiVersion = 6;
                            if (billingClientImpl.l) {
                                apiVersion = 9;
                            } else if (flowParams.g) {
                                apiVersion = 7;
                            }
                            callable = new c.j_2(billingClientImpl, apiVersion, firstSku, itemType, flowParams,
                                    extraParams);
                        } else {
                            // Without j, the request uses whichever i_2 form matches isUpdate, and
                            // isUpdate is false here.
                            callable = isUpdate
                                    ? new i_2(billingClientImpl, flowParams, firstSku, 0)
                                    : new i_2(billingClientImpl, firstSku, itemType);
                        }
                        // Waits at most 5000 ms for the request's Bundle. A timeout or
                        // cancellation is caught separately from any other exception, and the two
                        // produce different results.
                        Future future = billingClientImpl.d(callable, 5000L, null);
                        try {
                            Bundle bundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                            // A responseCode of 0 continues to the purchase screen. Any other code
                            // is reported with its debug message through onPurchasesUpdated, and
                            // the method returns before c(result) runs.
                            int responseCode = zzb.zza(bundle, "BillingClient");
                            String debugMessage = zzb.zzb(bundle, "BillingClient");
                            if (responseCode != 0) {
                                // 52 covers the 41 fixed characters plus 11, the length of the
                                // longest int text, -2147483648.
                                zzb.zzb("BillingClient",
                                        new StringBuilder(52).append("Unable to buy item, Error response code: ")
                                                .append(responseCode).toString());
                                BillingResult.Builder resultBuilder = BillingResult.newBuilder();
                                resultBuilder.setResponseCode(responseCode);
                                resultBuilder.setDebugMessage(debugMessage);
                                BillingResult errorResult = resultBuilder.build();
                                billingClientImpl.d.b.a.onPurchasesUpdated(errorResult, null);
                                return;
                            }
                            // The PendingIntent stored under BUY_INTENT is passed to
                            // ProxyBillingActivity together with the client's q under
                            // result_receiver. Starting it is the only success exit, and it also
                            // skips c(result).
                            Intent intent = new Intent(billingActivity, ProxyBillingActivity.class);
                            intent.putExtra("result_receiver", billingClientImpl.q);
                            intent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                            billingActivity.startActivity(intent);
                            return;
                        } catch (TimeoutException | CancellationException unused) {
                            // 68 is the length of the fixed text: 50 characters before the sku
                            // list and 18 after it. The handler below uses 69 because "Exception"
                            // is one character longer than "Time out".
                            int capacity = String.valueOf(skusText).length() + 68;
                            zzb.zzb("BillingClient",
                                    new StringBuilder(capacity)
                                            .append("Time out while launching billing flow: ; for sku: ")
                                            .append(skusText).append("; try to reconnect").toString());
                            result = h_2.m;
                        } catch (Exception unused2) {
                            int capacity = String.valueOf(skusText).length() + 69;
                            zzb.zzb("BillingClient",
                                    new StringBuilder(capacity)
                                            .append("Exception while launching billing flow: ; for sku: ")
                                            .append(skusText).append("; try to reconnect").toString());
                            result = h_2.l;
                        }
                    } else {
                        zzb.zzb("BillingClient", "Current client doesn't support extra params for buy intent.");
                        result = h_2.g;
                    }
                } else {
                    zzb.zzb("BillingClient", "Current client doesn't support subscriptions update.");
                    result = h_2.o;
                }
            } else {
                zzb.zzb("BillingClient", "Current client doesn't support subscriptions.");
                result = h_2.n;
            }
        } else {
            result = h_2.l;
        }
        // Every path that neither opens ProxyBillingActivity nor reports a non-zero response code
        // ends here with the result chosen above.
        billingClientImpl.c(result);
    }

    /**
     * Puts the text into descriptionText, makes cardView visible (0 is View.VISIBLE), then calls
     * invalidateAll so the binding refreshes its views. Each step re-reads binding and throws if
     * it is unset.
     */
    public static final void showWarning(BillingActivity billingActivity, String str) {
        ToolbarBindingBase toolbarBindingBase = billingActivity.binding;
        if (toolbarBindingBase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView textView = toolbarBindingBase.descriptionText;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.warningText");
        textView.setText(str);
        ToolbarBindingBase toolbarBindingBase2 = billingActivity.binding;
        if (toolbarBindingBase2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        FrameLayout frameLayout = toolbarBindingBase2.cardView;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.warningCard");
        frameLayout.setVisibility(0);
        ToolbarBindingBase toolbarBindingBase3 = billingActivity.binding;
        if (toolbarBindingBase3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        toolbarBindingBase3.invalidateAll();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The isRegistered check matters because EventBus throws when one subscriber registers
        // twice, and onResume registers again right after onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The activity_billing layout must produce a ToolbarBindingBase, since the result is cast
        // to it.
        ViewDataBinding viewDataBindingContentView = DataBindingUtil.setContentView(this, R.layout.activity_billing);
        Intrinsics.checkNotNullExpressionValue(viewDataBindingContentView, "DataBindingUtil.setConte\u2026.layout.activity_billing)");
        this.binding = (ToolbarBindingBase) viewDataBindingContentView;
        ViewModel viewModel = new ViewModelProvider(this).get(BillingViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).\u2026ingViewModel::class.java)");
        this.billingViewModel = (BillingViewModel) viewModel;
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Giving the binding this activity as lifecycle owner lets it observe LiveData only while
        // the activity is active.
        viewDataBinding.setLifecycleOwner(this);
        ToolbarBindingBase toolbarBindingBase = this.binding;
        if (toolbarBindingBase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        setSupportActionBar(toolbarBindingBase.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar can return null; the up arrow is enabled only when an action bar
        // exists.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        BillingViewModel billingViewModel = this.billingViewModel;
        if (billingViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
            throw null;
        }
        // LiveData observers registered with this activity as owner are removed automatically when
        // it is destroyed, so the shared INSTANCE observers need no manual removal.
        billingViewModel.purchases.observe(this, PurchaseListLogObserver.INSTANCE);
        BillingViewModel billingViewModel2 = this.billingViewModel;
        if (billingViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
            throw null;
        }
        billingViewModel2.products.observe(this, ProductListLogObserver.INSTANCE);
        BillingViewModel billingViewModel3 = this.billingViewModel;
        if (billingViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
            throw null;
        }
        // Any non-null state shows the non-cancelable premium_owned dialog, whatever its value.
        // The dialog's OK button runs FinishBillingDialogAction through DialogClickAdapter, while
        // a null state does nothing.
        billingViewModel3.state.observe(this, new Observer<BillingState>() {
            @Override
            public void onChanged(BillingState billingState) {
                if (billingState != null) {
                    BillingActivity billingActivity = BillingActivity.this;
                    FinishBillingDialogAction finishBillingDialogAction = new FinishBillingDialogAction(billingActivity);
                    String string = billingActivity.getString(R.string.premium_title);
                    String string2 = billingActivity.getString(R.string.premium_owned);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.premium_owned)");
                    String string3 = billingActivity.getString(R.string.btn_ok);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.btn_ok)");
                    MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(billingActivity);
                    // The title is set only when the string is non-null; the message and button
                    // are always set.
                    if (string != null) {
                        materialAlertDialogBuilder.setTitle(string);
                    }
                    materialAlertDialogBuilder.setMessage(string2);
                    materialAlertDialogBuilder.setCancelable(false);
                    materialAlertDialogBuilder.setPositiveButton(string3, new DialogClickAdapter(finishBillingDialogAction, 2));
                    AlertDialog alertDialogCreate = materialAlertDialogBuilder.create();
                    Intrinsics.checkNotNullExpressionValue(alertDialogCreate, "builder.create()");
                    alertDialogCreate.show();
                    billingActivity.currentDialog = alertDialogCreate;
                }
            }
        });
        ToolbarBindingBase toolbarBindingBase2 = this.binding;
        if (toolbarBindingBase2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // When billing was reported unavailable, a click shows a two-button dialog whose proceed
        // button runs PurchaseDialogAction and whose cancel button runs DismissDialogAction.
        // Otherwise the click looks up the premium item and launches the purchase at once.
        toolbarBindingBase2.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BillingActivity billingActivity = BillingActivity.this;
                if (billingActivity.billingUnavailable) {
                    PurchaseDialogAction purchaseDialogAction = new PurchaseDialogAction(billingActivity);
                    DismissDialogAction dismissDialogAction = DismissDialogAction.INSTANCE;
                    String string = billingActivity.getString(R.string.billing_unavailable_title);
                    String string2 = billingActivity.getString(R.string.billing_unavailable_desc_w_proceed);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.billi\u2026available_desc_w_proceed)");
                    String string3 = billingActivity.getString(R.string.btn_proceed);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.btn_proceed)");
                    String string4 = billingActivity.getString(R.string.btn_cancel);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.btn_cancel)");
                    billingActivity.currentDialog = UiHelper.showTwoButtonDialog(billingActivity, string, string2, string3, string4, purchaseDialogAction, dismissDialogAction);
                    return;
                }
                BillingViewModel billingViewModel4 = billingActivity.billingViewModel;
                // If products has no value yet, getValue returns null, findPremiumSku returns
                // null, and launchBillingFlow returns without doing anything.
                if (billingViewModel4 != null) {
                    // The premium item is looked up in the products.
                    BillingActivity.launchBillingFlow(billingActivity, BillingActivity.findPremiumSku(billingActivity, billingViewModel4.products.getValue()));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
                    throw null;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters again for the case where the activity is destroyed while still registered,
        // so the bus keeps no reference to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Dismisses the tracked dialog so it is not left showing on a destroyed activity; only the
        // most recent dialog is held.
        AppCompatDialog appCompatDialog = this.currentDialog;
        if (appCompatDialog != null) {
            appCompatDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Subscribe's default thread mode delivers on the posting thread, so the handling is posted to
     * the main looper with a 1000 ms delay. The activity is unregistered while paused, so events
     * posted then never arrive here.
     */
    @org.greenrobot.eventbus.Subscribe
    public final void onEvent(BillingEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                // The delayed runnable may run after the activity is gone, so a destroyed activity
                // drops the event instead of touching views or showing dialogs.
                if (!BillingActivity.this.isDestroyed()) {
                    int ordinal = EnumUtils.ordinal(event.status);
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            // Ordinal 2 sets billingUnavailable and shows both the warning card
                            // and a non-cancelable dialog whose OK button uses
                            // UiHelper.DismissListener. Ordinals other than 0, 1 and 2 fall
                            // through and do nothing.
                            if (ordinal == 2) {
                                BillingActivity activity = BillingActivity.this;
                                activity.billingUnavailable = true;
                                String string = activity.getString(R.string.billing_unavailable_desc);
                                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.billing_unavailable_desc)");
                                BillingActivity.showWarning(activity, string);
                                BillingActivity activity1 = BillingActivity.this;
                                String title = activity1.getString(R.string.billing_unavailable_title);
                                String message = BillingActivity.this.getString(R.string.billing_unavailable_desc);
                                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity1);
                                builder.setMessage(message).setCancelable(false)
                                        .setPositiveButton(activity1.getString(R.string.btn_ok), UiHelper.DismissListener.INSTANCE);
                                AlertDialog dialog = builder.create();
                                Intrinsics.checkNotNullExpressionValue(dialog, "dialogBuilder.create()");
                                dialog.setTitle(title);
                                dialog.show();
                                activity1.currentDialog = dialog;
                            }
                        } else {
                            BillingActivity activity = BillingActivity.this;
                            // An ordinal 1 event shows the pending dialog only if an ordinal 0
                            // event arrived earlier in this activity's life; without one it is
                            // ignored.
                            if (activity.purchasePending) {
                                String title = activity.getString(R.string.pending_title);
                                String message = BillingActivity.this.getString(R.string.pending_description);
                                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                                builder.setMessage(message).setCancelable(false)
                                        .setPositiveButton(activity.getString(R.string.btn_ok), UiHelper.DismissListener.INSTANCE);
                                AlertDialog dialog = builder.create();
                                Intrinsics.checkNotNullExpressionValue(dialog, "dialogBuilder.create()");
                                dialog.setTitle(title);
                                dialog.show();
                                activity.currentDialog = dialog;
                            }
                        }
                    } else {
                        BillingActivity activity = BillingActivity.this;
                        // purchasePending is never reset here, so after one ordinal 0 event every
                        // later ordinal 1 event shows the pending dialog.
                        activity.purchasePending = true;
                        String string = activity.getString(R.string.purchase_pending);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.purchase_pending)");
                        BillingActivity.showWarning(activity, string);
                    }
                }
            }
        }, 1000L);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // The toolbar's up arrow arrives as android.R.id.home and finishes the activity. The item
        // is still passed to super, and super's result is returned for every item.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause, so status events posted while the activity is paused
        // are not delivered; onResume registers again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Registers before super.onResume, and the check skips the register call when onCreate has
        // already registered this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onResume();
    }
}
