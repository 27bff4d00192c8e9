/*
 * Binds the route screen to a route-mode view model through two LiveData values. The current route
 * path fills the start and end addresses and the move-type background, and the service-running
 * flag styles the status chip. Setters and LiveData callbacks raise dirty bits and request a
 * rebind. executeBindings then copies and clears those bits under the lock and updates only the
 * views tied to raised bits.
 */
package app.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.fakegps.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.location2.FixedLocation;
import app.location2.RoutePath;
import ui.route.RouteModeViewModel;
import ui.route.RouteMoveBindingAdapters;

public class RouteBindingImpl extends JoystickFragmentBinding  {

    @Nullable
    public static final SparseIntArray sViewIds;

    static {
        // Indexes 5 to 20 are found by view id, out of the 21 slots mapBindings is asked for.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.route_appBar, 5);
        sViewIds.put(R.id.route_collapsing_toolbar_layout, 6);
        sViewIds.put(R.id.route_toolbar, 7);
        sViewIds.put(R.id.route_fab, 8);
        sViewIds.put(R.id.route_nested_scrollview, 9);
        sViewIds.put(R.id.route_selected_location_card, 10);
        sViewIds.put(R.id.selected_location_text, 11);
        sViewIds.put(R.id.constraintLayout, 12);
        sViewIds.put(R.id.route_visual, 13);
        sViewIds.put(R.id.route_start_icon, 14);
        sViewIds.put(R.id.route_end_icon, 15);
        sViewIds.put(R.id.native_ad_card, 16);
        sViewIds.put(R.id.ad_layout_native, 17);
        sViewIds.put(R.id.ad_layout_banner, 18);
        sViewIds.put(R.id.route_locations_card, 19);
        sViewIds.put(R.id.route_list, 20);
    }

    public RouteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewIds));
    }
    private RouteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two LiveData slots: 0 for the current route path and 1 for the service state, matching
        // onFieldChange.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[17]
            , (ConstraintLayout) bindings[12]
            , (MaterialCardView) bindings[16]
            , (AppBarLayout) bindings[5]
            , (CollapsingToolbarLayout) bindings[6]
            , (CoordinatorLayout) bindings[0]
            , (View) bindings[15]
            , (FloatingActionButton) bindings[8]
            , (RecyclerView) bindings[20]
            , (MaterialCardView) bindings[19]
            , (NestedScrollView) bindings[9]
            , (TextView) bindings[3]
            , (MaterialCardView) bindings[10]
            , (View) bindings[1]
            , (TextView) bindings[2]
            , (Chip) bindings[4]
            , (View) bindings[14]
            , (Toolbar) bindings[7]
            , (MaterialCardView) bindings[13]
            , (TextView) bindings[11]
            );
        this.routeCoordinator.setTag(null);
        this.routeEndAddress.setTag(null);
        this.routeMoveType.setTag(null);
        this.routeStartAddress.setTag(null);
        this.routeServiceChip.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flags start all ones and are narrowed here to 0x8 alone. Both section masks, 0xd and
     * 0xe, include 0x8, so the next pass re-reads both values.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 12 is recognised and routed to setViewModel; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((RouteModeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 is in both masks, so a new view model re-registers both slots. With null, both
     * registrations are dropped, the addresses are set to null and the chip shows the stopped
     * styling.
     */
    @Override
    public void setViewModel(@Nullable RouteModeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Local field 0 (route path) maps to bit 0x1 and local field 1 (service state) to 0x2, but
     * only when fieldId is 0. A true result lets the caller schedule a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // viewModel.currentRoutePath changed
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                // viewModel.isServiceRunning changed
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    /**
     * Copies and clears the dirty bits inside the lock, so a change during the pass schedules
     * another one. Mask 0xd is route path, view model or full rebind, and 0xe is service state,
     * view model or full rebind.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelGetValueEndGetAddress = null;
        FixedLocation viewModelCurrentRoutePathGetValueEnd = null;
        FixedLocation viewModelCurrentRoutePathGetValueStart = null;
        String viewModelGetValueStartGetAddress = null;
        RouteModeViewModel viewModel = mViewModel;
        MediatorLiveData<RoutePath> viewModelCurrentRoutePath = null;
        RoutePath viewModelCurrentRoutePathGetValue = null;
        LiveData<Boolean> viewModelIsServiceRunning = null;
        Boolean viewModelIsServiceRunningGetValueJavaLangObjectNull = null;
        boolean viewModelIsServiceRunningGetValueUnboxed = false;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {
                    // read viewModel.currentRoutePath
                    viewModelCurrentRoutePath = viewModel != null ? viewModel.currentRoutePath : null;

                    updateLiveDataRegistration(0, viewModelCurrentRoutePath);

                    if (viewModelCurrentRoutePath != null) {
                        // read viewModel.currentRoutePath.getValue()
                        viewModelCurrentRoutePathGetValue = viewModelCurrentRoutePath.getValue();
                    }

                    // Each step of path, endpoint and address is null-checked, so a missing path
                    // or endpoint leaves that address null. Example: a path with a start but no
                    // end yields a start address and a null end address.
                    if (viewModelCurrentRoutePathGetValue != null) {
                        // read viewModel.currentRoutePath.getValue().end
                        viewModelCurrentRoutePathGetValueEnd = viewModelCurrentRoutePathGetValue.endLocation;
                        // read viewModel.currentRoutePath.getValue().start
                        viewModelCurrentRoutePathGetValueStart = viewModelCurrentRoutePathGetValue.startLocation;
                    }

                    if (viewModelCurrentRoutePathGetValueEnd != null) {
                        // read viewModel.currentRoutePath.getValue().end.address
                        viewModelGetValueEndGetAddress = viewModelCurrentRoutePathGetValueEnd.address;
                    }
                    if (viewModelCurrentRoutePathGetValueStart != null) {
                        // read viewModel.currentRoutePath.getValue().start.address
                        viewModelGetValueStartGetAddress = viewModelCurrentRoutePathGetValueStart.address;
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    // read viewModel.isServiceRunning
                    viewModelIsServiceRunning = viewModel != null ? viewModel.isServiceRunning : null;

                    // Slot 1. A null or missing value unboxes to false, so an unknown state is
                    // shown as not running.
                    updateLiveDataRegistration(1, viewModelIsServiceRunning);

                    if (viewModelIsServiceRunning != null) {
                        // read viewModel.isServiceRunning.getValue()
                        viewModelIsServiceRunningGetValueJavaLangObjectNull = viewModelIsServiceRunning.getValue();
                    }

                    // read safeUnbox(viewModel.isServiceRunning.getValue())
                    viewModelIsServiceRunningGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelIsServiceRunningGetValueJavaLangObjectNull);
            }
        }
        // Both addresses go through TextViewBindingAdapter.setText, null included, and the
        // move-type background receives the path itself, which may be null.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.routeEndAddress, viewModelGetValueEndGetAddress);
            RouteMoveBindingAdapters.setRouteMoveTypeBackground(this.routeMoveType, viewModelCurrentRoutePathGetValue);
            TextViewBindingAdapter.setText(this.routeStartAddress, viewModelGetValueStartGetAddress);
        }
        // Worked case: running true gives the service_on text, the running text colour, the
        // running background, and a stroke using that same running colour. False or null gives
        // service_off with the route chip's text, background and stroke colours.
        if ((dirtyFlags & 0xeL) != 0) {
            // service status chip: text, text colour, background and stroke follow the running state
            Chip serviceChip = this.routeServiceChip;
            Context context = serviceChip.getContext();
            // The stroke resource is chosen in each branch and applied once after them.
            int strokeColor;
            if (viewModelIsServiceRunningGetValueUnboxed) {
                serviceChip.setText(context.getString(R.string.service_on));
                serviceChip.setTextColor(ContextCompat.getColor(serviceChip.getContext(), R.color.routeChipServiceRunningColor));
                strokeColor = R.color.service_chip_running_bg_route;
                serviceChip.setChipBackgroundColorResource(R.color.service_chip_running_bg_route);
            } else {
                serviceChip.setText(context.getString(R.string.service_off));
                serviceChip.setTextColor(ContextCompat.getColor(serviceChip.getContext(), R.color.service_chip_text_route));
                serviceChip.setChipBackgroundColorResource(R.color.service_chip_bg_route);
                strokeColor = R.color.service_chip_stroke_route;
            }
            serviceChip.setChipStrokeColorResource(strokeColor);
        }
    }
    // dirty bits: 0x1 current route path, 0x2 service state, 0x4 view model, 0x8 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
