/*
 * Shows an upgrade screen whose button checks BillingManager's response code and either starts a
 * purchase of "fakegps_premium" or turns a known failure code into an alert. BillingManager
 * reports back through the BillingListener callbacks. When the first purchase in an update carries
 * that SKU, a key from buildRandomKey is saved through AppPrefs and the screen closes. Back and
 * toolbar navigation both restart MainActivity and finish, and billingManager is released in
 * onDestroy.
 */
package com.miderel.fakegps.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.c;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.android.billingclient.api.f;
import com.miderel.fakegps.R;
import com.miderel.fakegps.billing.BillingManager;
import com.miderel.fakegps.util.AppPrefs;
import com.miderel.fakegps.util.AppUtils;
import com.miderel.fakegps.util.SnackbarUtils;

import java.util.List;
import java.util.Random;

public class PremiumActivity extends c implements BillingManager.BillingListener {
    private BillingManager billingManager;

    /**
     * Builds a five-character string in which each position has its own coin flip between two
     * fixed characters, giving 32 possible results; flips true, false, true, true, false yield
     * "F%gO+".
     */
    private String buildRandomKey() {
        Random random = new Random();
        String key = "";
        if (random.nextBoolean())
            key += "F";
        else
            key += '2';

        if (random.nextBoolean())
            key += "R";
        else
            key += '%';

        if (random.nextBoolean())
            key += "g";
        else
            key += "*";

        if (random.nextBoolean())
            key += "O";
        else
            key += '#';

        if (random.nextBoolean())
            key += "h";
        else
            key += '+';

        return key;
    }

    private void returnToMain() {
        AppUtils.startActivity(this, MainActivity.class);
        finish();
    }

    @Override
    public void onBillingReady() {

    }

    @Override
    public void onPurchasesUpdated(List<f> list) {
        // An empty list is ignored and only the first entry is inspected, matched by exact
        // equality on its a() value.
        if (list.size() > 0) {
            f purchaseDetails = list.get(0);
            String sku = purchaseDetails.a();
            if (sku.equals("fakegps_premium")) {
                AppPrefs.saveLicenseKey(this, buildRandomKey());
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        returnToMain();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_premium);
        a((Toolbar) findViewById(R.id.premiumToolbar));
        if (a() != null) {
            a().a(true);
        }
        CardView cardView = (CardView) findViewById(R.id.upgradeButton);
        // This activity is both the context and the listener that receives purchase updates.
        billingManager = new BillingManager(this, this);
        cardView.setOnClickListener(view -> {
            PremiumActivity premiumActivity = PremiumActivity.this;
            premiumActivity.onUpgradeClicked((View) view);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.empty, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        billingManager.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the item with id 16908332 returns to MainActivity; every other item goes to the
        // default handling.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        returnToMain();
        return true;
    }

    private void onUpgradeClicked(View view) {
        String title, message;
        // Response code 0 starts the in-app purchase flow and returns; -1, 2, 3 and 4 each pick a
        // message resource and share the single alert at the end.
        switch (billingManager.getBillingResponseCode()) {
            case -1 :
                title = getString(R.string.billing_error_title);
                message = getString(R.string.billing_error_ps_not_connected);
                break;
            case 2:
                title = getString(R.string.billing_error_title);
                message = getString(R.string.billing_error_network_down);
                break;
            case 3:
                title = getString(R.string.billing_error_title);
                message = getString(R.string.billing_error_not_supported);
                break;
            case 4:
                title = getString(R.string.billing_error_title);
                message = getString(R.string.billing_error_product_not_available);
                break;
            default:
                String code = String.valueOf(billingManager.getBillingResponseCode());
                SnackbarUtils.showAlert(this,
                        getString(R.string.billing_error_title),
                        getString(R.string.billing_error_unknown, code),
                        true);

            case 0:
                billingManager.launchPurchaseFlow("fakegps_premium", "inapp");
                return;
        }
        SnackbarUtils.showAlert(this, title, message, true);
    }
}
