package app.dashboard.handlers;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.miderel.fakegps.billing.localdb.LocalBillingDb;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import app.billing.BillingRepository;
import app.billing.model.BillingProduct;
import app.billing.model.BillingState;
import app.logging.Logger;
import p1.a0_2;
import p1.d1_2;
import p1.f1_2;
import p1.i0;
import p1.r_2;
import p1.y_2;
import w1.j_2;

/**
 * Exposes products, purchases and state from the shared BillingRepository, and ends the Play
 * billing connection when cleared.
 */
public final class BillingViewModel extends AndroidViewModel {
  public final LiveData<List<BillingProduct>> products;
  public final LiveData<List<BillingProduct>> purchases;
  public final LiveData<BillingState> state;
  public final BillingRepository repository;
  public final a0_2 scope;

  public BillingViewModel(Application application) {
    super(application);
    j_2.f(application, "application");
    r_2 job = d.a_2.c(null, 1, null);
    y_2 dispatcher = i0.a;
    f1_2 mainDispatcher = u1.j_2.a;
    final var context = a1.f_2.a_2.a_3.d((d1_2) job, mainDispatcher);
    a0_2 scope = d.a_2.b(context);
    this.scope = scope;
    BillingRepository.Companion lock = BillingRepository.Companion;
    BillingRepository instance = BillingRepository.instance;
    // Double-checked creation: the first read skips the lock once a repository exists, and the
    // second read inside the lock stops two view models from each creating one.
    if (instance == null) {
      synchronized (lock) {
        instance = BillingRepository.instance;
        if (instance == null) {
          instance = new BillingRepository(application, null);
          BillingRepository.instance = instance;
        }
      }
    }
    this.repository = instance;
    Objects.requireNonNull(this.repository);
    BillingRepository repo = this.repository;
    Logger.log("BillingRepository: startDataSourceConnections");
    final Context applicationContext = repo.application.getApplicationContext();
    // A null application context stops setup before any billing client is created.
    if (applicationContext == null) {
      throw new IllegalArgumentException("Please provide a valid Context.");
    }
    // Each new view model builds a fresh client on the shared repository, replacing any client set
    // earlier.
    repo.playStoreBillingClient = new BillingClientImpl(true, applicationContext, repo);
    repo.connectToPlayBillingService();
    repo.localBillingDb = LocalBillingDb.companion.instance(repo.application);
    this.state = (LiveData) repo.lazyLogger.getValue();
    this.products = (LiveData) repo.lazyCache.getValue();
    this.purchases = (LiveData) repo.lazyProductDao.getValue();
  }

  @Override
  public void onCleared() {
    super.onCleared();
    // If the client was never set, cleanup stops here with a NullPointerException and the scope
    // below is left alone.
    final BillingClient client = this.repository.playStoreBillingClient;
    if (client == null) {
      j_2.v("playStoreBillingClient");
      throw null;
    }
    // Ends the Play billing connection: unbinds the service and stops the executor
    final BillingClientImpl impl = (BillingClientImpl) client;
    // Every step tolerates a partly set up client, so missing pieces are skipped rather than
    // failing.
    try {
      impl.d.a();
      BillingClientImpl.a_2 connection = impl.g;
      if (connection != null) {
        synchronized (connection.d) {
          connection.f = null;
          connection.e = true;
        }
      }
      // Unbinds only when both references exist, then clears the connection so a repeated call
      // skips this step.
      if (impl.g != null && impl.f != null) {
        zzb.zza("BillingClient", "Unbinding from service.");
        impl.e.unbindService(impl.g);
        impl.g = null;
      }
      impl.f = null;
      ExecutorService executorService = impl.p;
      if (executorService != null) {
        // shutdownNow interrupts running tasks and drops queued ones; the field is cleared so a
        // later call does nothing more.
        executorService.shutdownNow();
        impl.p = null;
      }
    } catch (Exception e) {
      // Failures while closing are logged and swallowed, so onCleared still reaches the log and
      // scope lines below.
      zzb.zzb("BillingClient", new StringBuilder(String.valueOf(e).length() + 48).append("There was an exception while ending connection: ").append(e).toString());
    } finally {
      // Runs even after an exception, so the client always ends with the same status value.
      impl.a = 3;
    }
    Logger.log("BillingRepository: endDataSourceConnections");
    d.a_2.d(this.scope.getCoroutineContext(), null, 1, null);
  }
}
