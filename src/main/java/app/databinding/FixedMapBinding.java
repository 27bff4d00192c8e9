/*
 * Binds a FixedLocationViewModel's locations LiveData to the address, latitude and longitude text
 * views of the fixed map layout. setViewModel and LiveData changes set bits in dirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the lock, re-registers
 * the LiveData observer and writes the three texts. The flag mapping at the end of the class names
 * each bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miderel.fakegps.R;

public class FixedMapBinding extends FixedMapBaseBinding {
  @Nullable
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    // Maps layout ids to slots in the array returned by mapBindings. Slots 0 to 3, which hold the
    // root and the three bound text views, are not listed here; mapBindings fills them from the
    // views' binding tags.
    viewIdMap.put(R.id.mapAnchorToBottomCard, 4);
    viewIdMap.put(R.id.fixed_map, 5);
    viewIdMap.put(R.id.fixed_show_toolbar, 6);
    viewIdMap.put(R.id.bottom_message_card, 7);
    viewIdMap.put(R.id.ad_wrapper, 8);
    viewIdMap.put(R.id.native_ad_frame, 9);
    viewIdMap.put(R.id.banner_ad_frame, 10);
    viewIdMap.put(R.id.textView, 11);
    viewIdMap.put(androidx.loader.R.id.title, 12);
    viewIdMap.put(R.id.fixed_selected_address_layout, 13);
    viewIdMap.put(R.id.fixed_selected_longitude_card, 14);
    viewIdMap.put(R.id.fixed_selected_latitude_card, 15);
  }

  /**
   * Starts with every bit set, so hasPendingBindings is true before any pass; the constructor's
   * invalidateAll then replaces this with 0x4.
   */
  public long dirtyFlags = -1L;

  public FixedMapBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 16 is the view array size, one more than the highest slot, 15, used in viewIdMap.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, viewIdMap));
  }

  private FixedMapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the count of observed fields: the locations LiveData, registered under local id 0
    // in executeBindings. Casts follow the base constructor's parameter order, so slot 1 becomes
    // the address text, slot 3 the latitude and slot 2 the longitude.
    super(bindingComponent, root, 1
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.FrameLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[7]
        , (androidx.fragment.app.FragmentContainerView) bindings[5]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (com.google.android.material.card.MaterialCardView) bindings[15]
        , (android.widget.TextView) bindings[2]
        , (com.google.android.material.card.MaterialCardView) bindings[14]
        , (androidx.appcompat.widget.Toolbar) bindings[6]
        , (android.view.View) bindings[4]
        , (android.widget.FrameLayout) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        );
    this.fixedSelectedAddress.setTag(null);
    this.fixedSelectedLatitude.setTag(null);
    this.fixedSelectedLongitude.setTag(null);
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so earlier bits are replaced by 0x4. That bit falls inside the
        // 0x7 mask, so the next pass rewrites all three texts.
        dirtyFlags = 0x4L;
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
    // Only variable id 14 is accepted, the same id setViewModel passes to notifyPropertyChanged.
    // Any other id returns false.
    if (14 == variableId) {
      setViewModel((app.fixedlocation.FixedLocationViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable app.fixedlocation.FixedLocationViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // ORed in so that a pending LiveData change (0x1) is kept alongside the view model bit.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Local field 0 is the locations LiveData registered in executeBindings; any other local id
      // is ignored.
      case 0 :
        return onChangeViewModelLocations((androidx.lifecycle.LiveData<app.location2.FixedLocation>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelLocations(androidx.lifecycle.LiveData<app.location2.FixedLocation> ViewModelLocations, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Copies and zeroes the flags inside the lock, so a change that arrives during binding sets
    // fresh bits and causes another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String viewModelLocationsLatitudestring = null;
    java.lang.String viewModelLocationsAddress = null;
    app.fixedlocation.FixedLocationViewModel viewModel = this.viewModel;
    app.location2.FixedLocation viewModelLocations = null;
    androidx.lifecycle.LiveData<app.location2.FixedLocation> viewModelLocationsJavaLangObjectNull = null;
    java.lang.String viewModelLocationsLongitudestring = null;
    double viewModelLocationsLongitude = 0;
    double viewModelLocationsLatitude = 0;

    if ((dirtyFlags & 0x7L) != 0) {


        if (viewModel != null) {
            // read viewModel.locations
            viewModelLocationsJavaLangObjectNull = viewModel.locations;
        }
        // Runs even when the view model or its LiveData is null, so the registration under local
        // id 0 always follows the LiveData the current view model holds.
        updateLiveDataRegistration(0, viewModelLocationsJavaLangObjectNull);


        if (viewModelLocationsJavaLangObjectNull != null) {
            // read viewModel.locations.value
            viewModelLocations = viewModelLocationsJavaLangObjectNull.getValue();
        }


        // With no view model, no LiveData or no value yet, the doubles stay 0 and the address
        // stays null. For example, the latitude text then reads "0.0" and the address view is
        // given null.
        if (viewModelLocations != null) {
            // read viewModel.locations.value.latitude
            viewModelLocationsLatitude = viewModelLocations.latitude;
            // read viewModel.locations.value.longitude
            viewModelLocationsLongitude = viewModelLocations.longitude;
            // read viewModel.locations.value.address
            viewModelLocationsAddress = viewModelLocations.address;
        }


        // read String.valueOf(viewModel.locations.value.latitude)
        viewModelLocationsLatitudestring = java.lang.String.valueOf(viewModelLocationsLatitude);
        // read String.valueOf(viewModel.locations.value.longitude)
        viewModelLocationsLongitudestring = java.lang.String.valueOf(viewModelLocationsLongitude);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fixedSelectedAddress, viewModelLocationsAddress);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fixedSelectedLatitude, viewModelLocationsLatitudestring);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fixedSelectedLongitude, viewModelLocationsLongitudestring);
    }
  }
  /* flag mapping
   flag 0 (0x1L): viewModel.locations
   flag 1 (0x2L): viewModel
   flag 2 (0x4L): null
  flag mapping end*/
}
