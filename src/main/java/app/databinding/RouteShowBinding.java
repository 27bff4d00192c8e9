/*
 * Locates each view of the route display layout by id and passes it to RouteShowBaseBinding. No
 * value is bound: executeBindings writes no view and only clears the pending flags raised by
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miderel.fakegps.R;

public class RouteShowBinding extends RouteShowBaseBinding {
  @Nullable
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    // Every view except the root has an id entry here, slots 1 to 16; slot 0 is the root layout.
    viewIdMap.put(R.id.mapAnchorToBottomCard, 1);
    viewIdMap.put(R.id.route_map, 2);
    viewIdMap.put(R.id.route_show_toolbar, 3);
    viewIdMap.put(R.id.bottom_message_card, 4);
    viewIdMap.put(R.id.ad_wrapper, 5);
    viewIdMap.put(R.id.native_ad_frame, 6);
    viewIdMap.put(R.id.banner_ad_frame, 7);
    viewIdMap.put(androidx.loader.R.id.title, 8);
    viewIdMap.put(R.id.textView, 9);
    viewIdMap.put(R.id.route_selected_move_type_ic, 10);
    viewIdMap.put(R.id.constraintLayout, 11);
    viewIdMap.put(R.id.route_selected_start_address, 12);
    viewIdMap.put(R.id.route_selected_end_address, 13);
    viewIdMap.put(R.id.route_visual, 14);
    viewIdMap.put(R.id.route_start_icon, 15);
    viewIdMap.put(R.id.route_end_icon, 16);
  }

  public long dirtyFlags = -1L;

  public RouteShowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 is the array size: root slot 0 plus the sixteen id slots.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, viewIdMap));
  }

  private RouteShowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observed fields, which matches onFieldChange always returning false. Casts
    // follow the base constructor's parameter order, not slot order: slot 13 is the end address
    // and slot 12 the start address.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
        , (android.view.View) bindings[1]
        , (android.widget.FrameLayout) bindings[6]
        , (android.view.View) bindings[16]
        , (androidx.fragment.app.FragmentContainerView) bindings[2]
        , (android.widget.TextView) bindings[13]
        , (android.view.View) bindings[10]
        , (android.widget.TextView) bindings[12]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        , (android.view.View) bindings[15]
        , (com.google.android.material.card.MaterialCardView) bindings[14]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        );
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only bit that code here sets after construction; executeBindings clears it
        // without reading it.
        dirtyFlags = 0x2L;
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
    // Id 1 is the only variable claimed. Other ids return false, so the caller knows the value was
    // not taken.
    if (1 == variableId) {
      setViewModel((ui.route.RouteDetailViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ui.route.RouteDetailViewModel ViewModel) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Zeroing the flags is enough for hasPendingBindings to report false after the first pass.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
