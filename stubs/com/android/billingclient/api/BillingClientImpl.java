// Stand-in for the Play Billing client: it answers unpaid. Nothing can be bought through it
// (launchBillingFlow answers ITEM_UNAVAILABLE); queryPurchases gives only what a test's own call,
// TestPurchases.recordPurchaseForTest, recorded. No service is bound: the connection reports itself
// set up on the main looper. The short-named fields are the ones the app reads (BillingViewModel,
// BillingActivity).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;

import com.google.android.gms.internal.play_billing.zzb;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BillingClientImpl extends BillingClient {
    private static final String TAG = "BillingClient";

    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** Library version sent with buy-intent extras. */
    public String b = "stand-in";
    /** Purchase updates: d.b.a is the app's listener; d.a() stops deliveries of recorded purchases. */
    public final Updates d;
    public final Context e;
    /** The billing service. None is ever bound here, so it stays null. */
    public Object f;
    public a_2 g;
    /** Support for subscriptions, subscription updates and buy-intent extras: none here. */
    public boolean h;
    public boolean i;
    public boolean j;
    public boolean l;
    public boolean o;
    public ExecutorService p;
    /** Receiver handed to ProxyBillingActivity; nothing is ever sent to it here. */
    public final ResultReceiver q;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BillingClientImpl(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        e = context;
        d = new Updates(listener, handler);
        q = new ResultReceiver(handler);
    }

    /** The answer to every purchase attempt. */
    public static BillingResult notForSale(String sku) {
        return h_2.result(BillingResponseCode.ITEM_UNAVAILABLE,
                sku + " can't be bought through the billing stand-in.");
    }

    public boolean a() {
        return isReady();
    }

    @Override
    public boolean isReady() {
        // Ready needs only state 2 and a connection object; the library also needs a bound
        // service, and f is never set here.
        return a == 2 && g != null;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        if (isReady()) {
            zzb.zza(TAG, "Service connection is valid. No need to re-initialize.");
            listener.onBillingSetupFinished(h_2.result(BillingResponseCode.OK, ""));
            return;
        }
        a = 1;
        TestPurchases.connect(d);
        final a_2 connection = new a_2(listener);
        g = connection;
        // Setup is reported on the main looper with no service bound, whereas the library binds
        // the billing service and waits for it to connect.
        handler.post(() -> connection.onServiceConnected(null, null));
    }

    @Override
    public void endConnection() {
        d.a();
        a_2 connection = g;
        if (connection != null) {
            synchronized (connection.d) {
                connection.f = null;
                connection.e = true;
            }
        }
        g = null;
        f = null;
        if (p != null) {
            p.shutdownNow();
            p = null;
        }
        a = 3;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        if (!isReady()) {
            return h_2.l;
        }
        // Every feature, subscriptions included, gives FEATURE_NOT_SUPPORTED, whereas the library
        // asks the service.
        return h_2.result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "The billing stand-in supports no extra feature.");
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!isReady()) {
            return new Purchase.PurchasesResult(h_2.l, null);
        }
        // In-app purchases come only from TestPurchases, and subscriptions always give an empty
        // list, whereas the library reads both from the service.
        List<Purchase> purchases = SkuType.INAPP.equals(skuType) ? TestPurchases.recorded() : new ArrayList<>();
        return new Purchase.PurchasesResult(h_2.result(BillingResponseCode.OK, ""), purchases);
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!isReady()) {
            handler.post(() -> listener.onSkuDetailsResponse(h_2.l, null));
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        // Each requested product gets made-up details (title equal to its id, price "n/a", zero
        // micros), whereas the library fetches real ones from the service.
        for (String sku : params.getSkusList()) {
            JSONObject json = new JSONObject();
            try {
                json.put("productId", sku);
                json.put("type", params.getSkuType());
                json.put("title", sku);
                json.put("description", "");
                json.put("price", "n/a");
                json.put("price_amount_micros", 0);
                json.put("price_currency_code", "");
            } catch (JSONException ex) {
                throw new IllegalStateException(ex);
            }
            details.add(new SkuDetails(json.toString()));
        }
        handler.post(() -> listener.onSkuDetailsResponse(h_2.result(BillingResponseCode.OK, ""), details));
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return c(h_2.l);
        }
        return c(notForSale(params.getSkuDetails().getSku()));
    }

    /** Hands a purchase-flow result to the purchases listener, with no purchases, and returns it. */
    public BillingResult c(BillingResult result) {
        if (d.b.a != null) {
            d.b.a.onPurchasesUpdated(result, null);
        }
        return result;
    }

    /** Runs the call on the client's executor; onTimeout, if given, runs when it is not done in time. */
    public <T> Future<T> d(Callable<T> callable, long timeoutMillis, Runnable onTimeout) {
        if (p == null) {
            p = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, TAG);
                thread.setDaemon(true);
                return thread;
            });
        }
        Future<T> future = p.submit(callable);
        if (onTimeout != null) {
            handler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMillis);
        }
        return future;
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (!isReady()) {
            handler.post(() -> listener.onAcknowledgePurchaseResponse(h_2.l));
            return;
        }
        // The token is checked only against TestPurchases, whereas the library sends it to the
        // service.
        BillingResult result = TestPurchases.acknowledge(params.getPurchaseToken())
                ? h_2.result(BillingResponseCode.OK, "")
                : h_2.result(BillingResponseCode.ITEM_NOT_OWNED, "No recorded purchase has this token.");
        handler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    /** The connection: d guards f (the setup listener) and e (closed). */
    public final class a_2 implements ServiceConnection {
        public final Object d = new Object();
        public boolean e;
        public BillingClientStateListener f;

        a_2(BillingClientStateListener listener) {
            f = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BillingClientStateListener listener;
            synchronized (d) {
                if (e || f == null) {
                    return;
                }
                listener = f;
            }
            a = 2;
            listener.onBillingSetupFinished(h_2.result(BillingResponseCode.OK, ""));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            BillingClientStateListener listener;
            synchronized (d) {
                listener = f;
            }
            a = 0;
            if (listener != null) {
                listener.onBillingServiceDisconnected();
            }
        }
    }

    public static final class Updates {
        public final Receiver b;
        private final Handler handler;

        Updates(PurchasesUpdatedListener listener, Handler handler) {
            this.b = new Receiver(listener);
            this.handler = handler;
        }

        public void a() {
            TestPurchases.disconnect(this);
        }

        void deliverLater(BillingResult result, List<Purchase> purchases) {
            handler.post(() -> {
                if (b.a != null) {
                    b.a.onPurchasesUpdated(result, purchases);
                }
            });
        }
    }

    public static final class Receiver {
        public final PurchasesUpdatedListener a;

        Receiver(PurchasesUpdatedListener listener) {
            a = listener;
        }
    }
}
