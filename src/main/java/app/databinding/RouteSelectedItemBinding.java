/*
 * Binds one selected route row. A RoutePath supplies the start and end address texts, the
 * move-type background of the end icon and, through a coroutine, the list card's visibility. Taps
 * on the selected card go to the item click listener with the route id. Setters store the
 * variable, set a dirtyFlags bit and request a rebind; executeBindings takes and clears the bits
 * and refreshes only what they cover.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miderel.fakegps.R;

import callback.ClickHandler;
import ui.route.RouteMoveBindingAdapters;
import ui.route.RouteVisibilityUpdater;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

public class RouteSelectedItemBinding extends RouteBinding implements ClickHandler.Listener {
  @Nullable
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(R.id.constraintLayout, 5);
    viewIdMap.put(R.id.route_visual, 6);
    viewIdMap.put(R.id.route_start_icon, 7);
    viewIdMap.put(R.id.route_end_icon, 8);
  }

  public long dirtyFlags = -1L;

  @Nullable
  public final View.OnClickListener clickListener;

  public RouteSelectedItemBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 is the view array size. Slots 5 to 8 come from viewIdMap; slots 0 to 4 are not listed
    // there.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdMap));
  }

  private RouteSelectedItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observed fields: nothing is registered for change tracking, which is why
    // onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[8]
        , (android.view.View) bindings[2]
        , (com.google.android.material.card.MaterialCardView) bindings[0]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[7]
        , (com.google.android.material.card.MaterialCardView) bindings[6]
        , (android.view.View) bindings[1]
        );
    this.selectedLocationText.setTag(null);
    this.routeEndIcon.setTag(null);
    this.routeSelectedCard.setTag(null);
    this.routeTitle.setTag(null);
    this.routeListCard.setTag(null);
    setRootTag(root);
    // listeners
    clickListener = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only 0x10, the bit that attaches the click listener. The 0x11 mask also covers this
        // bit, so the row texts are refreshed too.
        dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Ids 13, 15, 6 and 16 are claimed; any other id returns false.
    if (13 == variableId) {
      setViewModel((app.location2.RoutePath) variable);
    }
    else if (15 == variableId) {
      setCallback((ui.route.RouteAdapter.OnItemDeleteListener) variable);
    }
    else if (6 == variableId) {
      setHandler((ui.route.RouteAdapter.OnItemClickListener) variable);
    }
    else if (16 == variableId) {
      setAddressCallback((ui.route.RouteAdapter.OnItemShowListener) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable app.location2.RoutePath ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }
  @Override
  public void setCallback(@Nullable ui.route.RouteAdapter.OnItemDeleteListener Callback) {
  }
  @Override
  public void setHandler(@Nullable ui.route.RouteAdapter.OnItemClickListener Handler) {
    this.mHandler = Handler;
    synchronized(this) {
      // Bit 0x4 lies outside both masks in executeBindings, so a new handler alone triggers a pass
      // that redraws nothing. The handler is read at click time instead.
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }
  @Override
  public void setAddressCallback(@Nullable ui.route.RouteAdapter.OnItemShowListener AddressCallback) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    app.location2.RoutePath viewModel = mViewModel;
    // Runs when the row changed (0x1) or after invalidateAll (0x10). A null row leaves both
    // address texts as they were.
    if ((dirtyFlags & 0x11L) != 0) {
      // setRouteEndAddress
      if (viewModel != null) {
        // endLocation is dereferenced without its own null check, so a non-null row must carry an
        // end location before binding.
        selectedLocationText.setText(viewModel.endLocation.address);
      }

      // Called whether or not the row is null; the adapter receives the row as is.
      RouteMoveBindingAdapters.setRouteMoveTypeBackground(routeEndIcon, viewModel);

      // setRouteStartAddress
      if (viewModel != null) {
        routeTitle.setText(viewModel.startLocation.address);
      }

      // setRouteSelectedMarkVisibility: updated from a coroutine on the main dispatcher
      if (viewModel != null) {
        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        // Each pass with a non-null row launches a new coroutine in a new scope on the main
        // dispatcher. The coroutine runs RouteVisibilityUpdater.updateVisibility for routeListCard
        // with the row captured at bind time.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            (scope, continuation) -> new RouteVisibilityUpdater(routeListCard, viewModel).updateVisibility((kotlin.coroutines.Continuation) continuation));
      }
    }
    if ((dirtyFlags & 0x10L) != 0) {
      // Attached only on a 0x10 pass, so the listener is set after invalidateAll rather than on
      // every row change.
      this.routeSelectedCard.setOnClickListener(clickListener);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    app.location2.RoutePath viewModel = mViewModel;
    boolean viewModelDeleteAndCall = false;
    // mHandler is also read at click time, so a handler set after the last pass still receives the
    // tap.
    ui.route.RouteAdapter.OnItemClickListener routeHandler = this.mHandler;

    // If no delete handler or no row is set, a tap does nothing. The row id is read from the view
    // model at click time, not at bind time.
    viewModelDeleteAndCall = (routeHandler) != (null) && (viewModel) != (null);
    if (viewModelDeleteAndCall) {
        routeHandler.callback.invoke(viewModel.routeId);
    }
  }
}
