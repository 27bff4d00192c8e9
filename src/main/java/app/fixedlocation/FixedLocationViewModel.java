/*
 * Holds the state for one stored location's screen: it exposes the location with the given id as
 * live data and, on demand, the augmented SKU details read from the local billing database. The
 * constructor wires a mediator so each value emitted by the DAO's observed query is copied into
 * locations. A coroutine scope on the main dispatcher is tied to a job that onCleared cancels, so
 * work launched through scope stops when the view model is cleared. The billing query is built
 * lazily, on the first getBillingClient call.
 */
package app.fixedlocation;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.miderel.fakegps.billing.localdb.LocalBillingDb;

import app.location.FixedLocationDao;

import app.location2.FixedLocation;


import app.billing.AugmentedSkuDetailsDao;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.LazyKt;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;

public final class FixedLocationViewModel extends AndroidViewModel {
    @Override
    public void onCleared() {
        super.onCleared();
        // Cancels every coroutine launched in scope, because the scope was built on this job;
        // nothing started there outlives the view model.
        this.job.cancel(null);
    }
   public final FixedLocationDao database;
   public LocalBillingDb billingDb;
   public final Lazy billingClient$delegate;
   public final MediatorLiveData<FixedLocation> locations;
   public final CompletableJob job;
   public final CoroutineScope scope;
   public Application application;

   /**
    * The first call runs SkuDetailsInitializer; later calls return the same LiveData without
    * querying again.
    */
   public final LiveData getBillingClient() {
      return (LiveData) this.billingClient$delegate.getValue();
   }

   public FixedLocationViewModel(final long locationId, FixedLocationDao database, Application app) {
      super(app);
      Intrinsics.checkNotNullParameter(database, "database");
      Intrinsics.checkNotNullParameter(app, "app");
      this.database = database;
      this.application = app;
      // Opens the billing database on first use and reads the augmented SKU details
      final class SkuDetailsInitializer extends Lambda implements Function0 {
          public SkuDetailsInitializer() {
              super(0);
          }

          @Override
          public Object invoke() {
              FixedLocationViewModel viewModel = FixedLocationViewModel.this;
              // The constructor already sets billingDb, so this branch only runs if the public
              // field has been reset to null afterwards.
              if (viewModel.billingDb == null) {
                  viewModel.billingDb = LocalBillingDb.Companion.getInstance(viewModel.application);
              }

              LocalBillingDb billingDb = FixedLocationViewModel.this.billingDb;
              // Reached only if getInstance returned null; the error names the property as
              // localCacheBillingClient.
              if (billingDb == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("localCacheBillingClient");
                  throw null;
              }

              return ((AugmentedSkuDetailsDao) billingDb.getAugmentedSkuDao()).getAll();
          }
      }
      this.billingClient$delegate = LazyKt.lazy(new SkuDetailsInitializer());
      this.locations = new MediatorLiveData<>();
      this.job = JobKt.Job(null);

      // Main dispatcher plus job: coroutines run on the UI thread and are children of job, which
      // is what lets onCleared cancel them all at once.
      this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(this.job));
      this.billingDb = LocalBillingDb.Companion.getInstance(this.application);

      LiveData locationsLiveData = database.observeById(locationId);
      // Function reference to locations.setValue, so each emission from the DAO is written
      // straight into the mediator.
      SetValueRef setLocationsValue = new SetValueRef(locations);

      // A mediator observes its sources only while it has active observers itself, so the DAO
      // query is followed only while something is watching locations.
      this.locations.addSource(locationsLiveData, new FunctionObserver(setLocationsValue, 1));
   }
}
