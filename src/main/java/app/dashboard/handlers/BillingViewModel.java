/*
 * Connects a screen to a billing repository shared by the whole process. The constructor creates
 * or reuses that repository, builds its Play billing client and local database, and exposes three
 * of the repository's lazily built LiveData streams. onCleared takes the billing connection down
 * step by step and then cancels the coroutine scope that this view model made. onCleared relies on
 * the constructor having assigned the client field, because it throws if that field is still null.
 */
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
import entities.SkuItem;
import billing.BillingState;
import logging.Logger;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.jvm.internal.Intrinsics;

public final class BillingViewModel extends AndroidViewModel {
  public final LiveData<List<SkuItem>> products;
  public final LiveData<List<SkuItem>> purchases;
  public final LiveData<BillingState> state;
  public final BillingRepository repository;
  public final CoroutineScope scope;

  public BillingViewModel(Application application) {
    super(application);
    Intrinsics.checkNotNullParameter(application, "application");
    // A fresh Job combined with the main dispatcher gives this view model a scope of its own, so
    // the cancel in onCleared affects only work that uses this scope.
    CompletableJob job = JobKt.Job(null);
    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
    MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
    final var context = job.plus(mainDispatcher);
    CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(context);
    this.scope = scope;
    // Double-checked creation: the unlocked read skips the lock once an instance exists, and the
    // second read inside the lock stops two threads from each building a repository.
    BillingRepository.Companion lock = BillingRepository.Companion;
    BillingRepository instance = BillingRepository.instance;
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
    // Billing needs the application context, so a null context fails at once with
    // IllegalArgumentException, before any client is built.
    final Context applicationContext = repo.application.getApplicationContext();
    if (applicationContext == null) {
      throw new IllegalArgumentException("Please provide a valid Context.");
    }
    // The repository is handed to the client as its listener, and the client is stored before
    // connecting because onCleared later reads this field and throws if it is null.
    repo.playStoreBillingClient = new BillingClientImpl(true, applicationContext, repo);
    repo.connectToPlayBillingService();
    repo.localCacheBillingClient = LocalBillingDb.Companion.instance(repo.application);
    // Reading each Lazy builds its value only on first access, so later view models reuse the same
    // LiveData objects through the shared repository.
    this.state = (LiveData) repo.lazyLogger.getValue();
    this.products = (LiveData) repo.lazyCache.getValue();
    this.purchases = (LiveData) repo.lazyProductDao.getValue();
  }

  @Override
  public void onCleared() {
    super.onCleared();
    final BillingClient client = this.repository.playStoreBillingClient;
    if (client == null) {
      // An unset client fails here with Kotlin's uninitialized-property exception, and the throw
      // null is never reached because the call before it always throws.
      Intrinsics.throwUninitializedPropertyAccessException("playStoreBillingClient");
      throw null;
    }
    // Ends the Play billing connection: unbinds the service and stops the executor
    final BillingClientImpl impl = (BillingClientImpl) client;
    try {
      impl.d.a();
      BillingClientImpl.a_2 connection = impl.g;
      if (connection != null) {
        synchronized (connection.d) {
          connection.f = null;
          connection.e = true;
        }
      }
      if (impl.g != null && impl.f != null) {
        zzb.zza("BillingClient", "Unbinding from service.");
        impl.e.unbindService(impl.g);
        impl.g = null;
      }
      impl.f = null;
      // shutdownNow interrupts running tasks and drops queued ones, and nulling the field means a
      // second teardown skips the executor.
      ExecutorService executorService = impl.p;
      if (executorService != null) {
        executorService.shutdownNow();
        impl.p = null;
      }
    } catch (Exception e) {
      // Failures while ending are only logged, so onCleared still reaches its own log call and the
      // scope cancel. The builder's starting capacity is the exception text length plus 48, the
      // length of the fixed prefix.
      zzb.zzb("BillingClient", new StringBuilder(String.valueOf(e).length() + 48).append("There was an exception while ending connection: ").append(e).toString());
    } finally {
      impl.a = 3;
    }
    Logger.log("BillingRepository: endDataSourceConnections");
    // This cancels only this view model's Job; the static repository instance stays set for the
    // next view model that is built.
    JobKt.cancel(this.scope.getCoroutineContext(), null);
  }
}
